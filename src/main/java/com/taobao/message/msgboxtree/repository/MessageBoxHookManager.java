package com.taobao.message.msgboxtree.repository;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.type.FetchType;

import java.util.ArrayList;
import java.util.List;

/**
 * MessageBoxHookManager
 *
 */

public class MessageBoxHookManager {
    public interface MessageBoxHook {
        /**
         * Hook in use
         * @param userId userId
         * @param fetchSource fetch source
         * @param nodeId node id
         */
        void HookBeforeQueryNodeList(Code userId,FetchType fetchSource,String nodeId);
    }

    /**
     * Static registry shared by all callers, and every access goes through a synchronized method.
     * Duplicates are kept, so a hook registered twice runs twice.
     */
    private static final List<MessageBoxHook> list = new ArrayList<>(4);

    /**
     * register
     * @param listener listener
     */
    public static synchronized void registerMessageBoxHook(MessageBoxHook listener) {
        if (listener == null) {
            return;
        }
        list.add(listener);
    }

    /**
     * unregister
     * @param listener listener
     */
    public static synchronized void unRegisterMessageBoxHook(MessageBoxHook listener) {
        if (listener == null) {
            return;
        }
        // remove drops only the first matching entry, so a hook added twice needs two unregister
        // calls.
        list.remove(listener);
    }

    /**
     * get all hooks
     * @return hooks
     */
    public static synchronized List<MessageBoxHook> getAllMessageBoxHook() {
        // Returns a copy, so callers can iterate without holding the lock.
        return new ArrayList<MessageBoxHook>(list);
    }

    /**
     * before queryNodeList
     * @param userId userId
     * @param fetchSource fetch source
     * @param nodeId node id
     */
    public static void beforeQueryNodeList(Code userId,FetchType fetchSource,String nodeId) {
        // Iterates a snapshot, so a hook may unregister itself during the call without a
        // ConcurrentModificationException.
        List<MessageBoxHook> list = getAllMessageBoxHook();
        for (MessageBoxHook hook : list) {
            try {
                hook.HookBeforeQueryNodeList(userId,fetchSource,nodeId);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
