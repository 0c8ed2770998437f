/*
 * A general badge whose look is chosen at run time. Construction applies the default style with no
 * background, and setBadgeCategory later swaps in the style and drawable published by the voucher
 * or flexi-combo badge classes.
 */
package com.zalnotra.android.ui.component.badge;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class LazBadgeComponent extends AbstractLazBadgeComponent {

  public LazBadgeComponent(Context context) {
    super(context);
  }

  public LazBadgeComponent(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public LazBadgeComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The category must be non-null, because switching on a null enum throws a NullPointerException.
   */
  public void setBadgeCategory(BadgeCategory category){
    setTextAppearance(getContext(), getStyleResId(category));
    setBackgroundResource(getResId(category));
  }

  public enum BadgeCategory{
    Voucher,
    FlexCombo
  }

  private int getResId(BadgeCategory category) {
    int resId = 0;
    switch (category){
      case Voucher:
        resId = LazBadgeVoucher.RES_ID;
        break;
      case FlexCombo:
        resId = LazBadgeFlexiCombo.RES_ID;
        break;
    }
    return resId;
  }

  private int getStyleResId(BadgeCategory category){
    int styleId = 0;
    switch (category){
      case Voucher:
        styleId = LazBadgeVoucher.STYLE_ID;
        break;
      case FlexCombo:
        styleId = LazBadgeFlexiCombo.STYLE_ID;
        break;
    }
    return styleId;
  }

  /**
   * Returning 0 makes the base constructor call setBackgroundResource(0), which leaves the badge
   * without a background until a category is set.
   */
  @Override
  protected int getResId() {
    return 0;
  }
}
