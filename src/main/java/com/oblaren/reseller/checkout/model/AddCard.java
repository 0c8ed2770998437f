/*
 * Read-mostly view of an add-card form's JSON, queried key by key, with each getter falling back
 * to a default when the object or the key is absent. Identifier-like fields (entryId, methodCode,
 * channelCode, promotionId, saveTitle) fall back to null, most text fields to an empty string, and
 * flags to false. Nested arrays become lists: card BIN strings and CardBrand wrappers, and the
 * brands are also flattened into a comma-separated string. The one setter writes the
 * open-save-button flag back into the same JSON object, so anyone else holding that object sees
 * the change.
 */
package com.oblaren.reseller.checkout.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class AddCard implements Serializable {

    /**
     * Held by reference, not copied, and null when built from a null argument, which the getters
     * check for.
     */
    private JSONObject data;

    public AddCard(JSONObject jsonObject) {
        this.data = jsonObject;
    }

    /**
     * Starts from an empty object so that setOpenSaveBtn can write to it and every getter returns
     * its default.
     */
    public AddCard() {
        this.data = new JSONObject();
    }

    /**
     * Returns "" rather than null when missing, unlike getEntryId below.
     */
    public String getTitle() {
        if (data != null && data.containsKey("title")) {
            return data.getString("title");
        }
        return "";
    }

    public String getEntryId() {
        if (data != null && data.containsKey("entryId")) {
            return data.getString("entryId");
        }
        return null;
    }

    /**
     * Builds a fresh list on each call and keeps only String elements, so numbers or objects in
     * the array are dropped. An absent key gives an empty list, never null.
     */
    public ArrayList<String> getCardBinList() {
        ArrayList<String> list = new ArrayList<>();
        if (data != null && data.containsKey("cardBinList")) {
            for (Object o : data.getJSONArray("cardBinList")) {
                if (o instanceof String) {
                    list.add((String) o);
                }
            }
        }
        return list;
    }

    public String getMethodCode() {
        if (data != null && data.containsKey("methodCode")) {
            return data.getString("methodCode");
        }
        return null;
    }

    public String getChannelCode() {
        if (data != null && data.containsKey("channelCode")) {
            return data.getString("channelCode");
        }
        return null;
    }

    public String getPromotionId() {
        if (data != null && data.containsKey("promotionId")) {
            return data.getString("promotionId");
        }
        return null;
    }

    public String getCacheKey() {
        if (data != null && data.containsKey("cacheKey")) {
            return data.getString("cacheKey");
        }
        return "";
    }


    public String getSaveTitle() {
        if (data != null && data.containsKey("saveTitle")) {
            return data.getString("saveTitle");
        }
        return null;
    }


    public boolean isHideSwitch() {
        if (data != null && data.containsKey("hideSwitch")) {
            return data.getBoolean("hideSwitch");
        }
        return false;
    }


    public boolean isSaveBtnUsable() {
        if (data != null && data.containsKey("saveBtnUsable")) {
            return data.getBoolean("saveBtnUsable");
        }
        return false;
    }


    public String getPrefixIndex() {
        if (data != null && data.containsKey("prefixIndex")) {
            return data.getString("prefixIndex");
        }
        return "";
    }

    public String getHeaderTip() {
        if (data != null && data.containsKey("headerTip")) {
            return data.getString("headerTip");
        }
        return "";
    }


    public String getSubServiceOption() {
        if (data != null && data.containsKey("subServiceOption")) {
            return data.getString("subServiceOption");
        }
        return "";
    }


    /**
     * The current month and year come back as strings, "" when missing, and no parsing happens
     * here.
     */
    public String getCurrentMonth() {
        if (data != null && data.containsKey("currentMonth")) {
            return data.getString("currentMonth");
        }
        return "";
    }

    public String getCurrentYear() {
        if (data != null && data.containsKey("currentYear")) {
            return data.getString("currentYear");
        }
        return "";
    }

    /**
     * CardBinNumberNotMatchTip
     * @return
     */
    public String getCardBinNotMatchTip() {
        if (data != null && data.containsKey("cardBinNotMatchTip")) {
            return data.getString("cardBinNotMatchTip");
        }
        return "";
    }


    public String getExpiryYear() {
        if (data != null && data.containsKey("expiryYear")) {
            return data.getString("expiryYear");
        }
        return "";
    }


    public String getRsaPublicKey(){
        if (data != null && data.containsKey("rsaPublicKey")) {
            return data.getString("rsaPublicKey");
        }
        return "";
    }



    public String getSaveSubtitle(){
        if (data != null && data.containsKey("saveSubtitle")) {
            return data.getString("saveSubtitle");
        }
        return "";
    }


    /**
     * Wraps each JSONObject element in a new CardBrand and skips other element types. Any
     * exception stops the loop and returns the brands collected so far, so the result may be
     * partial but is never null.
     */
    public ArrayList<CardBrand> getCardBrandList() {
        ArrayList<CardBrand> list = new ArrayList<CardBrand>();
        try {
            if (data != null && data.containsKey("cardBrandList")) {
                JSONArray array = data.getJSONArray("cardBrandList");
                for (int i = 0; i < array.size(); i++) {
                    Object o = array.get(i);
                    if (o instanceof JSONObject) {
                        list.add(new CardBrand((JSONObject) o));
                    }
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return list;
    }

    /**
     * Lowercases each brand name and appends a comma after every one, trailing comma included. For
     * example, names "Visa" and "JCB" give "visa,jcb,", no brands give "", and a brand without a
     * name adds a bare ",".
     */
    public String getCardBrandListToString() {
        StringBuilder builder = new StringBuilder();
        for (CardBrand cardBrand : getCardBrandList()) {
            builder.append(cardBrand.getName().toLowerCase());
            builder.append(",");
        }
        return builder.toString();
    }

    public String getExpiryDateTip() {
        if (data != null && data.containsKey("expiryDateTip")) {
            return data.getString("expiryDateTip");
        }
        return "";
    }


    public String getNameOnCardTip() {
        if (data != null && data.containsKey("nameOnCardTip")) {
            return data.getString("nameOnCardTip");
        }
        return "";
    }


    public String getPhoneTip() {
        if (data != null && data.containsKey("phoneNumberTip")) {
            return data.getString("phoneNumberTip");
        }
        return "";
    }

    public String getTempToken() {
        if (data != null && data.containsKey("tempToken")) {
            return data.getString("tempToken");
        }
        return "";
    }


    public String getAddCardType() {
        if (data != null && data.containsKey("addCardType")) {
            return data.getString("addCardType");
        }
        return "";
    }


    /**
     * A plain string field, separate from the cardBrandList array read by getCardBrandList.
     */
    public String getCardBrand() {
        if (data != null && data.containsKey("cardBrand")) {
            return data.getString("cardBrand");
        }
        return "";
    }


    public String getCvvTip() {
        if (data != null && data.containsKey("cvvTip")) {
            return data.getString("cvvTip");
        }
        return "";
    }


    public String getLimitYear() {
        if (data != null && data.containsKey("limitYear")) {
            return data.getString("limitYear");
        }
        return "";
    }


    public String getClientId() {
        if (data != null && data.containsKey("clientId")) {
            return data.getString("clientId");
        }
        return "";
    }

    public String getPastedCard() {
        if (data != null && data.containsKey("pastedCard")) {
            return data.getString("pastedCard");
        }
        return "";
    }


    public String getExpiryMonth() {
        if (data != null && data.containsKey("expiryMonth")) {
            return data.getString("expiryMonth");
        }
        return "";
    }

    public String getBlackListTip() {
        if (data != null && data.containsKey("blackListTip")) {
            return data.getString("blackListTip");
        }
        return "";
    }


    /**
     * Reads the nested miniParams.title, returning "" when either the outer key or the inner title
     * is missing.
     */
    public String getMiniParamsTitle() {
        if (data != null && data.containsKey("miniParams")) {
            JSONObject param = data.getJSONObject("miniParams");
            if (param.containsKey("title")) {
                return param.getString("title");
            }
        }
        return "";
    }


    public String getCardNumberTip() {
        if (data != null && data.containsKey("cardNumberTip")) {
            return data.getString("cardNumberTip");
        }
        return "";
    }


    /**
     * The JSON key keeps the "is" prefix, so it is "isShowSaveBtn".
     */
    public boolean isShowSaveBtn() {
        if (data != null && data.containsKey("isShowSaveBtn")) {
            return data.getBoolean("isShowSaveBtn");
        }
        return false;
    }

    public String getTimeStamp() {
        if (data != null && data.containsKey("timeStamp")) {
            return data.getString("timeStamp");
        }
        return "";
    }


    /**
     * Writes straight into the wrapped JSON without the null check the getters use, so it needs a
     * non-null object. Both constructors give one unless null is passed in. isOpenSaveBtn then
     * reads the stored value.
     */
    public void setOpenSaveBtn(boolean openSaveBtn) {
        data.put("isOpenSaveBtn", openSaveBtn);
    }


    /**
     * Reports false until the key is set, either by the incoming JSON or by setOpenSaveBtn.
     */
    public boolean isOpenSaveBtn() {
        if (data != null && data.containsKey("isOpenSaveBtn")) {
            return data.getBoolean("isOpenSaveBtn");
        }
        return false;
    }


    public String getTokenServerUrl() {
        if (data != null && data.containsKey("tokenServerUrl")) {
            return data.getString("tokenServerUrl");
        }
        return "";
    }
}
