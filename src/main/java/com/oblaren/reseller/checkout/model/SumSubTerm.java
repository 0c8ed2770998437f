/*
 * Holds one subtotal line as public fields: title and amount, optional styling and a popup tip.
 * The getters turn null or empty strings into "" and wrap the JSON extras in TextAttr or PopupTip.
 */
package com.oblaren.reseller.checkout.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

@Keep
public class SumSubTerm implements Serializable {
    public String title;
    public JSONObject titleExt;
    public String amount;
    public JSONObject amountExt;


    public JSONObject tip;

    public SumSubTerm() {
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public TextAttr getTitleExt() {
        try {
            // A null titleExt still yields a TextAttr, whose getters then fall back to their
            // defaults, such as black text.
            return new TextAttr(titleExt);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAmount() {
        return TextUtils.isEmpty(amount) ? "" : amount;
    }

    public TextAttr getAmountExt() {
        try {
            return new TextAttr(amountExt);
        } catch (Exception e) {
            return null;
        }
    }

    public PopupTip getTip() {
        if (tip != null) {
            try {
                return new PopupTip(tip);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
