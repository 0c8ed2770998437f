package com.zalnotra.core.network.api;

/**
 * Defines a listener for requests execution callbacks.
 *
 */
public interface Listener<T> {

  /**
   * Called when the requested command execution was successful.
   *
   * @param response parsed command execution result
   */
  void onSuccess(T response);

  /**
   * Called when errors occurs during command execution or as a result of request cancellation.
   *
   * @param error the error that occurred during command execution
   */
  void onError(ServiceError error);
}
