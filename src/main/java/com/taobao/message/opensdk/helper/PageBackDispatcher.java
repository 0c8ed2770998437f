/*
 * Routes activity results to the listener registered for their request code, holding one listener
 * per code. add replaces any earlier listener for the same code. dispatch returns true only when a
 * non-null listener was found and called, so the caller can fall back to its own handling
 * otherwise.
 */
package com.taobao.message.opensdk.helper;

import android.content.Intent;

import com.taobao.message.uicommon.listener.OnPageBackListener;

import java.util.HashMap;
import java.util.Map;

public class PageBackDispatcher {

    private Map<Integer, OnPageBackListener> mBackHandlerMap = new HashMap<>();

    /**
     * 分发,有处理则返回true,没有则返回false
     */
    public boolean dispatch(final int requestCode, int resultCode, final Intent data) {
        if (mBackHandlerMap.containsKey(requestCode)) {
            OnPageBackListener onPageBackHandler = mBackHandlerMap.get(requestCode);
            // A code registered with a null listener counts as unhandled.
            if (onPageBackHandler != null) {
                onPageBackHandler.onBack(requestCode, resultCode, data);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void add(int requestCode, OnPageBackListener handler) {
        mBackHandlerMap.put(requestCode, handler);
    }

    public void remove(int requestCode) {
        mBackHandlerMap.remove(requestCode);
    }

    public void removeAll() {
        mBackHandlerMap.clear();
    }
}
