/*
 * Wraps one component's JSON: the raw object, its fields sub-object, tag, type and a parent link.
 * reload either replaces all of these from new data or, when the data says reload false, folds new
 * fields into the existing ones. The flag is remembered between calls. Typed getters read from
 * fields and fall back to defaults. validate checks field values against regex rules listed under
 * the validate key and stops at the first failure.
 */
package com.alibaba.android.ultron.component;

import android.text.TextUtils;

import com.alibaba.android.ultron.core.ValidateResult;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 元素
 */
public class Component implements Serializable {
    public static final String K_FIELDS = "fields";
    public static final String K_TAG = "tag";
    public static final String K_ID = "id";
    public static final String K_VALIDATE = "validate";
    public static final String K_TYPE = "type";
    public static final String K_RELOAD = "reload";
    public static final String K_SUBMIT = "submit";


    /**
     * Nothing here assigns it; it is set from outside through setParent.
     */
    protected Component parent;
    protected JSONObject data;
    protected JSONObject fields;
    protected String tag;
    protected String type;

    /**
     * Starts true, so the first reload replaces. Once data sets it false it stays false until data
     * sets it again, so later reloads without the key keep merging.
     */
    protected boolean reload = true;


    /**
     * This form leaves data, tag and type null, so getId returns "" and getComponentKey returns
     * null until reload runs.
     */
    public Component() {
        this.fields = new JSONObject();
    }

    public Component(JSONObject data) {
        reload(data);
    }


    /**
     * Null data throws before any state changes.
     */
    public void reload(JSONObject componentData) {
        if (componentData == null) {
            throw new IllegalArgumentException("Component data is null when try to execute reload!");
        }

        if (componentData.containsKey(K_RELOAD)) {
            this.reload = componentData.getBoolean(K_RELOAD);
        }
        if (this.reload) {
            replace(componentData);

        } else {
            //reload = false 时，将新字段合并到现有字段
            merge(componentData);
        }
    }

    /**
     * Tag and type keep their old values when the new data lacks those keys, while data is always
     * swapped. A missing fields object throws after data, tag and type have already been replaced.
     */
    protected void replace(JSONObject componentData) {
        this.data = componentData;
        if (data.containsKey(K_TAG)) {
            this.tag = data.getString(K_TAG);
        }
        if (data.containsKey(K_TYPE)) {
            this.type = componentData.getString(K_TYPE);
        }
        JSONObject fields = componentData.getJSONObject(K_FIELDS);
        if (fields == null) {
            throw new IllegalArgumentException("Component data.field is null when try to refresh!");
        }
        this.fields = fields;
    }

    /**
     * Only the fields sub-object is merged; data, tag and type stay as they were.
     */
    protected void merge(JSONObject componentData) {
        JSONObject updateFields = componentData.getJSONObject(K_FIELDS);

        if (updateFields == null) {
            return;
        }

        for (Map.Entry<String, Object> entry : updateFields.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Objects merge one level deep: new keys overwrite, and old keys not in the update
            // stay. For example, old {a:1, b:2} and update {b:3} give {a:1, b:3}.
            if (value instanceof JSONObject) {
                JSONObject valueObj = (JSONObject) value;
                JSONObject oldValueObj = this.fields.getJSONObject(key);
                if (oldValueObj == null) {
                    oldValueObj = new JSONObject();
                }
                oldValueObj.putAll(valueObj);
                this.fields.put(key, oldValueObj);
            } else if (value instanceof JSONArray) {
                JSONArray valueObj = (JSONArray) value;
                JSONArray oldValueObj = this.fields.getJSONArray(key);
                if (oldValueObj == null || oldValueObj.size() != valueObj.size()) {
                    continue;
                }
                for (int i = 0; i < valueObj.size(); i++) {
                    JSONObject item = valueObj.getJSONObject(i);
                    JSONObject itemOldValueObj = oldValueObj.getJSONObject(i);
                    itemOldValueObj.putAll(item);
                }
                this.fields.put(key, oldValueObj);
            }
        }
    }


    public Component getParent() {
        return parent;
    }

    public void setParent(Component parent) {
        this.parent = parent;
    }

    /**
     * Reads the id from the raw data and returns "" rather than null when it is absent.
     */
    public String getId() {
        if (data != null && data.containsKey("id")) {
            return data.getString("id");
        }
        return "";
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }


    public JSONObject getFields() {
        return fields;
    }


    public boolean isSubmittable() {
        // An absent submit key means the component is not submittable.
        return this.data.containsKey(K_SUBMIT) ? this.data.getBoolean(K_SUBMIT) : false;
    }


    /**
     * Both parts must be non-empty; tag "address" and id "7" give "address_7".
     */
    public String getComponentKey() {
        String id = getId();
        String tag = getTag();
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(id)) {
            return null;
        }
        return tag + '_' + id;
    }

    public JSONObject getComponentData() {
        return this.data;
    }

    /**
     * Empty field names and empty rule arrays are skipped. A missing validate object gives null,
     * while one with no usable rules gives an empty map.
     */
    public Map<String, JSONArray> getValidateRules() {
        JSONObject validate = this.data.getJSONObject(K_VALIDATE);
        if (validate != null) {
            Map<String, JSONArray> validateRules = new HashMap<>();
            for (Iterator<String> iter = validate.keySet().iterator(); iter.hasNext(); ) {
                String field = iter.next();
                if (TextUtils.isEmpty(field)) {
                    continue;
                }
                JSONArray ruleList = validate.getJSONArray(field);
                if (ruleList != null && ruleList.size() > 0) {
                    validateRules.put(field, ruleList);
                }
            }
            return validateRules;
        }
        return null;
    }

    /**
     * Fields with no value are not checked, so an empty field passes even when a rule would reject
     * it. Rules use find, so a match anywhere is enough: regex "\\d" accepts "ab1". A rule whose
     * regex is missing or fails to compile is skipped.
     */
    public ValidateResult validate() {
        ValidateResult result = new ValidateResult();

        Map<String, JSONArray> validateRules = getValidateRules();
        if (validateRules == null || validateRules.isEmpty()) {
            return result;
        }

        for (Map.Entry<String, JSONArray> item : validateRules.entrySet()) {
            String field = item.getKey();
            JSONArray rules = item.getValue();
            String content = getString(field);
            if (TextUtils.isEmpty(content)) {
                continue;
            }

            for (int i = 0; i < rules.size(); i++) {
                JSONObject rule = rules.getJSONObject(i);
                String regx = rule.getString("regex");
                String msg = rule.getString("msg");

                try {
                    Pattern pattern = Pattern.compile(regx);
                    Matcher matcher = pattern.matcher(content);
                    // The first failing rule ends validation with its msg, and the remaining rules
                    // and fields are not checked.
                    if (!matcher.find()) {
                        result.setValid(false);
                        result.setErrorMsg(msg);
                        return result;
                    }
                } catch (Throwable e) {
                    continue;
                }
            }
        }
        return result;
    }

    /**
     * 以下方法为读取 fields 的辅助方法
     **/

    public int getInt(String key, int defaultValue) {
        // A present key is converted by fastjson's getIntValue, so a key mapped to null yields 0
        // rather than defaultValue. The float and double getters below behave the same way.
        if (!TextUtils.isEmpty(key)) {

            if (this.fields.containsKey(key)) {
                return this.fields.getIntValue(key);
            }
        }
        return defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            if (this.fields.containsKey(key)) {
                return this.fields.getFloatValue(key);
            }
        }
        return defaultValue;
    }

    public double getDouble(String key, double defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            if (this.fields.containsKey(key)) {
                return this.fields.getDoubleValue(key);
            }
        }
        return defaultValue;
    }

    /**
     * Returns null both when the key is absent and when it holds null. Non-string values come back
     * as their string form.
     */
    public String getString(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (this.fields.containsKey(key)) {
                return this.fields.getString(key);
            }
        }
        return null;
    }


    public boolean getBoolean(String key, boolean defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            if (this.fields.containsKey(key)) {
                return this.fields.getBoolean(key);
            }
        }

        return defaultValue;
    }


    /**
     * Conversion failures are printed and turned into null, so null does not tell a missing key
     * from a bad value.
     */
    public <T> T getObject(String key, Class<T> classType) {
        if (!TextUtils.isEmpty(key)) {
            if (this.fields.containsKey(key)) {
                try {
                    return this.fields.getObject(key, classType);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * The array is written back to text and reparsed into the target type. A value that is not an
     * array, or that cannot be converted, prints the error and returns null.
     */
    public <T> List<T> getList(String key, Class<T> classType) {
        if (!TextUtils.isEmpty(key)) {
            if (this.fields.containsKey(key)) {
                try {
                    JSONArray array = this.fields.getJSONArray(key);
                    if (array != null) {
                        return JSON.parseArray(array.toString(),classType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    public void handelParentRelationship() {

    }
}
