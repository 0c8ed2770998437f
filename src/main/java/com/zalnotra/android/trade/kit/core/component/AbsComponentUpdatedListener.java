/*
 * Keeps a map from component type to update listener. Subclasses fill it in
 * registerComponentUpdateListeners, which the constructor calls once the map exists.
 */
package com.zalnotra.android.trade.kit.core.component;

import android.text.TextUtils;

import com.alibaba.android.ultron.open.IComponentUpdatedListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件数据更新的监听
 */
public abstract class AbsComponentUpdatedListener {
    // 具体的AbsLazTradeFragment可以按需添加监听器，key是组件类型
    protected Map<String, IComponentUpdatedListener> listeners;

    public AbsComponentUpdatedListener() {
        listeners = new HashMap<>();
        // This runs before subclass field initializers, so overrides see those fields unset.
        registerComponentUpdateListeners();
    }

    public abstract void registerComponentUpdateListeners();

    public Map<String, IComponentUpdatedListener> getListeners() {
        return listeners;
    }

    public void addListener(String componentType, IComponentUpdatedListener listener) {
        // An empty type or a null listener is ignored, so this method never adds such entries; a
        // repeated type replaces the earlier listener.
        if(TextUtils.isEmpty(componentType) || listener == null) {
            return;
        }
        this.listeners.put(componentType, listener);
    }

    public void removeListener(String componentType) {
        // Removing a type that is not present does nothing.
        if(listeners.containsKey(componentType)) {
            listeners.remove(componentType);
        }
    }

}
