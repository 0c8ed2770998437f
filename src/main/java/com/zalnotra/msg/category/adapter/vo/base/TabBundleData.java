/*
 * Carries a tab session's page data between screens, either as a Parcelable or as a Serializable.
 * toBundleData copies the display fields of a TabSessionVO and splits its nodeCode and sessionCode
 * into message-id and client-id strings. fromBundleData rebuilds a TabSessionVO from those
 * strings. The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 * Only the fields listed here survive the round trip.
 */
package com.zalnotra.msg.category.adapter.vo.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnotra.msg.category.adapter.vo.TabSessionVO;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;

import java.io.Serializable;

/**
 * 消息中心   Bundle方式传递页面数据
 */
public class TabBundleData implements Serializable, Parcelable {

    public String emptyDesc;
    public String title;

    public String nonReadNum;
    public boolean isRemind = true;

    public String iconUrl;
    public String cardType;

    public String nodeMessageId;
    public String nodeClientId;
    public String sessMessageId;
    public String sessClientId;

    /**
     * Private, so the only empty instances are the ones toBundleData creates.
     */
    private TabBundleData() {

    }

    /**
     * The order must match writeToParcel field for field. Moving or adding a field on only one
     * side shifts every later read onto the wrong value. isRemind comes back true for any nonzero
     * byte.
     */
    protected TabBundleData(Parcel in) {
        emptyDesc = in.readString();
        title = in.readString();
        nonReadNum = in.readString();
        isRemind = in.readByte() != 0;
        iconUrl = in.readString();
        cardType = in.readString();
        nodeMessageId = in.readString();
        nodeClientId = in.readString();
        sessMessageId = in.readString();
        sessClientId = in.readString();
    }

    /**
     * The Android Parcelable mechanism needs this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TabBundleData> CREATOR = new Creator<TabBundleData>() {
        @Override
        public TabBundleData createFromParcel(Parcel in) {
            return new TabBundleData(in);
        }

        @Override
        public TabBundleData[] newArray(int size) {
            return new TabBundleData[size];
        }
    };

    /**
     * A null source gives an empty object rather than null: all strings are null and isRemind
     * keeps its default of true.
     */
    public static TabBundleData toBundleData(TabSessionVO source) {
        TabBundleData tabBundleData = new TabBundleData();
        if (source == null) {
            return tabBundleData;
        }

        tabBundleData.emptyDesc = source.emptyDesc;
        tabBundleData.title = source.title;
        tabBundleData.nonReadNum = source.nonReadNum;
        tabBundleData.isRemind = source.isRemind;
        tabBundleData.iconUrl = source.iconUrl;
        tabBundleData.cardType = source.cardType;
        // MessageCodeConverter splits each Code into its message id and client id, so a plain
        // string pair can stand in for the Code object when it is passed between pages.
        tabBundleData.nodeMessageId = MessageCodeConverter.getMessageId(source.nodeCode);
        tabBundleData.nodeClientId = MessageCodeConverter.getClientId(source.nodeCode);
        tabBundleData.sessMessageId = MessageCodeConverter.getMessageId(source.sessionCode);
        tabBundleData.sessClientId = MessageCodeConverter.getClientId(source.sessionCode);
        return tabBundleData;
    }

    /**
     * Unlike toBundleData, a null source gives null. New Codes are built from the stored strings
     * even when those strings are null.
     */
    public static TabSessionVO fromBundleData(TabBundleData source) {
        if (source == null) {
            return null;
        }

        TabSessionVO tabSessionVO = new TabSessionVO();
        tabSessionVO.emptyDesc = source.emptyDesc;
        tabSessionVO.title = source.title;
        tabSessionVO.nonReadNum = source.nonReadNum;
        tabSessionVO.isRemind = source.isRemind;
        tabSessionVO.iconUrl = source.iconUrl;
        tabSessionVO.cardType = source.cardType;
        tabSessionVO.nodeCode = new Code(source.nodeMessageId, source.nodeClientId);
        tabSessionVO.sessionCode = new Code(source.sessMessageId, source.sessClientId);
        return tabSessionVO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emptyDesc);
        dest.writeString(title);
        dest.writeString(nonReadNum);
        // The boolean is written as a byte, 1 or 0, and the constructor reads it back the same
        // way.
        dest.writeByte((byte) (isRemind ? 1 : 0));
        dest.writeString(iconUrl);
        dest.writeString(cardType);
        dest.writeString(nodeMessageId);
        dest.writeString(nodeClientId);
        dest.writeString(sessMessageId);
        dest.writeString(sessClientId);
    }
}
