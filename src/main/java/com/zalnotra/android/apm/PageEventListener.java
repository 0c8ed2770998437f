/*
 * Callback receiving a page event as an integer id plus a timestamp.
 */
package com.zalnotra.android.apm;

public interface PageEventListener {
  void onPageEvent(int eventId, long timestamp);
}
