/*
 * Runs auto-login once when its message queue goes idle; returning false then removes the handler.
 */
package com.oblaren.reseller.idle;

import android.os.MessageQueue;

import com.oblaren.reseller.login.auto.AutoLoginTask;

public class DrzIdleHandler implements MessageQueue.IdleHandler {

  @Override
  public boolean queueIdle() {
    new AutoLoginTask().doAutoLogin();
    return false;
  }
}
