package com.taobao.message.opensdk.component;

/**
 * Presenter of a chat component; start() begins its work once the view is bound.
 */
public interface BasePresenter {
    void start();
}
