/*
 * Contract for objects that produce a span, returned as a plain Object.
 */
package com.oblaren.reseller.utils.spans;

public interface SpanBuilder {

   Object build();

}
