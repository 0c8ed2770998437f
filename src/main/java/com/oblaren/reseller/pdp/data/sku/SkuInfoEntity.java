/*
 * Holds the data of one SKU from the product page and turns its price into display text. The three
 * price helpers share one rule: use the formatted special price when it is non-empty, otherwise
 * the formatted regular price. For that reason priceInfo must be set before any of them is called.
 * SkuPanelEntity reads stockQuantity, salable and propPath from these objects to pick the current
 * SKU and its selected property values.
 */
package com.oblaren.reseller.pdp.data.sku;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.oblaren.reseller.R;
import com.oblaren.reseller.pdp.data.PDPParameters;
import com.oblaren.reseller.pdp.data.price.PDPPriceEntity;
import com.oblaren.reseller.pdp.data.productinfo.PDPDelivery;
import com.oblaren.reseller.pdp.data.productinfo.PDPMediaInfo;

public class SkuInfoEntity {

    public String itemId;
    public String skuId;
    public String innerId;
    public String status;
    /**
     * SkuPanelEntity treats a SKU as available only when this is not "0" and salable is exactly
     * "true".
     */
    public String stockQuantity;
    public String salable;
    /**
     * With symbol "$" and text "$12.50", character 0 gets the pdp_sku_price_pre style and
     * characters 1 to 5 get pdp_sku_price. When both prices are empty, an empty SpannableString is
     * returned.
     */
    public SpannableString modifySpanablePriceText(String symbol, Context context){
        String text = null;
        text = priceInfo.getFormatSpecialPrice();
        if(TextUtils.isEmpty(text)){
            text = priceInfo.getFormatPrice();
        }
        if(!TextUtils.isEmpty(text)){
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.pdp_sku_price_pre) , 0, symbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.pdp_sku_price) , symbol.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        }
        return new SpannableString("");
    }

    public String modifyPriceText(String symbol, Context context){
        String text = null;
        text = priceInfo.getFormatSpecialPrice();
        if(TextUtils.isEmpty(text)){
            text = priceInfo.getFormatPrice();
        }
        if(!TextUtils.isEmpty(text)){
            return text;
        }
        return "";
    }

    /**
     * Returns 0 when both price values are empty.
     */
    public float modifyPriceTextValue(Context context){
        String text = null;
        text = priceInfo.getFormatSpecialPriceValue();
        if(TextUtils.isEmpty(text)){
            text = priceInfo.getFormatPriceValue();
        }
        if(!TextUtils.isEmpty(text)){
            // Commas are stripped before parsing, so "1,299.50" becomes 1299.5; text that is still
            // not numeric makes parseFloat throw NumberFormatException.
            String newString = text.replace(",", "");
            return Float.parseFloat(newString);
        }
        return 0.0f;
    }

    public PDPPriceEntity priceInfo;
    /**
     * Semicolon-separated propertyId,valueId pairs such as "1,10;2,20", split apart by
     * SkuPanelEntity.
     */
    public String propPath;
    public PDPDelivery delivery;
    public PDPMediaInfo mediaInfo;
    public String tag;
    public String auditStatus;
    public String simpleSku;
    public PDPParameters pdpParameters;
    public String maxBuyQuantity;
}
