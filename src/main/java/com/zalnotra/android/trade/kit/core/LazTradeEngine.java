/*
 * Abstract base for a trade page engine. The constructor keeps weak references to the page and its
 * context, gets an EventCenter for that context and copies the collaborators out of
 * LazTradeConfig. It then registers parse interceptors and update listeners on the Ultron engine,
 * and business and tracking subscribers on the EventCenter. Data flows from a protocol JSONObject
 * through the Ultron parser and the page structure filter into an IPageStructure that a subclass
 * renders in refreshTradePage. The host forwards lifecycle calls, which reset the refresh flag,
 * dismiss visible bottom sheets, release the router and post activity results as events.
 */
package com.zalnotra.android.trade.kit.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.ultron.UltronContext;
import com.alibaba.android.ultron.UltronEngine;
import com.alibaba.android.ultron.component.Component;
import com.alibaba.android.ultron.open.IComponentParseIntercept;
import com.alibaba.android.ultron.open.IComponentUpdatedListener;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderIndexer;
import com.zalnotra.android.trade.kit.core.component.AbsComponentParseInterceptor;
import com.zalnotra.android.trade.kit.core.component.AbsComponentUpdatedListener;
import com.zalnotra.android.trade.kit.core.event.LazBasicEventId;
import com.zalnotra.android.trade.kit.core.event.LazEventRegister;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.trade.kit.core.event.LazTradeEventSubscriber;
import com.zalnotra.android.trade.kit.core.filter.IPageStructure;
import com.zalnotra.android.trade.kit.core.filter.IPageStructureFilter;
import com.zalnotra.android.trade.kit.core.mapping.AbsTradeComponentMapping;
import com.zalnotra.android.trade.kit.core.router.LazActivityResult;
import com.zalnotra.android.trade.kit.core.router.LazBasicRouter;
import com.zalnotra.android.trade.kit.core.track.LazTrackRegister;
import com.zalnotra.android.trade.kit.core.track.subscriber.AbsLazTrackSubscriber;
import com.zalnotra.android.trade.kit.core.widget.IBasicWidgetFactory;
import com.zalnotra.android.trade.kit.event.EventCenter;
import com.zalnotra.android.trade.kit.event.EventCenterCluster;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public abstract class LazTradeEngine  {

    /**
     * Cart state flags set through setInCartTab and enableCartOpt; they are protected so
     * subclasses can read them directly, and both default to false.
     */
    protected boolean isInCartTab;
    protected boolean cartOptEnabled;
    private UltronEngine mUltronEngine;

    private AbsComponentParseInterceptor mComponentParseInterceptors;

    private AbsComponentUpdatedListener mComponentUpdatedListeners;

    private AbsTradeComponentMapping mComponentMapping;

    private IPageStructureFilter mPageSegmentsFilter;

    private IBasicWidgetFactory mWidgetFactory;

    private LazBasicRouter mRouter;

    /**
     * the flag of refresh
     */
    private boolean refreshFlag = true;

    /**
     * use a weak reference for the parent Host, in order to avoid memory leaks
     */
    private WeakReference<ILazTradePage>  mPageReference;

    /**
     * Taken from the page once at construction; once the context is collected, getContext returns
     * null and onActivityResult and closeCurrentBottomSheet do nothing.
     */
    private WeakReference<Context> mContextReference;

    /**
     * EventCenter such as OnResult / TrackEvent etc
     */
    private EventCenter mEventCenter;

    private LazTradeConfig mConfiguration;

    /**
     * tradePage must be non-null, since it is dereferenced at once. Extraction and the EventCenter
     * lookup must come before the register calls, which read those fields. The abstract
     * getBizEventRegister and getTrackEventRegister run here, before subclass field initializers,
     * so they must not depend on subclass instance fields.
     */
    public LazTradeEngine(ILazTradePage tradePage, LazTradeConfig configuration) {
        this.mPageReference = new WeakReference<ILazTradePage>(tradePage);
        this.mContextReference = new WeakReference<>(tradePage.getPageContext());
        this.mEventCenter = EventCenterCluster.getInstance(tradePage.getPageContext());
        this.mConfiguration = configuration;
        this.extractConfigurations(configuration);

        // registration
        this.registerComponentParseIntercept();
        this.registerComponentUpdatedListener();
        this.registerBizEventSubscribers();
        this.registerTrackEventSubscribers();
    }


    /**
     * Configuration Extraction
     */
    private void extractConfigurations(LazTradeConfig configuration) {
        this.mUltronEngine = configuration.getUltronService();
        this.mComponentParseInterceptors = configuration.getComponentParseIntercepts();
        this.mComponentUpdatedListeners = configuration.getComponentUpdatedListeners();
        this.mComponentMapping = configuration.getComponentMapping();
        this.mPageSegmentsFilter = configuration.getPageSegmentFilter();
        this.mWidgetFactory = configuration.getWidgetFactory();
        this.mRouter = configuration.getTradeRouter();
    }


    /*****************  EngineRegistration   *********************/
    private void registerComponentParseIntercept() {
        if (mComponentParseInterceptors == null) {return;}
        // Each key is passed with its interceptor to addComponentParseIntercept; mUltronEngine
        // must be non-null whenever interceptors are configured.
        Map<String, IComponentParseIntercept> intercepts = mComponentParseInterceptors.getIntercepts();
        for (Map.Entry<String, IComponentParseIntercept> entry : intercepts.entrySet()) {
            mUltronEngine.addComponentParseIntercept(entry.getKey(), entry.getValue());
        }
    }

    private void registerComponentUpdatedListener() {
        if (mComponentUpdatedListeners == null) {return;}
        // Same scheme as the parse interceptors: each key adds one listener to the Ultron engine.
        Map<String, IComponentUpdatedListener> listeners = mComponentUpdatedListeners.getListeners();
        for (Map.Entry<String, IComponentUpdatedListener> entry : listeners.entrySet()) {
            mUltronEngine.addComponentUpdatedListener(entry.getKey(), entry.getValue());
        }
    }

    private void registerBizEventSubscribers() {
        LazEventRegister eventRegister = getBizEventRegister();
        if (eventRegister == null) {return;}

        // Subscribers are grouped per event id; keyAt(i) gives the id of the i-th entry, and each
        // non-null subscriber in its list is registered under that id. A list with two handlers
        // for one id therefore yields two registrations, and null or empty lists are skipped.
        SparseArray<List<LazTradeEventSubscriber>> subscribers = eventRegister.getSubscribers();
        if (subscribers == null || subscribers.size() <= 0) { return;}

        for (int i = 0; i < subscribers.size(); i++) {
            List<LazTradeEventSubscriber> value = subscribers.get(subscribers.keyAt(i));
            if (value == null || value.size() <= 0) { continue;}
            for (LazTradeEventSubscriber subscriber : value) {
                if (subscriber == null) {continue;}
                mEventCenter.register(subscribers.keyAt(i), subscriber);
            }
        }
    }

    /**
     * Public, unlike the other registration steps, and already called by the constructor; each map
     * entry registers one track subscriber under its integer event id.
     */
    public void registerTrackEventSubscribers() {
        LazTrackRegister register = getTrackEventRegister();
        if (register == null) {return; }

        Map<Integer, AbsLazTrackSubscriber> subscribers = register.getSubscribers();
        if (subscribers == null || subscribers.size() <= 0) {return; }

        for(Map.Entry<Integer, AbsLazTrackSubscriber> entry : subscribers.entrySet()) {
            mEventCenter.register(entry.getKey(), entry.getValue());
        }
    }


    /**************************************************************************************************************
     * 插件扩展能力                                                                                                  *
     **************************************************************************************************************/

    /**
     * Engine Trigger
     */
    public abstract void startEngine(Bundle bundle);


    // to show Loading
    public void showLoading(boolean isLoading) {}

    // if need override Loading by myself(Using Custom Loading VFrame and Handler Loading by youself)
    public boolean showLoadingByMyself() { return false;  }

    // Opt on Key Down
    public boolean onKeyDown(int keyCode, KeyEvent event) { return false;  }

    // user Logged out
    public void userLoggedOut() {}


    /**************************************************************************************************************
     * 引擎由非侵入式接口                                                                                              *
     **************************************************************************************************************/


    /**
     * To Obtain the basic things about the Engine
     */
    public Context getContext() {
        // Null when no reference exists or the context has been garbage-collected.
        return this.mContextReference != null ? this.mContextReference.get() : null;
    }

    /**
     * To Get Trade Page，easy to execute sth from the page Level
     */
    public <P extends ILazTradePage> P getTradePage() {
        // Unchecked cast to the caller's type P; a mismatch surfaces as ClassCastException where
        // the result is assigned. Returns null once the page has been collected.
        P page = null;
        if (mPageReference != null) {
            page = (P) mPageReference.get();
        }
        return page;
    }

    /**
     * Business can use this factory to customize widgets brought by their own pages
     */
    public IBasicWidgetFactory getWidgetFactory() {
        return mWidgetFactory;
    }

    /**
     * The Message Bus of the Engine
     */
    public EventCenter getEventCenter() {
        return mEventCenter;
    }

    /**
     * To Obtain the ViewHolder indexer of the component mapping
     */
    public ILazViewHolderIndexer getViewHolderIndexer() {
        // Requires a component mapping in the configuration; it is dereferenced without a null
        // check.
        return this.mComponentMapping.getLazViewHolderIndexer();
    }

    /**
     * To Get Routers
     */
    public <R extends LazBasicRouter> R getRouter(Class<R> routerClz) {
        // A configured router is returned cast to R, unchecked because of erasure. Without one,
        // each call creates a new routerClz through its no-argument constructor, and any exception
        // from that yields null.
        R object = null;
        try {
            if (mRouter == null) {
                object = routerClz.newInstance();
            } else {
                object = (R)mRouter;
            }
        } catch (Exception e) {

        }
        return object;
    }

    /**
     * To Get Ultron Engine
     */
    public <U extends UltronEngine> U getUltronEngine(Class<U> ultronClz) {
        // Same fallback as getRouter: the configured engine cast to U, otherwise a new reflective
        // instance per call, or null if construction throws.
        U object = null;
        try {
            if (mUltronEngine == null) {
                object = ultronClz.newInstance();
            } else {
                object = (U)mUltronEngine;
            }
        } catch (Exception e) {

        }
        return object;
    }

    /**
     * To Get Ultron Context
     */
    public UltronContext getUltronContext() {
        return mUltronEngine != null ? mUltronEngine.getUltronContext() : null;
    }



    /**
     * To Parsing Components
     */
    public IPageStructure parsePageStructure(JSONObject protocol) {
        // Both mUltronEngine and mPageSegmentsFilter are dereferenced directly, so the
        // configuration must supply them; the filter turns the parsed component list into the
        // returned structure.
        List<Component> components = mUltronEngine.parseProtocolData(protocol);
        return mPageSegmentsFilter.filterSegments(components);
    }

    /**
     * Refresh the page according to the page structure
     */
    public abstract void refreshTradePage(IPageStructure structure);


    /**
     * reload Command
     */
    public abstract void reloadPage();

    /**
     * Show Error Page
     */
    public void showError(String errorTitle, String errorMsg) {
        // Forwards to the page only while it is still reachable; otherwise the error is dropped.
        if (getTradePage() != null) {
            getTradePage().showError(errorTitle, errorMsg);
        }
    }

    /**
     * Obtain the Biz Handlers Events
     */
    public abstract LazEventRegister getBizEventRegister();

    /**
     * Obtain the Track Handlers
     */
    public abstract LazTrackRegister getTrackEventRegister();

    /**
     * Obtain the PageTrack Key
     */
    public abstract int getPageTrackKey();



    /**************************************************************************************************************
     * 引擎常用的一些声明周期之类                                                                                        *
     **************************************************************************************************************/

    /**
     * if need refresh
     */
    public boolean isFlagRefresh() {
        // Starts true and returns to true on every onResume; resetRefreshFlag can set it either
        // way in between.
        return refreshFlag;
    }

    /**
     *  reSetting the refresh Flag
     */
    public void resetRefreshFlag(boolean flag) {
        this.refreshFlag = flag;
    }

    /**
     * onResume
     */
    public void onResume() {
        resetRefreshFlag(true);
    }

    /**
     * onPause
     */
    public void onPause() {
        // 页面onPause的时候也把sheet给close掉
        closeCurrentBottomSheet();
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
        // Only a configured router is released; routers created on demand by getRouter are not
        // kept, so they are not destroyed here.
        if (mRouter != null) {
            mRouter.onDestroy();
        }
    }

    /**
     * onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is wrapped and posted as an EVENT_ON_ACTIVITY_RESULT event built with the
        // application context; nothing is posted if the context has been collected.
        LazActivityResult result = new LazActivityResult(requestCode, resultCode, data);
        if (getContext() != null) {
            mEventCenter.postEvent(LazTradeEvent.Builder
                    .init(getContext().getApplicationContext(), LazBasicEventId.EVENT_ON_ACTIVITY_RESULT)
                    .putParam(result)
                    .build()
            );
        }
    }

    /**
     * close BottomSheet
     */
    public void closeCurrentBottomSheet() {
        if (getContext() == null) {return; }

        // Assumes the context is a FragmentActivity, since the cast throws otherwise. getFragments
        // lists only fragments of the activity's own support FragmentManager, so sheets hosted in
        // child fragment managers are not reached.
        List<Fragment> fragments = ((FragmentActivity)getContext()).getSupportFragmentManager().getFragments();

        for (Fragment fragment : fragments) {
            if (fragment instanceof BottomSheetDialogFragment) {
                // Only visible sheets are dismissed; dismissAllowingStateLoss avoids the exception
                // a plain dismiss throws once the activity state has been saved.
                if (fragment.isVisible()) {
                    // 关闭当前的BottomSheet
                    ((BottomSheetDialogFragment)fragment).dismissAllowingStateLoss();
                }
            }
        }
    }

    // set to CartOptEnabled
    public void enableCartOpt(boolean enabled) {
        this.cartOptEnabled = enabled;
    }

    // enabled CartOpt
    public boolean isCartOptEnabled() {
        return cartOptEnabled;
    }

    // is Cart Tab
    public boolean isInCartTab() { return isInCartTab; }

    // set Cart Tap
    public void setInCartTab(boolean inCartTab) {
        this.isInCartTab = inCartTab;
    }
}
