/*
 * Base activity that runs UI setup and UT analytics through overridable hooks. onCreate injects
 * the Clarify SDK, optionally skips UT page tracking, styles the status bar, paints both system
 * bars black, calls initView, looks up the exposure container, calls afterInitView, and finally
 * pads the status bar container. onResume and onPause report page appear and disappear when
 * utPageName is non-empty. onResume also sends the spm and, on exposure pages, the venture and
 * buildId properties plus a one-shot exposure check. Views are looked up by ID after initView, so
 * subclasses must set their layout there.
 */
package com.oblaren.reseller.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.oblaren.reseller.R;
import com.oblaren.reseller.clarify.ClarifySDKHelper;
import com.oblaren.reseller.debug.Debuggable;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ut.view.ExposureContainerView;
import com.oblaren.reseller.utils.UICommonUtils;
import com.zalnotra.android.i18n.I18NMgt;
import com.taobao.tao.util.SystemBarDecorator;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class ResellerBaseActivity extends AppCompatActivity {

    public boolean needExposure = true;

    /**
     * Stays null unless needExposurePage is true and obtainExposureContainerId gives a real ID;
     * onResume and onDestroy skip it when null.
     */
    public ExposureContainerView exposureContainerView;



    /**
     * Created lazily either here in onCreate or by getSystemBarDecorator, so both paths share one
     * instance.
     */
    public SystemBarDecorator systemBarDecorator;

    public View statusBarContainer;

    /**
     * Keeps the status bar height from being added twice; for example, a 44px container with a
     * 24px status bar becomes 68px, and a second add would make it 92px.
     */
    private boolean alreadyAddStatusBarHeight = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Inject clarify SDK
        ClarifySDKHelper.inject();

        // Only when a subclass returns true does the default UT tracker get told to skip this
        // page.
        if(needSkipPage()){
            UTAnalytics.getInstance().getDefaultTracker().skipPage(this);
        }

        // A decorator already assigned before super.onCreate is reused rather than replaced.
        if (isImmersiveStatus()){
            if (systemBarDecorator == null){
                systemBarDecorator = new SystemBarDecorator(this);
            }
            systemBarDecorator.enableImmersiveStatus("#000000", false, isTranslucent());
        }

        // Window bar colors can only be set from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getWindow() != null) {
            getWindow().setNavigationBarColor(Color.BLACK);
            getWindow().setStatusBarColor(Color.BLACK);
        }

        // Must run before the findViewById calls below, otherwise they find nothing.
        initView(savedInstanceState);

        // -1 is the default meaning no container; both this and needExposurePage must agree before
        // the lookup happens.
        if (needExposurePage() && obtainExposureContainerId() != -1){//需要做埋点일때。
            exposureContainerView = findViewById(obtainExposureContainerId());
        }

        afterInitView(savedInstanceState);

        // On by default: after immersive mode is enabled, R.id.status_bar_content grows by the
        // status bar height so its content sits below the bar; layouts without that ID are left
        // untouched.
        if (needFitStatusBar()){
            //开启沉浸式
            getSystemBarDecorator().enableImmersiveStatusBar(true);
            statusBarContainer = findViewById(R.id.status_bar_content);
            if (statusBarContainer != null && !alreadyAddStatusBarHeight){
                ViewGroup.LayoutParams params = statusBarContainer.getLayoutParams();
                params.height += UICommonUtils.getStatusBarHeight();
                statusBarContainer.setLayoutParams(params);
                alreadyAddStatusBarHeight = true;
            }
        }
    }


    /**
     * Hook for setting the content view and building views; the default does nothing.
     */
    public void initView(@Nullable Bundle savedInstanceState){

    }

    /**
     * Hook 到 initView之后的周期中
     * @param savedInstanceState
     */
    public void afterInitView(@Nullable Bundle savedInstanceState){

    }

    /**
     * When true, onResume sends the exposure check and the venture and buildId properties.
     */
    public boolean needExposurePage(){
        return false;
    }

    public boolean needSkipPage(){
        return false;
    }

    public boolean needFitStatusBar(){
        return true;
    }

    public int obtainExposureContainerId(){
        return -1;
    }

    public boolean isImmersiveStatus(){
        return true;
    }

    public boolean isTranslucent() {
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once finishing, every key is consumed so nothing else handles it.
        if (isFinishing()) {//已经移除的不再走事件消耗
            return true;
        }
        // Only a held key (repeat count above zero) counts. A long press on volume down in debug
        // mode opens the debug activity by class name, any failure to start it is swallowed, and
        // the key is consumed; otherwise the key goes to super.
        if (event.getRepeatCount() > 0) {// 按键次数一次之上进行处理，一次按键无反应
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (Debuggable.isDebug()) {
                    try {
                        Intent intent = new Intent();
                        intent.setClassName(this, "com.oblaren.reseller.debug.DebugActivity");
                        intent.setPackage(getPackageName());
                        startActivity(intent);
                    } catch (Throwable e) {
                    }
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public SystemBarDecorator getSystemBarDecorator() {
        if (systemBarDecorator == null){
            systemBarDecorator = new SystemBarDecorator(this);
        }
        return systemBarDecorator;
    }

    /**
     * 配置pageName，
     */
    public String utPageName() {
        // An empty name turns off page appear and disappear reporting and updatePageProperty.
        return "";
    }

    /**
     * 配置spm，
     */
    public String utPageSpm() {
        // An empty spm means onResume sends no spm-cnt property.
        return "";
    }


    @Override
    protected void onResume() {
        super.onResume();
        //上报页面的出入栈
        if (!TextUtils.isEmpty(utPageName())) {
            // Paired with pageDisAppear in onPause; both are gated on the same non-empty name.
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(this, utPageName());
        }
        if (!TextUtils.isEmpty(utPageSpm())) {
            //上报页面的CNT
            Map<String, String> map = new HashMap<>();
            map.put("spm-cnt", utPageSpm());
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, map);
        }
        if (needExposurePage()){
            if (exposureContainerView != null) {
                // One-shot listener: on the next draw pass it runs doCheck and removes itself;
                // returning false cancels that single drawing pass.
                exposureContainerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        exposureContainerView.doCheck();
                        exposureContainerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
            }
            //页面级的venture和buildid
            Map<String, String> map = new HashMap<>();
            // The environment country code is lowercased; buildId is a fixed string.
            map.put("venture", I18NMgt.getInstance(AppContext.getContext()).getENVCountry().getCode().toLowerCase());
            map.put("buildId", "101259746");
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, map);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(utPageName())) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exposureContainerView != null) {
            // Lets the exposure container release its per-page tracking state.
            exposureContainerView.onPageDestory();
        }
    }

    public void updatePageProperty(Map<String, String> map){
        // Forwarded only for named pages and only with a non-null, non-empty map.
        if (!TextUtils.isEmpty(utPageName()) && map != null && map.size() > 0) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, map);
        }
    }
}
