/*
 * Collects component classes into three lists: Weex modules, Weex components and WV plugins.
 * Classes added by class alone must carry the WxWvComponent annotation, and its key and bundleName
 * fill the entry. The WV plugin overload that takes a namespace and a bundleName skips the
 * annotation and checks its arguments instead. The getters return the live lists, so callers see
 * later additions and the effect of clean.
 */
package com.zalnotra.android.compat.wvweex;

import android.text.TextUtils;

import com.zalnotra.android.utils.LLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 注意：Hybrid容器的相关业务登记逻辑尽量放到这里！
 */

public class WComponentsMgr {
    private static final String TAG = "WComponentsMgr";

    private ArrayList<WxWvCompInfo> lstWeexModules = new ArrayList<>();
    private ArrayList<WxWvCompInfo> lstWeexComponents = new ArrayList<>();
    private ArrayList<WxWvCompInfo> lstWVPlugin = new ArrayList<>();

    public static WComponentsMgr instance() {

        return SINGLE_HOLDER.sInstance;
    }

    /**
     * Empties all three lists. Lists already handed out by the getters become empty too.
     */
    public void clean(){
        lstWeexModules.clear();
        lstWeexComponents.clear();
        lstWVPlugin.clear();
    }

    public void addWeexModule(Class comp) {
        addComp(lstWeexModules, comp);
    }

    public void addWeexComponent(Class comp) {
        addComp(lstWeexComponents, comp);
    }

    public void addWVPlugin(Class comp) {
        addComp(lstWVPlugin, comp);
    }

    public void addWVPlugin(String namespace, String bundleName, Class comp) {
        // Any empty string or a null class logs the values and adds nothing.
        if(TextUtils.isEmpty(namespace) || TextUtils.isEmpty(bundleName)||comp==null){
            LLog.e(TAG, "add wv plugin failed, key:"+namespace+" bundleName:"+bundleName+ " comp:"+comp);
            return;
        }
        lstWVPlugin.add(new WxWvCompInfo(comp, namespace, bundleName));
    }

    public List<WxWvCompInfo> getWeexModules() {
        return lstWeexModules;
    }

    public List<WxWvCompInfo> getWeexComponents() {
        return lstWeexComponents;
    }

    public List<WxWvCompInfo> getWVPlugin() {
        return lstWVPlugin;
    }

    /**
     * A null class is silently ignored, and a class without the annotation is logged and skipped.
     * Duplicates are not checked, so adding a class twice gives two entries.
     */
    private void addComp(List<WxWvCompInfo> arr, Class comp) {
        if(comp!=null){
            try {
                WxWvComponent module = (WxWvComponent) comp.getAnnotation(WxWvComponent.class);
                if(module != null){
                    WxWvCompInfo info = new WxWvCompInfo(comp, module.key(), module.bundleName());
                    arr.add(info);
                }else{
                    LLog.e(TAG, "module doesn't have WxWvComponent, comp:"+comp.getName());
                }
            }catch (Throwable e){
                LLog.e(TAG, " add comp failed:", e);
            }
        }
    }

    private static final class SINGLE_HOLDER {
        public static final WComponentsMgr sInstance = new WComponentsMgr();
    }
}
