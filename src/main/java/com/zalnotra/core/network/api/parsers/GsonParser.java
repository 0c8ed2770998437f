/*
 * Parses a JSON string into the configured class using the supplied Gson; malformed JSON reaches
 * the caller as JsonSyntaxException.
 */
package com.zalnotra.core.network.api.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonParser<T> implements POJOParser<T> {

    private final Class<T> clazz;
    private Gson gson;

    public GsonParser(Class<T> clazz, Gson gson) {
        this.clazz = clazz;
        this.gson = gson;
    }

    @Override
    public T parse(String data) throws JsonSyntaxException {
        return gson.fromJson(data, this.clazz);
    }
}
