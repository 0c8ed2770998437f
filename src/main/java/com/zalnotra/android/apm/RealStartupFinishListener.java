/*
 * Single no-argument callback; implementers get onFinish with no data passed.
 */
package com.zalnotra.android.apm;

public interface RealStartupFinishListener {

  void onFinish();
}
