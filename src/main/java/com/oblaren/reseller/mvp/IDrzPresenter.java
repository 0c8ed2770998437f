/*
 * Binds a presenter to a view and later releases it.
 */
package com.oblaren.reseller.mvp;

/**
 * Presenter能力抽象接口定义
 *
 * @param <V>
 */

public interface IDrzPresenter<V> {

    void attach(V view);

    void detach();

}
