/*
 * Lets Gson turn a JSON string into a CarouselType through fromString, so any unrecognised string
 * becomes CAROUSEL instead of failing deserialization.
 */
package com.zalnotra.core.network.entity.homepage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CarouselTypeAdapter implements JsonDeserializer<CarouselType> {
    @Override
    public CarouselType deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {
        return CarouselType.fromString(json.getAsString());
    }
}
