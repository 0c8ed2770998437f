/*
 * Callback passed with an insert, called once storing has finished.
 */
package com.oblaren.reseller.messages.listener;

public interface MessageInsertListener {

    void onInsertFinish();
}
