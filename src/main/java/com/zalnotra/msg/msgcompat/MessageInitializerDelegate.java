/*
 * Static helpers that check and repair the messaging SDK's setup for a login identifier. Each
 * check looks up the TreeEngine that Module holds for an identifier. checkSdkInit only reports
 * whether one exists, checkTreeInit restarts the current user's engine when its tree has no root
 * node, and reInitIMSDK starts the initializer when no engine is found and then looks it up again.
 */
package com.zalnotra.msg.msgcompat;

import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.utils.LoginUtils;
import com.taobao.message.kit.core.Module;
import com.taobao.message.msgboxtree.engine.TreeEngine;
import com.taobao.message.msgboxtree.engine.TreeEngineImpl;
import com.taobao.message.platform.MessageInitializer;

import java.util.ArrayList;
import java.util.List;

public class MessageInitializerDelegate {

    private static final String TAG = "MessageInit";

    public static boolean checkMessageDataInit(String identifier) {
        return MessageInitializer.checkMessageDataInit(identifier);
    }

    public static void checkTreeInit() {
        try {
            // The engine is looked up under the logged-in user's identifier and cast to
            // TreeEngineImpl, which throws if another implementation is registered.
            TreeEngineImpl engine = (TreeEngineImpl) Module.getInstance().get(TreeEngine.class, LoginUtils.getLoginIdentifier());
            if (engine != null) {
                // A tree without a root node counts as not set up, so the engine is restarted; an
                // engine that has a root is left alone.
                if (engine.getTree().getRootNode() == null) {
                    engine.restart();
                }
            }
        } catch (Throwable e) {
            //这里需要先catch一下，防止cast error引起的crash
            LLog.e("MessageInitializerDelegate", "messagebox tree init error " + e.getMessage());
        }
    }

    public static boolean checkSdkInit(String identifier) {
        // Any Throwable from the lookup is printed and leads to a false result.
        try {
            if (Module.getInstance().get(TreeEngine.class, identifier) != null) {
                LLog.e(TAG, "checkSdkInit Success ");
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LLog.e(TAG, "checkSdkInit Error ");
        return false;
    }

    //未初始化 需要重新初始化
    public static boolean reInitIMSDK(String identifier) {
        boolean hasInit = false;
        // An engine that is already present returns true at once without starting anything.
        if (Module.getInstance().get(TreeEngine.class, identifier) == null) {
            LLog.d(TAG, "init error");
            System.currentTimeMillis();
            List<String> identfier = new ArrayList<>();
            identfier.add(identifier);
            // The initializer takes a list, so the single identifier is wrapped in a one-element
            // list.
            MessageInitializer.start(identfier);
            // Success is judged only by looking the engine up again right after start returns.
            if (Module.getInstance().get(TreeEngine.class, identifier) != null) {
                LLog.d(TAG, "reinit success");
                hasInit = true;
            } else {
                LLog.d(TAG, "reinit error");
                hasInit = false;
            }
        } else {
            LLog.d(TAG, "init success");
            hasInit = true;
        }
        return hasInit;
    }
}
