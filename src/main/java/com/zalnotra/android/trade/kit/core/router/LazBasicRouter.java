/*
 * Base router that implements the shorter forward overloads by delegating with null extras. It
 * also stashes components by request code, so the component that started a for-result navigation
 * can be found again, and it empties that stash on destroy.
 */
package com.zalnotra.android.trade.kit.core.router;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.ultron.component.Component;

import java.util.HashMap;
import java.util.Map;

public abstract class LazBasicRouter implements ILazRouter {

    public Map<Integer, Component> STASH = new HashMap<>();

    public Component getStashComponent(int requestCode) {
        return STASH.get(requestCode);
    }

    public void removeStashComponent(int requestCode) {
        STASH.remove(requestCode);
    }

    public void clearStash() {
        STASH.clear();
    }

    @Override
    public void forward(Context context, String url) {
        forward(context, url, null);
    }

    @Override
    public void forwardForResult(Context context, String url, int requestCode) {
        // A null context or empty URL is dropped here without delegating.
        if (context != null && !TextUtils.isEmpty(url)) {
            forwardForResult(context, url, null, requestCode);
        }
    }

    @Override
    public void onDestroy() {
        clearStash();
    }
}
