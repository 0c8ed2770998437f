/*
 * Presents one checkout item component from JSON: ids, title, image, prices, quantity, status
 * codes, supported operations and optional styled tips. Most getters read by key through the base
 * class on each call, while the nested quantity object is parsed into an ItemQuantity whenever
 * reload runs, including from the constructor. The invalid-group, swipe-menu and group-bundle
 * flags are view state held only in Java fields, which reload leaves unchanged. putOperation,
 * isDeleted, setItemId and setSkuId write back into the JSON.
 */
package com.oblaren.reseller.checkout.component.biz;

import android.text.TextUtils;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.model.ItemQuantity;
import com.oblaren.reseller.checkout.model.TextAttr;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ItemV2Component extends Component {

    private String bundleCode;
    private ItemQuantity itemQuantity;
    private boolean invalidGroup = false;
    private boolean swipeMenuShow = false;
    private boolean  isBundle  = false;

    public ItemV2Component(JSONObject fields) {
        super();
        reload(fields);
    }

    public void setInvalidGroup(boolean invalidGroup) {
        this.invalidGroup = invalidGroup;
    }

    @Override
    public void reload(JSONObject fields) {
        super.reload(fields);
        itemQuantity = generateItemQuantity();
    }

    /**
     * Returns null when "quantity" is absent or holds null, leaving getItemQuantity to retry
     * later.
     */
    private ItemQuantity generateItemQuantity() {
        if (fields.containsKey("quantity")) {
            JSONObject object = fields.getJSONObject("quantity");
            if (object != null) {
                return new ItemQuantity(object);
            }
        }

        return null;
    }

    public String getBizCode() {
        return getString("bizCode");
    }

    public String getItemId() {
        return getString("itemId");
    }

    public String getSkuId() {
        return getString("skuId");
    }

    public String getSkuText() {
        return getString("skuText");
    }

    /**
     * Retries parsing while the cached value is null, e.g. when quantity was missing at the last
     * reload.
     */
    public ItemQuantity getItemQuantity() {
        if (itemQuantity == null) {
            itemQuantity = generateItemQuantity();
        }

        return itemQuantity;
    }

    public String getSellerId() {
        return getString("sellerId");
    }

    public String getImg() {
        return getString("img");
    }

    public String getTitle() {
        return getString("title");
    }

    public String getRadius() {
        return getString("radius");
    }

    /**
     * Reads the same "quantity" key that generateItemQuantity reads as an object, here as an int
     * with default 0.
     */
    public int getQuantity() {
        return getInt("quantity", 0);
    }

    public String getQtyPrefix() {
        return getString("qtyPrefix");
    }

    public String getPrice() {
        return getString("price");
    }

    public String getOriginPrice() {
        return getString("originPrice");
    }

    public String getPrmtRatio() {
        return getString("prmtRatio");
    }

    public String getCartItemId() {
        return getString("cartItemId");
    }

    public String getStockTip() {
        return getString("stockTip");
    }

    public String getFootnote() {
        return getString("footnote");
    }

    public String getBgColor() {
        return getString("bgColor");
    }

    /**
     * Status -1 makes isInvalidDelivered true and -2 makes isValid false; a missing status reads
     * as 0, which is valid and not invalid-delivered.
     */
    public int getStatus() {
        return getInt("status", 0);
    }

    public boolean isInvalidDelivered() {
        return getStatus() == -1;
    }

    public Integer getOperation() {
        return getInt("operation", 0);
    }

    /**
     * Sets operation to -1 in fields, so getOperation afterwards returns -1; nothing is returned.
     */
    public void isDeleted() {
        fields.put("operation", -1);
    }

    public void putOperation(int operation) {
        fields.put("operation", operation);
    }

    public boolean isFlexCombo() {
        return getBoolean("isFlexCombo", false);
    }

    public boolean isGift() {
        return getBoolean("isGift", false);
    }

    public boolean isMultiBuyGroup() {
        return getBoolean("isMultiBuyGroup", false);
    }

    public List<String> getSubIcon() {
        return getList("subIcon", String.class);
    }

    public List<Integer> getSupportedOps() {
        return getList("supportedOps", Integer.class);
    }

    /**
     * True when supportedOps contains -1, e.g. [0, -1]. A missing list or a null element throws
     * inside the loop; the exception is caught and the result is false.
     */
    public boolean supportDelete() {
        try {
            for (Integer integer : getSupportedOps()) {
                if (integer == -1) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return false;
    }

    public boolean isValid() {
        return getStatus() != -2;
    }

    /**
     * Each of the three TextAttr getters returns null when its key is absent or building the
     * TextAttr throws.
     */
    public TextAttr getStockTipExt() {
        TextAttr textAttr = null;
        if(fields.containsKey("stockTipExt")){
            try {
                textAttr = new TextAttr(fields.getJSONObject("stockTipExt"));
            }catch (Exception e){
                textAttr = null;
            }
        }

        return textAttr;
    }

    public TextAttr getFootnoteExt(){
        TextAttr textAttr = null;
        if(fields.containsKey("footnoteExt")){
            try {
                textAttr = new TextAttr(fields.getJSONObject("footnoteExt"));
            }catch (Exception e){
                textAttr = null;
            }
        }

        return textAttr;
    }

    public boolean isInvalidGroup() {
        return invalidGroup;
    }

    /**
     * Never null: a missing or empty commonTip becomes "".
     */
    @NotNull
    public String getCommonTip() {
        String value = getString("commonTip");
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public TextAttr getCommonTipExt(){
        TextAttr textAttr = null;
        if(fields.containsKey("commonTipExt")){
            try {
                textAttr = new TextAttr(fields.getJSONObject("commonTipExt"));
            }catch (Exception e){
                textAttr = null;
            }
        }

        return textAttr;
    }

    public boolean isSwipeMenuShow() {
        return swipeMenuShow;
    }

    public void setSwipeMenuShow(boolean status) {
         swipeMenuShow = status;
    }

    public void setItemId(String value){
        fields.put("itemId",value);
    }

    /**
     * Writes into data, whereas setItemId and putOperation write into fields.
     */
    public void setSkuId(String skuId) { data.put("skuId",skuId); }

    public void setGroupBundle(boolean bundle) {
        isBundle = bundle;
    }

    public boolean isGroupBundle() {
       return  isBundle;
    }

    /**
     * Serialises the current fields, including values written by putOperation, isDeleted and
     * setItemId.
     */
    public String toJsonString() {
        return fields.toJSONString();

    }

    /**
     * Reads bgColor from data and returns null when that key is absent; getBgColor reads the same
     * key through getString.
     */
    public String getBackgroundColor() {
        if(data.containsKey("bgColor")) {
            return data.getString("bgColor");
        }
        return null;
    }
}
