/*
 * A text badge that applies a text appearance and a background drawable as soon as it is
 * constructed. Each constructor ends in initUI, which asks the subclass for the drawable and may
 * take a style from it, falling back to the shared badge style.
 */
package com.zalnotra.android.ui.component.badge;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.zalnotra.android.widgets.R;
import com.zalnotra.core.view.FontTextView;

public abstract class AbstractLazBadgeComponent extends FontTextView {

  public AbstractLazBadgeComponent(Context context) {
    super(context);
    initUI();
  }

  public AbstractLazBadgeComponent(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initUI();
  }

  public AbstractLazBadgeComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initUI();
  }

  /**
   * Runs inside the constructor chain before subclass constructors finish, so overrides must not
   * depend on subclass instance fields.
   */
  private void initUI() {
    setTextAppearance(getContext(), getStyleResId());
    setBackgroundResource(getResId());
  }

  @StyleRes
  protected int getStyleResId(){
    return R.style.laz_badge_component;
  }

  @DrawableRes
  protected abstract int getResId();
}
