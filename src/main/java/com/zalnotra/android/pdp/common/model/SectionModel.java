/*
 * Wraps one section's JSON object. The constructor copies out its type, data, style and
 * tracking-related objects and keeps the original. Subclasses read values through typed getters
 * that look up a key in data or style. These fall back to a new empty list, an empty string, zero,
 * false or null when the field name is empty or the key is absent. A few atmosphere and margin
 * values are read lazily on first call and cached in fields. Position, section id, tracking and
 * the tag and atmosphere flags are plain state set by callers.
 */
package com.zalnotra.android.pdp.common.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 基础区块model
 *
 */

public  class SectionModel implements Serializable {
    public static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    protected String type;
    /**
     * Never null after construction, because an absent or null data entry is replaced by an empty
     * object. The getters below therefore call it without null checks.
     */
    @NonNull
    protected JSONObject data;
    /**
     * Gets the same empty-object default as data, which the style getters rely on.
     */
    @NonNull
    protected JSONObject style;
    /**
     * Left null when its key is absent; unlike data and style these get no empty default, hence
     * the null checks in the hasValidate methods.
     */
    public JSONObject tracking;
    public JSONObject exposureInfo;
    public JSONObject clickInfo;

    protected String sectionId;
    /**
     * Null until the matching lazy getter first reads it from data.
     */
    private String atmosphereImageUrl;
    private String atmosphereColorValue;
    private float contentMargin;
    /**
     * This flag and the three below are never read from JSON; they start false and change only
     * through their setters.
     */
    private boolean hasPromotionTag;
    private boolean hasBrandTag;
    private boolean isTopAtmosphere;
    private boolean isBottomAtmosphere;

    public int position;


    /**
     * Kept as passed in; getObject(Class) converts from it rather than from the data field.
     */
    protected final JSONObject oriJSONObject;

    public SectionModel(JSONObject jsonObject) {
        this(jsonObject, "");
    }

    /**
     * jsonObject must not be null, since containsKey is called on it at once; sectionId is stored
     * as given.
     */
    public SectionModel(JSONObject jsonObject, String sectionId) {
        oriJSONObject = jsonObject;
        if (jsonObject.containsKey(KEY_TYPE)) {
            type = jsonObject.getString(KEY_TYPE);
        }

        if (jsonObject.containsKey(KEY_DATA)) {
            data = jsonObject.getJSONObject(KEY_DATA);
        }
        if (data == null) {
            data = new JSONObject();
        }

        if (jsonObject.containsKey("style")) {
            style = jsonObject.getJSONObject("style");
        }
        if (style == null) {
            style = new JSONObject();
        }
        if(jsonObject.containsKey("tracking")) {
            tracking = jsonObject.getJSONObject("tracking");
        }

        if(jsonObject.containsKey("exposureInfo")) {
            exposureInfo = jsonObject.getJSONObject("exposureInfo");
        }

        if(jsonObject.containsKey("clickInfo")) {
            clickInfo = jsonObject.getJSONObject("clickInfo");
        }

        this.sectionId = sectionId;
    }

    @NonNull
    public JSONObject getData() {
        return data;
    }

    @NonNull
    public JSONObject getStyle() {
        return style;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Reads the data entry from the original object instead of the data field. Unlike
     * getObject(String, Class), it lets conversion errors propagate.
     */
    protected <T> T getObject(@NonNull Class<T> clazz) {
        return oriJSONObject.getObject(KEY_DATA, clazz);
    }

    @Nullable
    public JSONObject getTracking() {
        return tracking;
    }

    public void setTracking(JSONObject tracking) {
        this.tracking = tracking;
    }

    /**
     * Returns null for an empty field name, an absent key, or a value fastjson cannot convert to
     * clazz. Conversion errors are printed and swallowed.
     */
    @Nullable
    protected <T> T getObject(String field, @NonNull Class<T> clazz) {
        if(TextUtils.isEmpty(field)) {
            return null;
        }

        if (data.containsKey(field)) {
            T object = null;
            try {
                object = data.getObject(field, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return object;
        }

        return null;
    }

    /**
     * Turns the array back into text and reparses it as a list of clazz. An empty name, absent
     * key, null array or any parse error gives a new empty list.
     */
    @NonNull
    protected <T> List<T> getItemList(String field, Class<T> clazz) {
        if(TextUtils.isEmpty(field)) {
            return new ArrayList<>();
        }
        if (data.containsKey(field)) {
            Object o = null;
            try {
                o = data.getJSONArray(field);
                if (o != null) {
                    return JSON.parseArray(o.toString(), clazz);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Like the getters after it, returns 0 or false for an empty name or absent key. For a present
     * key, fastjson's value getters also map a null value to that default.
     */
    protected int getInt(String field) {
        if(TextUtils.isEmpty(field)) {
            return 0;
        }
        if (data.containsKey(field)) {
            return data.getIntValue(field);
        }
        return 0;
    }

    /**
     * Returns an empty string for an empty name or absent key, but null when the key is present
     * with a null value.
     */
    protected String getString(String field) {
        if(TextUtils.isEmpty(field)) {
            return "";
        }
        if (data.containsKey(field)) {
            return data.getString(field);
        }
        return "";
    }

    protected float getFloat(String field) {
        if(TextUtils.isEmpty(field)) {
            return 0;
        }
        if (data.containsKey(field)) {
            return data.getFloatValue(field);
        }
        return 0;
    }

    public double getDouble(String field) {
        if(TextUtils.isEmpty(field)) {
            return 0;
        }
        if (data.containsKey(field)) {
            return data.getDoubleValue(field);
        }
        return 0;
    }

    public long getLong(String field) {
        if(TextUtils.isEmpty(field)) {
            return 0;
        }
        if (data.containsKey(field)) {
            return data.getLongValue(field);
        }
        return 0;
    }

    protected boolean getBoolean(String field) {
        if(TextUtils.isEmpty(field)) {
            return false;
        }
        if (data.containsKey(field)) {
            return data.getBooleanValue(field);
        }
        return false;
    }

    public String getType() {
        return type;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * True only if exposureInfo exists and contains all of arg1, spmc and spmd. Only key presence
     * is checked, so a key holding null still passes.
     */
    public boolean hasValidateExposureInfo() {
        return exposureInfo != null
                && exposureInfo.containsKey("arg1")
                && exposureInfo.containsKey("spmc")
                && exposureInfo.containsKey("spmd");
    }

    /**
     * Applies the same three-key check to clickInfo.
     */
    public boolean  hasValidateClickInfo() {
        return clickInfo != null
                && clickInfo.containsKey("arg1")
                && clickInfo.containsKey("spmc")
                && clickInfo.containsKey("spmd");
    }

    /**
     * This and the getters after it mirror the data getters but read from style, with the same
     * empty-name, absent-key and error handling.
     */
    @Nullable
    protected <T> T getStyleObject(String field, @NonNull Class<T> clazz) {
        if(TextUtils.isEmpty(field)) {
            return null;
        }
        if (style.containsKey(field)) {
            T object = null;
            try {
                object = style.getObject(field, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return object;
        }
        return null;
    }

    @NonNull
    protected <T> List<T> getStyleItemList(String field, Class<T> clazz) {
        if(TextUtils.isEmpty(field)) {
            return new ArrayList<>();
        }
        if (style.containsKey(field)) {
            Object o = null;
            try {
                o = style.getJSONArray(field);
                if (o != null) {
                    return JSON.parseArray(o.toString(), clazz);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    protected int getStyleInt(String field) {
        if(TextUtils.isEmpty(field)) {
            return 0;
        }
        if (style.containsKey(field)) {
            return style.getIntValue(field);
        }
        return 0;
    }

    protected String getStyleString(String field) {
        if(TextUtils.isEmpty(field)) {
            return "";
        }
        if (style.containsKey(field)) {
            return style.getString(field);
        }
        return "";
    }

    protected float getStyleFloat(String field) {
        if(TextUtils.isEmpty(field)) {
            return 0;
        }
        if (style.containsKey(field)) {
            return style.getFloatValue(field);
        }
        return 0;
    }

    public double getStyleDouble(String field) {
        if(TextUtils.isEmpty(field)) {
            return 0;
        }
        if (style.containsKey(field)) {
            return style.getDoubleValue(field);
        }
        return 0;
    }

    public long getStyleLong(String field) {
        if(TextUtils.isEmpty(field)) {
            return 0;
        }
        if (style.containsKey(field)) {
            return style.getLongValue(field);
        }
        return 0;
    }

    protected boolean getStyleBoolean(String field) {
        if(TextUtils.isEmpty(field)) {
            return false;
        }
        if (style.containsKey(field)) {
            return style.getBooleanValue(field);
        }
        return false;
    }

    /**
     * Caches the value after the first read. An absent key yields an empty string, so the lookup
     * runs once; a key present with a null value is looked up again on every call.
     */
    public String getAtmospherePromotionImageUrl() {
        if (atmosphereImageUrl == null) {
            atmosphereImageUrl = getString("atmosphereImageUrl");
        }
        return atmosphereImageUrl;
    }

    /**
     * Uses the same lazy caching as the image URL, for the colour value.
     */
    public String getAtmospherePromotionColorValue() {
        if (atmosphereColorValue == null) {
            atmosphereColorValue = getString("atmosphereColorValue");
        }
        return atmosphereColorValue;
    }

    /**
     * Caches the value only when it is nonzero. A style value of 0 or an absent key leaves
     * contentMargin at 0, so the style lookup repeats on each call.
     */
    public float getContentPromotionMargin() {
        if (contentMargin == 0) {
            contentMargin = getStyleFloat("contentMargin");
        }
        return contentMargin;
    }

    /**
     * Does nothing here; because it is public and not final, subclasses can override it.
     */
    public void preloadData() {

    }

    public boolean isHasPromotionTag() {
        return hasPromotionTag;
    }

    public void setHasPromotionTag(boolean hasPromotionTag) {
        this.hasPromotionTag = hasPromotionTag;
    }

    public boolean isHasBrandTag() {
        return hasBrandTag;
    }

    public void setHasBrandTag(boolean hasBrandTag) {
        this.hasBrandTag = hasBrandTag;
    }

    public boolean isTopAtmosphere() {
        return isTopAtmosphere;
    }

    public void setTopAtmosphere(boolean topAtmosphere) {
        isTopAtmosphere = topAtmosphere;
    }

    public boolean isBottomAtmosphere() {
        return isBottomAtmosphere;
    }

    public void setBottomAtmosphere(boolean bottomAtmosphere) {
        isBottomAtmosphere = bottomAtmosphere;
    }

}
