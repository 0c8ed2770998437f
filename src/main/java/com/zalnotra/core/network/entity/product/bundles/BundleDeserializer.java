/*
 * Gson deserializer that reads a bundle's "type" string, maps it to a BundleType and hands the
 * same JSON back to Gson with the matching concrete bundle class; a missing or unknown type yields
 * null instead of an error.
 */
package com.zalnotra.core.network.entity.product.bundles;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class BundleDeserializer<Bundle extends AbsBundle> implements JsonDeserializer {
    private BundleDeserializer() {
    }

    public static <Bundle extends AbsBundle> BundleDeserializer<Bundle> create() {
        return new BundleDeserializer<Bundle>();
    }

    @Override
    public Bundle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement typeGsonElement = ((JsonObject) json).get("type");

        if (typeGsonElement == null) {
            return null;
        }

        // Exact, case-sensitive match on the wire name, e.g. "combo_gift" gives GIFT; anything
        // else comes back null rather than throwing.
        BundleType bundleType = BundleType.findByName(typeGsonElement.getAsString());
        if (bundleType == null) {
            return null;
        }

        switch (bundleType) {
            case QUANTITY:
                return context.deserialize(json, QuantityBundle.class);
            // Three types share FlexibleBundle, which tells FLEXIBLE apart from INFLEXIBLE and
            // GIFT through isFlexible.
            case FLEXIBLE:
            case INFLEXIBLE:
            case GIFT:
                return context.deserialize(json, FlexibleBundle.class);
            case BUY_ONE_GET_ONE:
                return context.deserialize(json, BuyOneGetOneBundle.class);
            default:
                return null;
        }
    }
}
