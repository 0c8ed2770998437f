/*
 * Keeps a process-wide static map from string keys to TabParam values, so one tab can leave a
 * timestamped string payload that another reads later by the same key. Writers call setParams, and
 * readers call containsParam and then getParam; nothing here removes an entry.
 */
package com.zalnotra.android.compat.maintab;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class TabParameterBundle {
    /**
     * Shared by all callers for the life of the class; an entry stays until a later put with the
     * same key replaces it.
     */
    private static final HashMap<String, TabParam> penetrateParams = new HashMap<>();

    /**
     * 保存Tab传递的参数
     *
     * @param key
     * @param param
     */
    public static void setParams(String key, TabParam param) {
        penetrateParams.put(key, param);
    }

    /**
     * 判断是否包含了数据
     *
     * @param key
     * @return
     */
    public static boolean containsParam(String key) {
        return penetrateParams.containsKey(key);
    }

    public static TabParam getParam(String key) {
        return penetrateParams.get(key);
    }

    public static class TabParam implements Parcelable {

        public long timeStamp;
        public String data;

        public TabParam() {
        }

        /**
         * Fields are read in the same order writeToParcel writes them, long then string; changing
         * one order without the other corrupts unparcelled values.
         */
        protected TabParam(Parcel in) {
            timeStamp = in.readLong();
            data = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(timeStamp);
            dest.writeString(data);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TabParam> CREATOR = new Creator<TabParam>() {
            @Override
            public TabParam createFromParcel(Parcel in) {
                return new TabParam(in);
            }

            @Override
            public TabParam[] newArray(int size) {
                return new TabParam[size];
            }
        };
    }

}
