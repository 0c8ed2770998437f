/*
 * Pairs string keys with FeatureSwitchBean values in a private map; the constructor and both
 * private methods have empty bodies.
 */
package com.zalnotra.globalconfigs.table;

import com.zalnotra.globalconfigs.bean.FeatureSwitchBean;

import java.util.HashMap;

public class FeatureSwitchTable {

  private static final String TAG = "FeatureSwitchTable";
  private HashMap<String, FeatureSwitchBean> featureBeanMap = new HashMap<>();

  public FeatureSwitchTable() {

  }

  private void loadDefaultSwitch() {

  }

  private void addFeatureBean() {
  }

}
