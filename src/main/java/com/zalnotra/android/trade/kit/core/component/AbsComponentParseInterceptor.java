/*
 * Keeps a map from component type to parse interceptor. Subclasses fill it in
 * registerComponentParseInterceptors, which the constructor calls right after creating the map.
 * Callers can add, replace or remove entries later.
 */
package com.zalnotra.android.trade.kit.core.component;

import com.alibaba.android.ultron.open.IComponentParseIntercept;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件解析前的拦截器
 */
public abstract class AbsComponentParseInterceptor {

    // 具体的TradeFragment可以按需添加拦截器，key是组件类型
    protected Map<String,IComponentParseIntercept> mInterceptors;

    public AbsComponentParseInterceptor() {
        mInterceptors = new HashMap<>();
        // This runs before subclass field initializers, so overrides must not depend on fields the
        // subclass sets itself.
        registerComponentParseInterceptors();
    }

    public abstract void registerComponentParseInterceptors();

    public Map<String, IComponentParseIntercept> getIntercepts() {
        return mInterceptors;
    }

    public void addIntercept(String containerType,IComponentParseIntercept intercept) {
        mInterceptors.put(containerType,intercept);
    }

    public void removeIntercept(String containerType){
        mInterceptors.remove(containerType);
    }
}
