/*
 * A flexi-combo badge that supplies its own text style and background drawable to the base badge's
 * setup, which runs during construction.
 */
package com.zalnotra.android.ui.component.badge;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zalnotra.android.widgets.R;

public class LazBadgeFlexiCombo extends AbstractLazBadgeComponent {

  /**
   * These constants are public so LazBadgeComponent can apply the same look when setBadgeCategory
   * receives FlexCombo.
   */
  public static final int STYLE_ID = R.style.laz_badge_flexi_combo;
  public static final int RES_ID = R.drawable.laz_badge_flexi_combo;

  public LazBadgeFlexiCombo(Context context) {
    super(context);
  }

  public LazBadgeFlexiCombo(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public LazBadgeFlexiCombo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected int getResId(){
    return RES_ID;
  }

  @Override
  protected int getStyleResId(){
    return STYLE_ID;
  }
}
