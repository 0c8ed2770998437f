/*
 * Callback that dispatchAction runs for an event whose action it is registered under, returning
 * whether it handled the event.
 */
package com.taobao.message.opensdk.component.panel.helper;

/**
 *ActionHandler
 */
public interface ActionHandler {
    boolean execute(ActionEventHelper.ActionEvent event);
}
