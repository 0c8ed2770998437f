/*
 * Parses a JSON object keyed by language tag into LanguageBean values and keeps them in a map that
 * getLanguage reads once load has filled it.
 */
package com.zalnotra.globalconfigs.table;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.globalconfigs.bean.LanguageBean;

import java.util.HashMap;
import java.util.Map;

public class LanguageTable {

  private static final String TAG = "LanguageTable";
  private HashMap<String, LanguageBean> languages = new HashMap<>();

  public void load(String jsonString) {
    JSONObject jsonObject = JSON.parseObject(jsonString);

    if (jsonObject != null) {
      // Nothing clears the map first, so repeated loads merge and a repeated tag keeps the last
      // bean.
      for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
        languages
            .put(entry.getKey(), LanguageBean.parseFromString(entry.getKey(), entry.getValue().toString()));
      }
    }

    for (Map.Entry<String, LanguageBean> entry : languages.entrySet()) {
      Log.d(TAG, "bean info:" + entry.getValue().toString());
    }
  }

  public LanguageBean getLanguage(String languageCode) {
    // A null or empty code returns null without touching the map, the same result as a code that
    // was never loaded.
    if (TextUtils.isEmpty(languageCode)) {
      return null;
    }
    return languages.get(languageCode);
  }


}
