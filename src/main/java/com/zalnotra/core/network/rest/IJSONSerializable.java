/*
 * Contract for objects that write themselves to an org.json JSONObject and fill themselves back
 * from one.
 */
package com.zalnotra.core.network.rest;

import org.json.JSONException;
import org.json.JSONObject;

public interface IJSONSerializable {
    JSONObject toJSON();
    boolean initialize(JSONObject jsonObject) throws JSONException;
}
