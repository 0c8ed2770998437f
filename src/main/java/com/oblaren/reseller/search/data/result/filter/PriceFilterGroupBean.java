/*
 * Price range filter group whose selection is a list of two strings, the minimum and the maximum,
 * plus display bounds and currency placement.
 */
package com.oblaren.reseller.search.data.result.filter;

import android.text.TextUtils;

import java.util.List;

public class PriceFilterGroupBean extends BaseFilterGroupBean {

  public int unfoldRow;
  public String showMax;
  public String showMin;
  public String currency;

  // Selected range as [min, max]
  public List<String> value;
  public boolean currencyOnRight;

  /**
   * Joins the bounds with a hyphen, so min 10 and max 50 give "10-50".
   */
  public String getPriceParamString(int min, int max) {
    return min + "-" + max;
  }

  public String getSelectedMin() {
    if (value == null) {
      return "";
    }
    // Any size other than two counts as no selection, so a one-element list yields "" instead of
    // its entry.
    if (value.size() != 2) {
      return "";
    }

    return value.get(0);
  }

  public String getSelectedMax() {
    if (value == null) {
      return "";
    }
    if (value.size() != 2) {
      return "";
    }

    return value.get(1);
  }

  @Override
  public int getSelectedCount() {
    if (value == null) {
      return 0;
    }

    if (value.size() != 2) {
      return 0;
    }

    // A range with only one bound, such as ["", "100"], still counts as one selection; only two
    // empty bounds give 0.
    if (TextUtils.isEmpty(value.get(0)) && TextUtils.isEmpty(value.get(1))) {
      return 0;
    }

    return 1;
  }
}
