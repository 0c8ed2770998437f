/*
 * Wraps Android SharedPreferences to store and read string, boolean, long and int values. Most
 * methods use the app's default preferences obtained through Env.getApplication(). The Custome
 * methods use a private file named "msgBox", and some boolean overloads take a file name. Writes
 * ending in apply update memory at once and save to disk in the background. The ByCommit variants
 * save on the calling thread and block until done. As a KVStoreProvider, the instance methods
 * write strings through the commit path and read them back with an empty-string default.
 */
package com.taobao.message.kit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.taobao.message.kit.provider.KVStoreProvider;

public class SharedPreferencesUtil implements KVStoreProvider{
    private static final String TAG = "msgcenter:" + SharedPreferencesUtil.class.getSimpleName();
    /**
     * A null key returns without writing, and a null value removes the key. In debug builds the
     * key and value are logged before the null check.
     */
    public static void addSharedPreference(String key, String value) {
        if(Env.isDebug()) {
            MessageLog.d(TAG, "addSharedPreference" + ";key=" + key + ";value=" + value);
        }

        if (key == null) {
            return;
        }
        Editor editor = PreferenceManager.getDefaultSharedPreferences(Env.getApplication()).edit();
        if (value == null) {
            editor.remove(key);
        } else
            editor.putString(key, value);
        // apply changes the in-memory copy at once, so a get right afterward in the same process
        // sees the new value even before the disk write ends.
        editor.apply();
    }

    public static String getSharedPreference(String key) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(Env.getApplication());
        // A missing key returns null here, while getStringSharedPreference returns "" for the same
        // case.
        String value = pre.getString(key, null);
        if(Env.isDebug()) {
            MessageLog.d(TAG, "getSharedPreference" + ";key=" + key + ";value=" + value);
        }
        return value;
    }
    public static String getDefaultSharedPreference(String key){
        return getSharedPreference(key);
    }

    public static void addSharedPreferenceByCommit(String key, String value) {
        if (key == null) {
            return;
        }
        Editor editor = PreferenceManager.getDefaultSharedPreferences(Env.getApplication()).edit();
        if (value == null) {
            editor.remove(key);
        } else
            editor.putString(key, value);
        // commit writes to disk on the caller's thread before returning, so this blocks longer
        // than addSharedPreference.
        editor.commit();
    }

    public static void addDefaltSharedPreferenceByCommit(String key, String value){
        addSharedPreferenceByCommit(key, value);
    }

    /**
     * 清理单个sharepreferences
     */
    public static void clearSharepreferencesByCommit(String key) {
        // The key goes straight to remove, with no null or empty check as in the add methods.
        Editor editor = PreferenceManager.getDefaultSharedPreferences(Env.getApplication()).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Name of the private preference file used by the Custome methods. Its keys are kept apart
     * from the default preferences, so the same key can hold different values in each.
     */
    private static final String mPrefernceName = "msgBox";

    public static void addCustomeSharedPreferenceByCommit(String key, String value) {
        if (key == null) {
            return;
        }
        Editor editor = Env.getApplication().getSharedPreferences(mPrefernceName, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else
            editor.putString(key, value);
        editor.commit();
    }

    public static String getCustomeSharedPreference(String key){
        // Reads from the "msgBox" file; a missing key returns null.
        SharedPreferences pre = Env.getApplication().getSharedPreferences(mPrefernceName,  Context.MODE_PRIVATE);
        return  pre.getString(key, null);
    }

    public static void addBooleanSharedPreference(String key,boolean b){
        // TextUtils.isEmpty rejects both null and "", which is stricter than the null-only check
        // in addSharedPreference.
        if(TextUtils.isEmpty(key)){
            return;
        }
        Editor editor = PreferenceManager.getDefaultSharedPreferences(Env.getApplication()).edit();
        editor.putBoolean(key,b);
        editor.apply();
    }


    /**
     * 自定义文件存储 boolean
     */
    public static void addBooleanSharedPreference(String sharePreferenceFileName,String key,boolean b){
        // Both the key and the file name must be non-empty, or nothing is written.
        if(TextUtils.isEmpty(key)||TextUtils.isEmpty(sharePreferenceFileName)){
            return;
        }
        Editor editor = Env.getApplication().getSharedPreferences(sharePreferenceFileName,Context.MODE_PRIVATE).edit();
        editor.putBoolean(key,b);
        editor.apply();
    }
    public static boolean getBooleanSharedPreference(String sharePreferenceFileName,String key){
        // A key that was never set reads as true, not false.
        return Env.getApplication().getSharedPreferences(sharePreferenceFileName,Context.MODE_PRIVATE).getBoolean(key,true);
    }
    public static boolean getBooleanSharedPreference(String sharePreferenceFileName,String key, boolean b){
        return Env.getApplication().getSharedPreferences(sharePreferenceFileName,Context.MODE_PRIVATE).getBoolean(key,b);
    }

    /**
     * 默认boolean值存储在 PreferenceManager.getDefaultSharedPreferences
     */
    public static boolean getBooleanSharedPreference(String key){
        // Also defaults to true when the key is missing, in the default preferences.
        return PreferenceManager.getDefaultSharedPreferences(Env.getApplication()).getBoolean(key,true);
    }
    public static boolean getBooleanSharedPreference(String key,boolean b){
        return PreferenceManager.getDefaultSharedPreferences(Env.getApplication()).getBoolean(key,b);
    }

    public static void addStringSharedPreference(String key , String value){
        if(TextUtils.isEmpty(key)){
            return;
        }
        Editor editor = PreferenceManager.getDefaultSharedPreferences(Env.getApplication()).edit();
        // On Android, passing a null value to putString is the same as removing the key.
        editor.putString(key,value);
        editor.apply();
    }

    public static String getStringSharedPreference(String key){
        // A missing key reads as "" rather than null.
        return PreferenceManager.getDefaultSharedPreferences(Env.getApplication()).getString(key,"");
    }

    public static void addLongSharedPreference(String key,long value){
        if(TextUtils.isEmpty(key)){
            return;
        }
        Editor editor = PreferenceManager.getDefaultSharedPreferences(Env.getApplication()).edit();
        editor.putLong(key,value);
        editor.apply();
    }
    public static long getLongSharedPreference(String key){
        // A missing key reads as 0, so a stored 0 cannot be told apart from an absent one.
        return PreferenceManager.getDefaultSharedPreferences(Env.getApplication()).getLong(key,0);
    }

    public static void addIntSharedPreference(String key, int value){
        if(TextUtils.isEmpty(key)){
            return;
        }
        Editor editor = PreferenceManager.getDefaultSharedPreferences(Env.getApplication()).edit();
        editor.putInt(key,value);
        editor.apply();
    }

    public static int getIntSharedPreference(String key ,int defaultInt){
        return PreferenceManager.getDefaultSharedPreferences(Env.getApplication()).getInt(key,defaultInt);
    }

    @Override
    public void addStringKV(String key, String value) {
        // Writes to the default preferences with commit. A null value removes the key, and a null
        // key is ignored.
        addDefaltSharedPreferenceByCommit(key, value);
    }

    @Override
    public String getStringKV(String key) {
        // A key removed through addStringKV(key, null) reads back as "" here, not null.
        return getStringSharedPreference(key);
    }
}
