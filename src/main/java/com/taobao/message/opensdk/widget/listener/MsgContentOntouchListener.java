/*
 * Passes touch events to a TextView's own handling, such as tapping a link, and swallows the
 * release that ends a long click so it does not also act as a tap. The flag is set through
 * setIsLongClick and is cleared on the next press or on that release.
 */
package com.taobao.message.opensdk.widget.listener;

import android.content.ActivityNotFoundException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.taobao.message.kit.util.MessageLog;

/** Define MsgContent Ontouch Listener */
public class MsgContentOntouchListener implements View.OnTouchListener {

  private static final String TAG = "MsgContentOntouchListener";
  private boolean isLongClick;

  public void setIsLongClick(boolean isLongClick) {
    this.isLongClick = isLongClick;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // The release is consumed without reaching the TextView, and the flag is cleared for the next
    // gesture.
    if ((event.getAction() == MotionEvent.ACTION_UP) && isLongClick) {
      isLongClick = false;
      return true;
    }
    // A new press clears any leftover flag, so a stale value cannot swallow the release of an
    // ordinary tap.
    if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
      isLongClick = false;
    }
    try {
      if (v instanceof TextView) {
        TextView widget = (TextView)v;
        return widget.onTouchEvent(event);
      } else {
        // Views that are not TextViews are left to their normal touch handling.
        return false;
      }
    } catch (ActivityNotFoundException e) {
      // a clicked link may have no activity to open it
      MessageLog.w(TAG, e);
    } catch (SecurityException se) {
      MessageLog.w(TAG, se);
    }
    // This is reached only after a caught exception, and the event counts as handled.
    return true;
  }
}
