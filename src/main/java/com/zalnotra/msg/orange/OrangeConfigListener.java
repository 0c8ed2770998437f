/*
 * Callback that SocialEntryOrange runs on the UI thread after a config update.
 */
package com.zalnotra.msg.orange;

public interface OrangeConfigListener {
  void onUpdate();
}
