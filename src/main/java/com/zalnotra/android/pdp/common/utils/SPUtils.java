/*
 * Gives typed read and write access to one private SharedPreferences file named "pdp", opened once
 * when the class loads, using the application object in LazGlobal. Getters without a default fall
 * back to false, zero or the empty string. Every write makes a fresh editor, puts one value and
 * hands it to com.zalnotra.android.utils.SPUtils.commit. String lists are stored as one JSON array
 * under a single key, so setDataList, getDataList and clearDataList must use the same tag.
 */
package com.zalnotra.android.pdp.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.zalnotra.android.common.LazGlobal;

import java.util.ArrayList;
import java.util.List;

public final class SPUtils {
  private static final String KEY_PDP = "pdp";

  /**
   * This runs in the static initializer, so LazGlobal.sApplication must be set before any method
   * here is first used, or class loading fails.
   */
  private static final SharedPreferences sPreferences = LazGlobal.sApplication
      .getSharedPreferences(KEY_PDP, Context.MODE_PRIVATE);

  private SPUtils() {
  }

  public static boolean getBoolean(String key, boolean defValue) {
    return sPreferences.getBoolean(key, defValue);
  }

  public static boolean getBoolean(String key) {
    return getBoolean(key, false);
  }

  public static int getInt(String key, int defValue) {
    return sPreferences.getInt(key, defValue);
  }

  public static int getInt(String key) {
    return getInt(key, 0);
  }

  public static float getFloat(String key, float defValue) {
    return sPreferences.getFloat(key, defValue);
  }

  public static float getFloat(String key) {
    return getFloat(key, 0);
  }

  public static long getLong(String key, long defValue) {
    return sPreferences.getLong(key, defValue);
  }

  public static long getLong(String key) {
    return getLong(key, 0);
  }

  public static String getString(String key, String defValue) {
    return sPreferences.getString(key, defValue);
  }

  public static String getString(String key) {
    return getString(key, "");
  }


  /**
   * Each write method commits exactly one key, so storing several values takes several separate
   * commits.
   */
  public static void applyBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = sPreferences.edit();
    editor.putBoolean(key, value);
    com.zalnotra.android.utils.SPUtils.commit(editor);
  }

  public static void applyString(String key, String value) {
    SharedPreferences.Editor editor = sPreferences.edit();
    editor.putString(key, value);
    com.zalnotra.android.utils.SPUtils.commit(editor);
  }

  public static void applyFloat(String key, float value) {
    SharedPreferences.Editor editor = sPreferences.edit();
    editor.putFloat(key, value);
    com.zalnotra.android.utils.SPUtils.commit(editor);
  }

  public static void applyLong(String key, long value) {
    SharedPreferences.Editor editor = sPreferences.edit();
    editor.putLong(key, value);
    com.zalnotra.android.utils.SPUtils.commit(editor);
  }

  public static void applyInt(String key, int value) {
    SharedPreferences.Editor editor = sPreferences.edit();
    editor.putInt(key, value);
    com.zalnotra.android.utils.SPUtils.commit(editor);
  }


  /**
   * A null or empty list returns without writing, so it neither clears nor replaces a list stored
   * earlier; clearDataList does that. Example: the list a, b is stored as the string ["a","b"].
   */
  public static void setDataList(String tag, List<String> datalist) {
    if (null == datalist || datalist.size() <= 0) {
      return;
    }

    SharedPreferences.Editor editor = sPreferences.edit();
    editor.putString(tag, JSON.toJSONString(datalist));
    com.zalnotra.android.utils.SPUtils.commit(editor);
  }

  /**
   * A missing key gives a new empty list. Otherwise fastjson parses the stored string, so the
   * value under this tag must be a JSON array of strings as setDataList writes it.
   */
  public static List<String> getDataList(String tag) {
    List<String> datalist = new ArrayList<String>();
    String strJson = sPreferences.getString(tag, null);
    if (null == strJson) {
      return datalist;
    }

    datalist = JSON.parseArray(strJson, String.class);
    return datalist;

  }

  /**
   * Removes the key entirely, so a later getDataList returns an empty list.
   */
  public static void clearDataList(String tag) {
    SharedPreferences.Editor editor = sPreferences.edit();
    editor.remove(tag);
    com.zalnotra.android.utils.SPUtils.commit(editor);
  }

}
