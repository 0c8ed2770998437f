/*
 * Checked throwable that carries the cause of a failed request parse.
 */
package com.zalnotra.core.network.api;

public class ParseRequestException extends Throwable {

  public ParseRequestException(final Throwable cause) {
    super(cause);
  }
}
