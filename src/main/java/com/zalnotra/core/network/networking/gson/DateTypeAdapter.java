/*
 * Gson deserializer that reads a JSON number of epoch seconds as a java.util.Date, passing a JSON
 * null through as a null Date.
 */
package com.zalnotra.core.network.networking.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class DateTypeAdapter implements JsonDeserializer<Date> {
    // 1 second in millis
    private static final long SECOND_IN_MILLIS = 1000L;

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonNull()) {
            return null;
        }
        long timestamp = json.getAsLong();
        // Seconds are scaled to milliseconds, so an input of 90 becomes a Date 90000 ms after the
        // epoch.
        return new Date(timestamp * SECOND_IN_MILLIS);
    }
}
