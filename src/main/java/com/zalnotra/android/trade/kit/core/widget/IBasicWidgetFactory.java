package com.zalnotra.android.trade.kit.core.widget;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Creator for general app Widgets, such as Passwords check,/toast /dialogs
 *
 */
public interface IBasicWidgetFactory {

    /**
     * create loading dialog with the host context, such as activity, fragment. So dialog will be stick
     * on the view tree.
     */
    ITradeLoadingDialog createLoadingDialog(@NonNull Context hostContext);

}
