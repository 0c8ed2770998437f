/*
 * Parses a JSON object keyed by country code into CountryBean values held in a map, which
 * getCountryBean then reads; nothing is found until load has run, and an unknown code returns
 * null.
 */
package com.zalnotra.globalconfigs.table;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.globalconfigs.bean.CountryBean;

import java.util.HashMap;
import java.util.Map;

public class CountryTable {

  private static final String TAG = "CountryTable";
  private HashMap<String, CountryBean> mMapCountries = new HashMap<>();

  public void load(String jsonString) {
    JSONObject jsonObject = JSON.parseObject(jsonString);

    if (jsonObject != null) {
      // The map is never cleared, so a second load merges in, and a repeated code replaces the
      // earlier bean.
      for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
        mMapCountries
            .put(entry.getKey(), CountryBean.parseFromString(entry.getKey(), entry.getValue().toString()));
      }
    }

    for (Map.Entry<String, CountryBean> entry : mMapCountries.entrySet()) {
      Log.d(TAG, "bean info:" + entry.getValue().toString());
    }
  }

  public CountryBean getCountryBean(String countryCode) {
    return mMapCountries.get(countryCode);
  }

}
