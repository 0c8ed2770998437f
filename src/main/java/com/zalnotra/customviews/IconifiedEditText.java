/*
 * Font-aware edit text that turns taps on its right compound drawable into a separate button
 * click. onTouchEvent consumes a press landing on the icon, records it in shared fields, and on a
 * release within the long-press timeout calls onClick, which posts the registered listener with a
 * click sound. Touches elsewhere, and icon presses held too long, go to the normal EditText
 * handling.
 */
package com.zalnotra.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.ViewConfiguration;

import androidx.annotation.DrawableRes;

import com.zalnotra.core.view.FontEditText;

public class IconifiedEditText extends FontEditText {

  private static final int DRAWABLE_LEFT = 0;
  private static final int DRAWABLE_TOP = 1;
  private static final int DRAWABLE_RIGHT = 2;
  private static final int DRAWABLE_BOTTOM = 3;
  
  private OnClickListener listener;
  
  private int lastEvent;
  private long lastClickTime;

  public IconifiedEditText(Context context) {
    super(context);
  }

  public IconifiedEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public IconifiedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A touch counts as an icon touch when it lands on the right compound drawable area
    boolean clicked = getCompoundDrawables()[DRAWABLE_RIGHT] != null
        && event.getX() >= (getWidth() - getCompoundPaddingRight());

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        if (clicked) {
          lastClickTime = SystemClock.uptimeMillis();
          // lastEvent and lastClickTime pair this press with the next release.
          lastEvent = MotionEvent.ACTION_DOWN;
          return true;
        }
        break;
      }

      case MotionEvent.ACTION_UP: {
        if (clicked
            && lastEvent == MotionEvent.ACTION_DOWN
            && SystemClock.uptimeMillis() - lastClickTime < ViewConfiguration.getLongPressTimeout()) {
          onClick();
          return true;
        }

        lastEvent = MotionEvent.ACTION_UP;
        break;
      }
    }

    return super.onTouchEvent(event);
  }

  public void setIcon(@DrawableRes int rId) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, rId, 0);
  }

  public void setIcon(Drawable drawable) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
  }

  private void onClick() {
    if (listener != null) {
      // Posting runs the listener after the current touch event finishes dispatching, reading
      // listener at that time.
      post(new Runnable() {
        @Override
        public void run() {
          playSoundEffect(SoundEffectConstants.CLICK);
          listener.onClick(IconifiedEditText.this);
        }
      });
    }
  }
  
  /**
   * Passing null makes icon taps do nothing, though icon presses and releases are still consumed.
   */
  public void setOnButtonClickListener(OnClickListener listener) {
    this.listener = listener;
  }

}
