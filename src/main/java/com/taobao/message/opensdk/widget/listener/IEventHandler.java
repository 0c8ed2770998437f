package com.taobao.message.opensdk.widget.listener;

import com.taobao.message.uicommon.listener.EventListener;

/** Define event handler */
public interface IEventHandler {

  /**
   * set EventListener
   * @param eventListener eventListener
   */
  void setEventListener(EventListener eventListener);
}
