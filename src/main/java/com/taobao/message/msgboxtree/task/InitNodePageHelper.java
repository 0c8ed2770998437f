/*
 * Serializes node page initialization across the process with one static flag guarded by a lock
 * object. It also keeps per-identifier, per-code paging state in KVStore. A caller must call
 * onCompleted after tryInit returns true; otherwise later callers wait and then give up.
 */
package com.taobao.message.msgboxtree.task;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.util.KVStore;
import com.taobao.message.kit.util.ValueUtil;

public class InitNodePageHelper {
    private static final String KEY_INIT_NODE_CURSOR = "init_node_page_cursor_%s_%s";
    private static final String KEY_INIT_NODE_NEXTFROMSESSIONLIST = "init_node_page_nextFromSessionList_%s_%s";

    private static Object sync = new Object();
    private static boolean isIniting = false;

    /**
     * Waits at most 60 seconds, once, for a running init. If the flag is still set afterward it
     * returns false; otherwise it claims the flag and returns true.
     */
    public final static synchronized boolean tryInit(String identifier,long cursor){
        synchronized (sync){
            if(isIniting){
                try {
                    sync.wait(60000);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early and falls through to the second check.
                    e.printStackTrace();
                }
            }
            if(isIniting){
                return false;
            }
            isIniting = true;
            return true;
        }
    }

    public static void onCompleted(){
        synchronized (sync){
            isIniting = false;
            // Wakes every waiting tryInit caller. Each re-enters the lock in turn, so the first
            // claims the flag and the rest see it set and return false.
            sync.notifyAll();
        }
    }

    private static String getNodeCursorKey(String identifier, Code code) {
        // Keys combine a fixed prefix, the identifier and the code's string form. For example,
        // identifier "a" gives "init_node_page_cursor_a_" followed by that string.
        return String.format(KEY_INIT_NODE_CURSOR, identifier, code.toString());
    }

    public static long getInitNodeCursor(String identifier,Code code){
        return ValueUtil.getLong(KVStore.getStringKV(getNodeCursorKey(identifier, code)));
    }

    public static void putInitNodeCursor(String identifier,Code code,long cursor){
        // The cursor is stored as its decimal string and parsed back by getInitNodeCursor.
        KVStore.addStringKV(getNodeCursorKey(identifier, code), String.valueOf(cursor));
    }


    private static String getNodeNextFromSessionListKey(String identifier, Code code) {
        return String.format(KEY_INIT_NODE_NEXTFROMSESSIONLIST, identifier, code.toString());
    }

    public static String getInitNodeNextFromSessionList(String identifier,Code code){
        return KVStore.getStringKV(getNodeNextFromSessionListKey(identifier, code));
    }

    public static void putInitNodeNextFromSessionList(String identifier,Code code,String nextList){
        KVStore.addStringKV(getNodeNextFromSessionListKey(identifier, code), nextList);
    }
}
