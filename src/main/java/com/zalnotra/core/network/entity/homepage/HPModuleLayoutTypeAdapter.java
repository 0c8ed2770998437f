/*
 * Gson deserializer that reads the JSON value as a string and resolves it through
 * HPModuleLayoutType.fromString, so an unknown layout string becomes EMPTY instead of failing the
 * parse.
 */
package com.zalnotra.core.network.entity.homepage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class HPModuleLayoutTypeAdapter implements JsonDeserializer<HPModuleLayoutType> {

    @Override
    public HPModuleLayoutType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return HPModuleLayoutType.fromString(json.getAsString());
    }
}
