/*
 * Exposes navigation-bar controls to page script over the WindVane JS bridge. On every call,
 * execute fetches the current LazToolbar from the LazadaNavigationBarMgt singleton and routes the
 * action name to one handler; it returns false for names it does not know. Most handlers parse the
 * params with fastjson, change the toolbar, the search container or the registered action-bar
 * handler, and answer once. setSearchView and the handler installed by addActionBarEvent keep
 * their callback alive instead, so that later results can reach the page. Errors thrown inside a
 * handler are caught and reported through the callback instead of escaping into the bridge.
 */
package com.oblaren.reseller.webview.wv;

import android.graphics.Color;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.webview.LazadaNavigationBarMgt;
import com.oblaren.reseller.webview.LazadaNavigationHandler;
import com.oblaren.reseller.webview.constant.NavUtil;
import com.oblaren.reseller.webview.navigationbar.NavigationBarInteractionMgr;
import com.oblaren.reseller.webview.ui.SearchViewContainer;
import com.zalnotra.android.base.LazToolbar;
import com.zalnotra.android.utils.LLog;

import java.util.Iterator;
import java.util.Map;

public class LazadaNavigatorbarWVPlugin extends WVApiPlugin {
    //用于记录日志
    private static final String TAG = "windvane.navigation";

    //自定义事件关键字
    private static final String ACION_SET_TITLE = "setTitle";
    private static final String ACION_SET_MENU = "setMenu";
    private static final String ACION_SET_LEFT_ITEM = "setLeftItem";
    private static final String ACION_SET_RIGHT_ITEM = "setRightItem";
    private static final String ACION_APPEND_MENU = "appendMenu";
    private static final String ACION_HAS_MENU = "hasMenu";
    private static final String ACION_SET_STYLE = "setStyle";
    private static final String ACTION_SEARCH_VIEW = "setSearchBar";
    private static final String ACTION_SET_NAVI_BAR_HIDDEN = "setNaviBarHidden";
    private static final String KEY_PAHYSICAL_BACK = "physical";
    private static final String KEY_SET_RIGHT_CALLBACK_ITEM = "setRightCallbackItem";
    private static final String ACION_ADD_ACTION_BAR_EVENT = "addActionBarEvent";
    private static final String ACION_REMOVE_ACTION_BAR_EVENT = "removeActionBarEvent";

    //js在调用plugin本地方法时立即执行的方法
    @Override
    public boolean execute(final String action, final String params, final WVCallBackContext callbackContext) {
        // The toolbar is looked up again on every call and may be null. Handlers that dereference
        // it without a check end in their catch block and report an error.
        LazToolbar toolbar = LazadaNavigationBarMgt.getInstance().getToolbar();
        if (ACION_SET_MENU.equals(action)) {
            setMenu(toolbar, params, callbackContext);
            return true;
        } else if (ACION_SET_TITLE.equals(action)) {
            setTitle(toolbar, params, callbackContext);
            return true;
        } else if (ACION_SET_LEFT_ITEM.equals(action)) {
            setLeftItem(toolbar, params, callbackContext);
            return true;
        } else if (ACION_SET_RIGHT_ITEM.equals(action)) {
            setRightItem(toolbar, params, callbackContext);
            return true;
        } else if (ACION_APPEND_MENU.equals(action)) {
            appendMenu(toolbar, params, callbackContext);
            return true;
        } else if (ACION_ADD_ACTION_BAR_EVENT.equals(action)) {
            addActionBarEvent(callbackContext, params);
            return true;
        } else if (ACION_REMOVE_ACTION_BAR_EVENT.equals(action)) {
            removeActionBarEvent(callbackContext);
            return true;
        } else if (ACION_HAS_MENU.equals(action)) {
            hasMenu(toolbar, params, callbackContext);
            return true;
        } else if (TextUtils.equals(ACION_SET_STYLE, action)) {
            setStyle(toolbar, params, callbackContext);
            return true;
        } else if (ACTION_SEARCH_VIEW.equals(action)) {
            setSearchView(toolbar, params, callbackContext);
            return true;
        } else if (ACTION_SET_NAVI_BAR_HIDDEN.equals(action)) {
            setNaviBarHidden(toolbar, params, callbackContext);
            return true;
        } else if (KEY_SET_RIGHT_CALLBACK_ITEM.equals(action)) {
            setRightCallbackItem(params, callbackContext);
            return true;
        }
        return false;
    }

    /**
     * Unlike setRightItem, this method looks the toolbar up itself and fails with "toolbar==null"
     * when none is set. After NavUtil.param2Item runs with the same false flag that setRightItem
     * uses, the callback context is handed to NavigationBarInteractionMgr and no success is sent
     * here.
     */
    public void setRightCallbackItem(String params, WVCallBackContext callbackContext) {
        LazToolbar toolbar = LazadaNavigationBarMgt.getInstance().getToolbar();
        if (toolbar == null) {
            callbackContext.error("toolbar==null");
            return;
        }

        try {
            // 设置图标
            NavUtil.param2Item(toolbar, params, false);

            NavigationBarInteractionMgr.getInstance().setMenuClickCallback(callbackContext);
        } catch (Throwable e) {
            callbackContext.error(e.getLocalizedMessage());
        }
    }

    /**
     * 全屏状态 设置navbar显示或隐藏
     */
    private void setMenu(final LazToolbar toolbar, final String params, final WVCallBackContext callbackContext) {
        try {
            JSONObject paramObj = JSON.parseObject(params);
            // getBooleanValue reads a missing "show" as false, so the bar becomes INVISIBLE and
            // keeps its layout space; setNaviBarHidden uses GONE instead.
            boolean show = paramObj.getBooleanValue("show");
            toolbar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

            callbackContext.success();
        } catch (Throwable e) {
            callbackContext.error();
        }
    }

    /**
     * 设置navibar标题
     */
    private void setTitle(final LazToolbar toolbar, final String params, final WVCallBackContext callbackContext) {
        try {
            JSONObject paramObj = JSON.parseObject(params);
            // A missing "title" key yields null, which is passed straight to the toolbar.
            String title = paramObj.getString("title");
            toolbar.setTitle(title);

            callbackContext.success();
        } catch (Throwable e) {
            callbackContext.error();
        }
    }

    /**
     * 设置左边图标
     */
    private void setLeftItem(final LazToolbar toolbar, final String params, final WVCallBackContext callbackContext) {
        try {
            // Empty params are not treated as an error here: nothing changes and success is still
            // reported.
            if (!TextUtils.isEmpty(params)) {
                JSONObject paramObj = JSON.parseObject(params);
                String icon = paramObj.getString("icon");
                if (TextUtils.isEmpty(icon)) {
                    callbackContext.error();
                    return;
                }

                // The icon name is upper-cased to match enum constant names, so "close" is looked
                // up as "CLOSE". An unknown name makes valueOf throw, and the catch reports that
                // as an error.
                LazToolbar.ENavIcon navIcon = LazToolbar.ENavIcon.valueOf(icon.toLowerCase().toUpperCase());
                if (navIcon != null) {
                    toolbar.setCustomNavigationIcon(navIcon);
                }
            }

            callbackContext.success();
        } catch (Throwable e) {
            callbackContext.error();
        }
    }


    /**
     * 设置右边图标
     */
    private void setRightItem(final LazToolbar toolbar, final String params, final WVCallBackContext callbackContext) {
        try {
            // Passes false to NavUtil.param2Item, while appendMenu passes true for the same kind
            // of params.
            NavUtil.param2Item(toolbar, params, false);
            callbackContext.success();
        } catch (Throwable e) {
            callbackContext.error();
        }
    }

    /**
     * 添加右边图标
     */
    private void appendMenu(final LazToolbar toolbar, final String params, final WVCallBackContext callbackContext) {
        try {
            NavUtil.param2Item(toolbar, params, true);
            callbackContext.success();
        } catch (Throwable e) {
            callbackContext.error();
        }
    }

    public void hasMenu(final LazToolbar toolbar, final String params, final WVCallBackContext callbackContext) {

        try {

            Log.i(TAG, "hasMenu==>" + params);
            JSONObject paramObj = JSON.parseObject(params);
            String show = paramObj.getString("show");
            if (TextUtils.equals(show, "true")) {
                // Only the text "true", as getString renders it, selects showMaxCount(-1); a
                // missing key or any other value gives a limit of 2.
                toolbar.showMaxCount(-1);
            } else {
                toolbar.showMaxCount(2);
            }

            callbackContext.success();
        } catch (Throwable e) {
            callbackContext.error();
        }
    }

    public void setStyle(final LazToolbar toolbar, final String params, final WVCallBackContext callbackContext) {

        try {
            Log.i(TAG, "setStyle==>" + params);
            // The null toolbar is checked before parsing, so this case fails with a log line
            // instead of an exception.
            if (null == toolbar) {
                Log.i(TAG, "setStyle==> toolbar is null");
                callbackContext.error();
                return;
            }

            JSONObject paramObj = JSON.parseObject(params);

            String iconColor = paramObj.getString("iconColor");

            if (!TextUtils.isEmpty(iconColor)) {
                // Color.parseColor accepts forms like "#RRGGBB" and throws on anything it cannot
                // read, which the catch turns into an error. If only the title colour is bad, the
                // icon colour has already been applied when the call fails.
                toolbar.updateNavigationColor(Color.parseColor(iconColor));
            }

            String titleColor = paramObj.getString("color");
            if (!TextUtils.isEmpty(titleColor)) {
                toolbar.setTitleTextColor(Color.parseColor(titleColor));
            }

            callbackContext.success();
        } catch (Throwable e) {
            callbackContext.error();
        }
    }

    public void setSearchView(final LazToolbar toolbar, final String params, final WVCallBackContext wvCallBackContext) {
        try {
            // The search container comes from the same singleton as the toolbar and is required.
            // The toolbar may be null, and it is then simply skipped below.
            SearchViewContainer viewContainer = LazadaNavigationBarMgt.getInstance().getSearchView();
            if (null == viewContainer) {
                Log.i(TAG, "setSearchView==> viewContainer is null");
                wvCallBackContext.error();
                return;
            }

            JSONObject paramObj = JSON.parseObject(params);

            // 提取参数
            String iconColor = paramObj.getString("iconColor");
            String titleColor = paramObj.getString("titleColor");
            String bgColor = paramObj.getString("bgColor");
            String title = paramObj.getString("title");
            String hidden = paramObj.getString("hidden");

            // Each value is passed on even when its key is absent, so missing keys reach the
            // container as null.
            viewContainer.setIconColor(iconColor);
            viewContainer.setTitleColor(titleColor);
            viewContainer.setBackground(bgColor);
            viewContainer.setTitle(title);
            viewContainer.restoreTextSize();
            viewContainer.setWVCallBackContext(wvCallBackContext);
            // The bar is shown unless hidden is exactly "1"; an empty or missing value, "0" or
            // "true" all leave it visible.
            viewContainer.setVisible(TextUtils.isEmpty(hidden) || !"1".equals(hidden));

            if (null != toolbar) {
                toolbar.requestLayout();
                // After the search container is configured, the first toolbar menu item is hidden.
                toolbar.getMenu().getItem(0).setVisible(false);
            }
            // successAndKeepAlive leaves this callback open, and the container was given the same
            // context above, so it can still answer through it later.
            wvCallBackContext.successAndKeepAlive("{\"result\": \"HY_SUCCESS\"}");
        } catch (Throwable e) {
            wvCallBackContext.error();
        }
    }

    public void setNaviBarHidden(final LazToolbar toolbar, final String params, final WVCallBackContext callbackContext) {
        try {
            JSONObject paramObj = JSON.parseObject(params);
            String hidden = paramObj.getString("hidden");

            if (toolbar != null) {
                // "1" and "true" both collapse the bar with GONE. Any other value, including a
                // missing key, shows it, and a null toolbar still reports success.
                if (TextUtils.equals("1", hidden) || TextUtils.equals("true", hidden)) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }

            callbackContext.success("{\"result\": \"HY_SUCCESS\"}");
        } catch (Throwable e) {
            callbackContext.error();
        }
    }

    private void addActionBarEvent(final WVCallBackContext callbackContext, final String params) {
        try {
            boolean physical = false;
            // The inner try lets unparsable params fall back to physical=false instead of failing
            // the registration.
            try {
                JSONObject json = JSON.parseObject(params);
                physical = json.getBooleanValue(KEY_PAHYSICAL_BACK);
            } catch (Throwable e) {
                LLog.e(TAG, "parse json error", e);
            }

            // The flag is copied into a final local so the anonymous handler below can capture it.
            final boolean isPhysicalBack = physical;
            LazadaNavigationBarMgt.getInstance().setActionBarEvent(new LazadaNavigationHandler() {
                @Override
                public boolean isInterceptPhysicalKey(){
                    // Returns the physical flag read when this handler was registered.
                    return isPhysicalBack;
                }

                @Override
                public void handler(Map<String, Object> params) {
                    if (null == params) {
                        return;
                    }

                    // Entries with an empty key or a null value are dropped; for example,
                    // {"index":1, "":2, "tag":null} adds only index. Each event is sent with
                    // successAndKeepAlive, so one registration can deliver many events.
                    WVResult result = new WVResult();
                    Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        if (!TextUtils.isEmpty(key) && null != value) {
                            result.addData(key, value);
                        }
                    }
                    callbackContext.successAndKeepAlive(result.toJsonString());
                }
            });
        } catch (Throwable e) {
            callbackContext.error();
        }
    }

    private void removeActionBarEvent(final WVCallBackContext callbackContext) {
        try {
            // Passing null to setActionBarEvent clears the handler that addActionBarEvent
            // registered.
            LazadaNavigationBarMgt.getInstance().setActionBarEvent(null);
            callbackContext.success();
        } catch (Throwable e) {
            callbackContext.error();
        }
    }
}
