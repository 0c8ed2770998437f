/*
 * Keeps one shared instance that starts and stops the hyperlocal SDK through HyperLocalEntrance,
 * and hooks up a receiver that opens the tutorial screen. init() first initializes the SDK with
 * LazGlobal.sApplication and then registers the receiver, so the global application must already
 * be set when it runs. release() hands teardown back to HyperLocalEntrance.
 */
package com.oblaren.reseller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblaren.reseller.location.DrzHyTutorialActivity;
import com.oblaren.reseller.location.HyperLocalEntrance;
import com.oblaren.reseller.location.bean.LocalUserMapBean;
import com.zalnotra.android.apm.LazApmState;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.utils.LLog;

/**
 * SDK 启动入口
 */
public class HyperLocalEntity {

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same receiver object.
     */
    private static HyperLocalEntity INSTANCE = new HyperLocalEntity();

    public static HyperLocalEntity getInstance(){
        return INSTANCE;
    }

    /**
     * The engine's first start asks for the tutorial by broadcast; it opens over the page on screen (the main tab).
     */
    private final BroadcastReceiver tutorialReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The tutorial is started from whatever activity is on top; if none is known or it is
            // finishing, the broadcast is ignored and no tutorial opens.
            Activity top = new LazApmState().getTopActivity();
            // The action string is checked here because the receiver may get other broadcasts; the
            // extra is cast to LocalUserMapBean and passed on as is.
            if ("com.oblaren.android.location.ui.tutorial".equals(intent.getAction()) && top != null && !top.isFinishing()) {
                DrzHyTutorialActivity.start(top, (LocalUserMapBean) intent.getSerializableExtra("LOCATION_DATA"));
            }
        }
    };


    public void init() {
        LLog.d("HyperLocalEntity", "hyperlocal prepare to init : " + LazGlobal.sApplication.hashCode());
        /* ------------------  SDK 启动接入  -------------------*/
        HyperLocalEntrance.initSDK(LazGlobal.sApplication);
        HyperLocalEntrance.register(tutorialReceiver);
        LLog.d("HyperLocalEntity", "hyperlocal init done");
        /* ------------------  SDK 启动接入 - End -------------------*/
    }

    public void release() {
        /* ------------------  SDK 资源释放  -------------------*/
        HyperLocalEntrance.release();
        LLog.d("HyperLocalEntity", "hyperlocal release done");
        /* ------------------  SDK 资源释放 - End -------------------*/
    }
}
