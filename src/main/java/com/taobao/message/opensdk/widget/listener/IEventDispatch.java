package com.taobao.message.opensdk.widget.listener;

import com.taobao.message.uicommon.model.Event;

/** Define event dispatch */
public interface IEventDispatch {

  /**
   * dispatch event
   * @param data data
   * @return boolean
   */
  boolean dispatch(Event<?> data);

  /**
   * get dispatch parent
   * @return IEventDispatch
   */
  IEventDispatch getDispatchParent();

  /**
   * set dispatch parent
   * @param dispatchParent dispatchParent
   */
  void setDispatchParent(IEventDispatch dispatchParent);
}
