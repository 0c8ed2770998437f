package com.taobao.message.opensdk.widget.shimmer;

/**
 * Placeholder view that can start, finish or stop its shimmer animation.
 */
public interface IShimmerLoadingView {

  /**
   * shimmering
   */
  void shimmering();

  /**
   * finish shimmering
   */
  void finishShimmering();

  /**
   * stop shimmering
   */
  void stopShimmering();


}
