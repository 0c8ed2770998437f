/*
 * Models one shop block at checkout. On reload it parses the nested "checkbox", "button",
 * "progress", "delivery" and "promotion" objects into cached models. Plain strings such as logo,
 * name and ids are read straight from the fields on each call. The lazy getters rebuild a model
 * whenever its cache is null, so a missing key stays null but is looked up again on every call.
 * isAddOnNodeEmpty and getLeadingTime inspect the raw JSON instead of the cached models.
 */
package com.oblaren.reseller.checkout.component.biz;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.model.ActionButton;
import com.oblaren.reseller.checkout.model.Checkbox;
import com.oblaren.reseller.checkout.model.Progress;
import com.oblaren.reseller.checkout.model.ShopDelivery;
import com.oblaren.reseller.checkout.model.ShopPromotion;
import com.oblaren.reseller.checkout.model.StyleableText;

import java.util.List;

public class ShopComponent extends Component {
    private Checkbox checkbox;
    private ActionButton actionButton;
    private Progress progress;
    private ShopDelivery delivery;
    private ShopPromotion promotion;

    public ShopComponent(JSONObject fields) {
        reload(fields);
    }

    /**
     * super.reload goes first because each generate method reads this.fields.
     */
    public void reload(JSONObject fields) {
        super.reload(fields);
        checkbox = generateCheckbox();
        actionButton = generateActionButton();
        progress = generateProgressBar();
        delivery = generateShopDelivery();
        promotion = generateShopPromotion();

    }

    private Checkbox generateCheckbox() {
        if (this.fields.containsKey("checkbox")) {
            JSONObject fields = this.fields.getJSONObject("checkbox");
            if (fields !=  null) {
                return new Checkbox(fields);
            }
        }
        return null;
    }

    private ActionButton generateActionButton() {
        if (this.fields.containsKey("button")) {
            JSONObject fields = this.fields.getJSONObject("button");
            if (fields !=  null) {
                return new ActionButton(fields);
            }
        }
        return null;
    }

    private ShopPromotion generateShopPromotion() {
        if (this.fields.containsKey("promotion")) {
            JSONObject fields = this.fields.getJSONObject("promotion");
            if (fields != null) {
                return new ShopPromotion(fields);
            }
        }
        return null;
    }

    private ShopDelivery generateShopDelivery() {
        if (this.fields.containsKey("delivery")) {
            JSONObject fields = this.fields.getJSONObject("delivery");
            if (fields != null) {
                return new ShopDelivery(fields);
            }
        }
        return null;
    }

    private Progress generateProgressBar() {
        if (this.fields.containsKey("progress")) {
            JSONObject fields = this.fields.getJSONObject("progress");
            if (fields != null) {
                return new Progress(fields);
            }
        }
        return null;
    }

    /**
     * True when "delivery" is absent or null, or when its "fee" and "leadtime" arrays are both
     * missing or empty. For example, an empty fee array with one leadtime entry gives false.
     */
    public boolean isAddOnNodeEmpty() {
        if (fields.containsKey("delivery")) {
            JSONObject delivery = fields.getJSONObject("delivery");
            if (delivery == null) {
                return true;
            }
            JSONArray noticeLine = delivery.getJSONArray("fee");
            JSONArray retentionLine = delivery.getJSONArray("leadtime");
            boolean isNoticeLineEmpty = noticeLine == null || noticeLine.isEmpty();
            boolean isRetentionLine = retentionLine == null || retentionLine.isEmpty();
            return isNoticeLineEmpty && isRetentionLine;
        }
        return true;
    }

    public Checkbox getCheckbox() {
        if (checkbox == null) {
            checkbox = generateCheckbox();
        }
        return checkbox;
    }

    public String getLogo() {
        return getString("logo");
    }

    public String getSellerId() {
        return getString("sellerId");
    }

    public String getShopName() {
        return getString("name");
    }

    public String getShopId() {
        return getString("shopId");
    }

    public String getLink() {
        return getString("link");
    }

    public String getBizType() {
        return getString("bizType");
    }

    public String getSubType() {
        return getString("subType");
    }

    /**
     * Codes compared against the "buyMoreType" field.
     */
    public static final int BUY_MORE_TYPE_PROMOTION = 1;

    public static final int BUY_MORE_TYPE_DELIVERY = 2;

    /**
     * An absent field yields 2, the delivery type.
     */
    public int getBuyMoreType() {
        return getInt("buyMoreType", BUY_MORE_TYPE_DELIVERY);
    }

    public ActionButton getActionButton() {
        if (actionButton == null) {
            actionButton = generateActionButton();
        }
        return actionButton;
    }

    /**
     * Affects only an already cached Checkbox; it does not build one.
     */
    public void setSelected(boolean isSelected) {
        if (checkbox != null) {
            checkbox.setSelected(isSelected);
        }
    }

    public Progress getProgress() {
        if (progress == null) {
            progress = generateProgressBar();
        }
        return progress;
    }

    public ShopPromotion getPromotion() {
        if (promotion == null) {
            promotion = generateShopPromotion();
        }
        return promotion;
    }

    /**
     * Reads the top-level "leadingTime" array, not the delivery's "leadtime", and parses it again
     * into StyleableText items. Any Throwable, including one caused by a null value under the key,
     * yields null, the same result as an absent key.
     */
    public List<StyleableText> getLeadingTime() {
        if (fields.containsKey("leadingTime")) {
            try {
                return JSON.parseArray(fields.getJSONArray("leadingTime").toJSONString(), StyleableText.class);
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    public ShopDelivery getDelivery() {
        if (delivery == null) {
            delivery = generateShopDelivery();
        }
        return delivery;
    }
}
