package com.oblaren.reseller.checkout.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The pop-up tip attached to an order total line, kept as the server sent it.
 */
public class PopupTip implements Serializable {

    private final JSONObject data;

    public PopupTip(JSONObject data) {
        this.data = data;
    }
}
