/*
 * Gson deserializer that turns a JSON string into an HPModuleType through fromString, so an
 * unrecognized module name yields UNKNOWN instead of a parse error.
 */
package com.zalnotra.core.network.entity.homepage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class HPModuleTypeAdapter implements JsonDeserializer<HPModuleType> {

    @Override
    public HPModuleType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return HPModuleType.fromString(json.getAsString());
    }
}
