/*
 * Supplies the trade kit's loading dialog: each createLoadingDialog call builds a new
 * LazTradeLoadingDialog bound to the given context, keeping no cache or shared state.
 */
package com.oblaren.reseller.checkout.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalnotra.android.trade.kit.core.widget.IBasicWidgetFactory;
import com.zalnotra.android.trade.kit.core.widget.ITradeLoadingDialog;

public class DrzBasicWidgetFactory implements IBasicWidgetFactory {
    @Override
    public ITradeLoadingDialog createLoadingDialog(@NonNull Context context) {
        return new LazTradeLoadingDialog(context);
    }
}
