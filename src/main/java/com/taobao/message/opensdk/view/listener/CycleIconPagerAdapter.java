package com.taobao.message.opensdk.view.listener;

/** Indicates the implementing class is an adapter supporting infinite scroll */
public interface CycleIconPagerAdapter {

  /** Retrieve the number of pages */
  int getCount();

  /**
   * Kept apart from getCount, since an infinite-scroll adapter's page count may differ from its
   * real one.
   */
  int getActualCount();

  /** Get the total number of instantiated objects for this adapter */
  int getInstanceCount();
}
