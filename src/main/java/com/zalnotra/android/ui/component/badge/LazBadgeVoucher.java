/*
 * A voucher badge that feeds its style and drawable constants into the base badge setup, which is
 * performed during construction.
 */
package com.zalnotra.android.ui.component.badge;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zalnotra.android.widgets.R;

/**
 * Component for voucher's badge
 */
public class LazBadgeVoucher extends AbstractLazBadgeComponent{


  /**
   * LazBadgeComponent reads these when setBadgeCategory receives Voucher, so both paths render the
   * same.
   */
  public static final int STYLE_ID = R.style.laz_badge_voucher;
  public static final int RES_ID = R.drawable.laz_badge_voucher;

  public LazBadgeVoucher(Context context) {
    super(context);
  }

  public LazBadgeVoucher(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public LazBadgeVoucher(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected int getResId() {
    return RES_ID;
  }

  @Override
  protected int getStyleResId() {
    return STYLE_ID;
  }
}
