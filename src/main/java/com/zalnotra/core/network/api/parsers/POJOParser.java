/*
 * Contract for turning one raw response string into a typed object.
 */
package com.zalnotra.core.network.api.parsers;

public interface POJOParser<T> {
    T parse(String jsonResponse);
}
