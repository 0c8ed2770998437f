/*
 * Customer contract for creating image views from view-constructor arguments and for handling the
 * intent passed on a notification click.
 */
package com.zalnotra.msg.ui.open;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.zalnotra.msg.ui.view.viewwraper.viewinterface.IUrlImageView;

public interface ICommonUICustomer extends IMessageCustomer {
    IUrlImageView createImageView(Context context, AttributeSet attrs, int defStyleAttr);

    void handleNotificationClickParams(Intent intent);
}
