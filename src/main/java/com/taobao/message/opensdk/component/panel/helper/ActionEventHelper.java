/*
 * Routes an ActionEvent to the handler registered under its action string, or else to a default
 * handler that does nothing and returns false until replaced. Each action has at most one handler,
 * and registering again replaces it. The constants name the built-in actions.
 */
package com.taobao.message.opensdk.component.panel.helper;

import com.taobao.message.uicommon.model.Event;

import java.util.HashMap;
import java.util.Map;

/**
 *ActionEventHelper
 */
public class ActionEventHelper {

    /**
     * build in 默认
     */
    public static final String ACTION_0 = "default";

    /**
     * build in 拍照
     */
    public static final String ACTION_PHOTO = "photo";
    /**
     * build in 相册
     */
    public static final String ACTION_ALBUM = "album";
    /**
     * build in 扫一扫
     */
    public static final String ACTION_SCAN = "scancode";

    /**
     * Keyed by action name; a null handler may be stored and is treated as absent.
     */
    private Map<String, ActionHandler> mExtendToolHandlerMap = new HashMap<>();

    private ActionHandler defaultHandler = new ActionHandler() {
        @Override
        public boolean execute(ActionEvent extendTool) {
            return false;
        }
    };

    public void registerActionHandler(String action, ActionHandler handler) {

        mExtendToolHandlerMap.put(action, handler);
    }

    public void unregisterActionHandler(String action) {
        mExtendToolHandlerMap.remove(action);
    }

    public void unregisterAllActionHandler() {
        mExtendToolHandlerMap.clear();
    }

    /**
     * Null is ignored, so defaultHandler is never null and dispatchAction can always call it.
     */
    public void setDefaultHandler(ActionHandler handler) {
        if (handler == null) {
            return;
        }
        this.defaultHandler = handler;
    }

    public void dispatchAction(ActionEvent event) {

        // The default runs when the action has no entry or its entry is null; the handlers'
        // boolean results are not read.
        if (mExtendToolHandlerMap.containsKey(event.action())) {
            ActionHandler handler = mExtendToolHandlerMap.get(event.action());
            if (handler != null) {
                handler.execute(event);
                return;
            }
        }
        defaultHandler.execute(event);
    }


    /**
     * Event whose name is its action, with an optional URL kept in the inherited arg0; url() casts
     * arg0 to String.
     */
    public static class ActionEvent extends Event {
        public ActionEvent(String name) {
            super(name);
        }

        public String action() {
            return name;
        }

        public void url(String url) {
            this.arg0 = url;
        }

        public String url() {
            return (String) this.arg0;
        }
    }
}
