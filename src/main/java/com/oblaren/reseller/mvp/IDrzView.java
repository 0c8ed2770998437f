package com.oblaren.reseller.mvp;

import android.content.Context;

/**
 * View能力抽象接口定义
 * View ability abstract interface definition
 *
 */

public interface IDrzView {

    /**
     * The presenter builds its model only when this returns a non-null context.
     */
    Context getViewContext();

    void showLoading();

    void dismissLoading();

}
