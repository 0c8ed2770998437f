/*
 * Wraps a SpanBuilder and hands back whatever its build method returns on each buildSpan call.
 */
package com.oblaren.reseller.utils.spans;

import org.jetbrains.annotations.NotNull;

public class Span {

    private final SpanBuilder builder;

    public final Object buildSpan() {
        return builder.build();
    }

    public Span(@NotNull SpanBuilder builder) {
        this.builder = builder;
    }
}
