package com.zalnotra.core.network.entity.customer;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Customer location: its id, region (province) and city. Read from and written to JSON with the
 * same keys that Gson uses.
 */
public class CustomerLocation implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("region")
    private Province region;

    @SerializedName("city")
    private City city;

    public CustomerLocation() {
    }

    /**
     * A null object gives an empty location.
     */
    public CustomerLocation(JSONObject object) {
        if (object == null) {
            return;
        }
        id = object.optString("id", null);
        JSONObject regionObject = object.optJSONObject("region");
        if (regionObject != null) {
            region = new Province();
            region.id = regionObject.optString("id", null);
            region.name = regionObject.optString("name", null);
        }
        JSONObject cityObject = object.optJSONObject("city");
        if (cityObject != null) {
            city = new City();
            city.id = cityObject.optString("id", null);
            city.name = cityObject.optString("name", null);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Province getRegion() {
        return region;
    }

    public City getCity() {
        return city;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("id", id);
        if (region != null) {
            object.put("region", new JSONObject().put("id", region.id).put("name", region.name));
        }
        if (city != null) {
            object.put("city", new JSONObject().put("id", city.id).put("name", city.name));
        }
        return object;
    }

    public static class Province implements Serializable {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class City implements Serializable {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
