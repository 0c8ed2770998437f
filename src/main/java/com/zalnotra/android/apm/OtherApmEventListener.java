/*
 * Callback that receives an event identified only by an integer id.
 */
package com.zalnotra.android.apm;

public interface OtherApmEventListener {

  void onEvent(int eventId);
}
