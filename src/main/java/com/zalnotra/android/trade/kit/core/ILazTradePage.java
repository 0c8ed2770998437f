/*
 * Defines what the engine calls on its hosting page: context, component removal, closing, tips,
 * errors and business name.
 */
package com.zalnotra.android.trade.kit.core;

import android.content.Context;

import com.alibaba.android.ultron.component.Component;

/**
 * <p>
 * The interactors with Biz Trade Pages
 */
public interface ILazTradePage {

    Context getPageContext();

    void removeComponent(Component component);

    void close();

    void showTips(String content);

    void showError(String title, String content);

    String getTradeBizName();

}
