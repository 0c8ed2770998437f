/*
 * Fallback common UI customer: image views are plain UrlImageView instances built from the given
 * constructor arguments, and notification click intents are ignored.
 */
package com.zalnotra.msg.ui.open;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.zalnotra.msg.ui.view.viewwraper.UrlImageView;
import com.zalnotra.msg.ui.view.viewwraper.viewinterface.IUrlImageView;

public class DefaultCommUICustomer implements ICommonUICustomer{
    @Override
    public IUrlImageView createImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        return new UrlImageView(context,attrs,defStyleAttr);
    }

    @Override
    public void handleNotificationClickParams(Intent intent) {
        //do nothing by default
    }
}
