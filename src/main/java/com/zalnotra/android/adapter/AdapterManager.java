/*
 * Keeps a lazily created singleton that stores the Application and the adapter implementations
 * supplied by the host. Each init setter returns the same instance, so setup calls can be chained.
 * Each getter returns the value last set, or null until its setter has run, so the matching init
 * call has to come first.
 */
package com.zalnotra.android.adapter;

import android.app.Application;
import android.content.Context;

import com.zalnotra.android.adapter.notification.INotificationServiceAdapter;

public class AdapterManager {

    private Application applicationContext;
    private static AdapterManager instance;
    private IShopServiceAdapter shopServiceAdapter;      //店铺相关
    private INotificationServiceAdapter notificationServiceAdapter;
    private ICutFollow iCutFollow;
    private ILauncherRouterAdapter launcherRouterAdapter;
    private IHandleUrlFinally handleUrlFinally;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static AdapterManager getInstance() {
        if (instance == null) {
            synchronized (AdapterManager.class) {
                if (instance == null) {
                    instance = new AdapterManager();
                }
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public IShopServiceAdapter getIShopServiceAdapter(){
        return shopServiceAdapter;
    }

    public INotificationServiceAdapter getINotificationServiceAdapter() {
        return notificationServiceAdapter;
    }

    public ICutFollow getICutFollow() {
        return iCutFollow;
    }

    public ILauncherRouterAdapter getILauncherRouterAdapter() {
        return launcherRouterAdapter;
    }

    public IHandleUrlFinally getHandleUrlFinally() {
        return handleUrlFinally;
    }

    /**
     * The stored Application is what getApplicationContext later returns.
     */
    public AdapterManager initContext(Application applicationContext){
        this.applicationContext = applicationContext;
        return this;
    }

    public AdapterManager initShopServiceAdapter(IShopServiceAdapter shopServiceAdapter){
        this.shopServiceAdapter = shopServiceAdapter;
        return this;
    }

    public AdapterManager initNotificationServiceAdapter(INotificationServiceAdapter adapter) {
        this.notificationServiceAdapter = adapter;
        return this;
    }

    public AdapterManager initCutFollow(ICutFollow adapter) {
        this.iCutFollow = adapter;
        return this;
    }

    public AdapterManager initLauncherRouterAdapter(ILauncherRouterAdapter adapter) {
        this.launcherRouterAdapter = adapter;
        return this;
    }

    public AdapterManager initHandleUrlFinally(IHandleUrlFinally adapter) {
        this.handleUrlFinally = adapter;
        return this;
    }
}
