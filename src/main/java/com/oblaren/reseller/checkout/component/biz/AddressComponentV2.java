/*
 * Exposes an address component's JSON fields: address text and id, consignee, phone values, type,
 * tag, notes and nested self-pickup data. Setters write into the same fields object, so later
 * getters see the change; setSelectedCollectionPointId edits "ext" by parsing its text, adding a
 * key and storing the object back. The collection count and a start timestamp are kept only in
 * Java fields, outside the JSON. Nested-object and optional-string getters return null rather than
 * throw when a key is absent or reading fails.
 */
package com.oblaren.reseller.checkout.component.biz;

import android.text.TextUtils;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.model.TextAttr;

public class AddressComponentV2 extends Component {

    /**
     * Start time in milliseconds, set by setDuration; getDuration reports whole seconds elapsed
     * since then, e.g. set at 10,000 and read at 12,500 gives "2". Without setDuration it stays 0,
     * so the result is seconds since the epoch.
     */
    private long duration;

    public static final String ADDRESS_TYPE_DELIVERY = "shipping";
    public static final String ADDRESS_TYPE_BILLING = "billing";
    public static final String ADDRESS_TYPE_GENERAL = "general";

    private int count = 0;
    public AddressComponentV2(JSONObject fields) {
        super(fields);
    }

    public String getAddress() {
        return getString("address");
    }

    public String getAddressId() {
        return getString("addressId");
    }

    public String getConsignee() {
        return getString("consignee");
    }

    public boolean isCollapsed() {
        return getBoolean("isCollapsed", false);
    }

    public String getCollapseTitle() {
        return getString("collapseTitle");
    }

    /**
     * addressType 0 gives "shipping" and 1 gives "billing"; a missing key (default -1) or any
     * other number gives an empty string.
     */
    public String getAddressType() {
        switch (getInt("addressType", -1)){
            case 0:
                return ADDRESS_TYPE_DELIVERY;
            case 1:
                return ADDRESS_TYPE_BILLING;
            default:
                return "";
        }
    }

    /**
     * Capitalises the first letter and lowercases the rest, so "HOME" becomes "Home"; a tag of
     * zero or one character is returned unchanged. Case conversion uses the device's default
     * locale.
     */
    public String getTagSelection() {
        String tag = getString("tag");
        if (tag == null) {
            return null;
        }
        if (tag.length() <= 1) {
            return tag;
        }
        return tag.substring(0, 1).toUpperCase() + tag.substring(1).toLowerCase();
    }
    public String getRadius() {
        return getString("radius");
    }

    public String getMobile() {
        return getString("mobile");
    }

    public String getNote() {
        return getString("note");
    }

    public String getPreEmptyNode() {
        return getString("preEmptyNote");
    }

    public String getLinkIcon() {
        return getString("linkIcon");
    }

    /**
     * Returns null when selfPickUp is absent or building the wrapper throws; each call builds a
     * new SelfPickUp.
     */
    public SelfPickUp getSelfPickUp() {
        SelfPickUp  selfPickUp = null;
        if (fields.containsKey("selfPickUp")) {
            try {
                selfPickUp = new SelfPickUp(fields.getJSONObject("selfPickUp"));
            }catch (Exception e){
                selfPickUp = null;
            }
        }

        return selfPickUp;
    }

    public TextAttr getNoteExt(){
        TextAttr textAttr = null;
        if(fields.containsKey("noteExt")){
            try {
                textAttr = new TextAttr(fields.getJSONObject("noteExt"));
            }catch (Exception e){
                textAttr = null;
            }
        }

        return textAttr;
    }

    public String getKind() { return getString("kind"); }

    public void setKind(String kind) {
        if (fields != null) {
            fields.put("kind", kind);
        }
    }


    /**
     * Returns the "ext" value as a string, or null when the key is absent or reading throws;
     * setSelectedCollectionPointId parses this string as JSON.
     */
    public String getExt() {
        String ext = null;
        if (fields.containsKey("ext")) {
            try {
                ext = getString("ext");
            }catch (Exception e){
                ext = null;
            }
        }

        return ext;
    }

    public String getCustomerPhone() {
        String customer_phone = null;
        if (fields.containsKey("customerPhone")) {
            try {
                customer_phone = getString("customerPhone");
            }catch (Exception e){
                customer_phone = null;
            }
        }

        return customer_phone;
    }

    public String getPhonePrefixCode() {
        String phone_prefix_code = null;
        if (fields.containsKey("phonePrefixCode")) {
            try {
                phone_prefix_code = getString("phonePrefixCode");
            }catch (Exception e){
                phone_prefix_code = null;
            }
        }

        return phone_prefix_code;
    }

    /**
     * Replaces "ext" with the given object; fields must be non-null here, as there is no check.
     */
    public void setExt(JSONObject jsonString){
        fields.put("ext", jsonString);
    }

    public boolean isAddressEmpty(){
        return TextUtils.isEmpty(getAddressId());
    }

    public void setUseSuggestAddress(){
        if (fields != null) {
            fields.put("useIt", true);
        }
    }

    /**
     * Does nothing when ext is absent. Otherwise it parses the ext text, sets selfPickUpAddressId
     * in the parsed object and stores that object back as ext; text that is not valid JSON makes
     * the parse throw out of this method.
     */
    public void setSelectedCollectionPointId(String selectedCollectionPointId) {
        if (getExt() != null) {
            JSONObject extObject = JSON.parseObject(getExt());
            extObject.put("selfPickUpAddressId", selectedCollectionPointId);
            setExt(extObject);
        }
    }

    public void setAddressId(String addressId){
        if (fields != null) {
            fields.put("addressId", addressId);
        }
    }

    public int getCollectionCount() {
        return count;
    }

    public void setCollectionCount(int count) {
        this.count = count;
    }

    public void setDuration() {
        this.duration = System.currentTimeMillis();
    }

    public String getDuration() {
        return  String.valueOf((System.currentTimeMillis()-duration)/1000);
    }

    public class SelfPickUp{
        private  JSONObject data;

        public SelfPickUp(JSONObject data) {
            this.data = data;
        }

        public boolean isAvailable() {
            return data.getBooleanValue("available");
        }

        public String getTitle() {
            return data.getString("title");
        }

        public String getExt() {
            return data.getString("ext");
        }

        public void setExt(JSONObject jsonString){
            data.put("ext", jsonString);
        }

        /**
         * Returns the ext object's parcelInfo array as JSON text when it has at least one element,
         * and an empty string when there is no ext key, no parcelInfo, or an empty array.
         */
        public String getParcelInfo() {
            if (data.containsKey("ext")) {
                JSONObject extObject = data.getJSONObject("ext");
                JSONArray dataResult = extObject.getJSONArray("parcelInfo");

                if (dataResult != null && dataResult.size() > 0) {
                    return dataResult.toJSONString();
                }
            }
            return "";
        }
    }

}
