/*
 * Callbacks a presenter uses to deliver a page, report failure, and get a Context.
 */
package com.zalnotra.msg.module.selectproducts.base;

import android.content.Context;

import java.util.List;

/**
 * #Description: BaseMsgProductsView
 */

public interface BaseMsgProductsView<T> {
    void showData(List<T> msgProducts);
    void showError();
    Context getViewContext();
}
