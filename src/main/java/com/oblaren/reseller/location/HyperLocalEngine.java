/*
 * Process-wide hub for the user's delivery location, wrapping a DrzHyLocalDataSource that stores
 * it. A receiver on LocalBroadcastManager takes location.data.receive broadcasts, such as those
 * from sendLocation, then rebroadcasts the bean as ui.update and stores it. onStart pushes cached
 * data to the UI. It then broadcasts ui.reset when the data source reports a reset, or sends the
 * tutorial broadcast after a one-second delay if no tutorial has been recorded. The engine also
 * forwards tracking events to TrackUtil and registers UI receivers.
 */
package com.oblaren.reseller.location;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oblaren.reseller.location.bean.LocalUserMapBean;
import com.oblaren.reseller.location.service.HyLocalDataSourceImpl;
import com.oblaren.reseller.location.store.DrzHyLocalDataSource;
import com.oblaren.reseller.location.track.TrackUtil;
import com.oblaren.reseller.location.utils.DeviceUtils;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.utils.LLog;

import org.jetbrains.annotations.NotNull;

public class HyperLocalEngine extends HyLocalDataSourceImpl implements DrzHyLocalDataSource.OnUpdateListener {

    private final String TAG = "HyperLocalEngine";

    private final Application application;
    private final DrzHyLocalDataSource drzHyLocalDataSource;
    private final BroadcastReceiver receiver;

    /**
     * Holds an Application, not an Activity. get() creates the instance lazily from
     * LazGlobal.sApplication, and init always replaces it with a new one.
     */
    @SuppressLint("StaticFieldLeak")
    private static HyperLocalEngine instance;
    /**
     * Delay in milliseconds before the first-launch tutorial broadcast.
     */
    private final int TIMER = 1000;

    /**
     * Makes onRefresh report the location state to tracking only once per engine instance.
     */
    private boolean isUTExpo = false;


    public HyperLocalEngine(Application application) {
        // The receiver is built first so register() below has a non-null receiver. register() runs
        // after drzHyLocalDataSource is assigned, because the receiver uses that field.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LLog.d(TAG, "hyperlocal BroadcastReceiver receive : " + intent.getAction());
                if (intent.getExtras() != null) {
                    LLog.d(TAG, "hyperlocal BroadcastReceiver receive  data: " + intent.getExtras().toString());
                }
                // Only data.receive and tutorial.show have branches here. Other actions in the
                // filter, addrpicker.RECEIVE and tutorial.hide, reach only the log lines.
                if (intent.getAction().equalsIgnoreCase("com.oblaren.android.location.data.receive")) {
                    if (intent.getExtras() == null) {
                        return;
                    }
                    // A data.receive intent whose LOCATION_DATA is null, as sent by
                    // sendLocation(null), produces the toast instead of an update.
                    LocalUserMapBean locationData = (LocalUserMapBean) intent.getExtras().getSerializable("LOCATION_DATA");
                    if (locationData != null) {
                        setLocationData(locationData);
                    } else {
                        Toast.makeText(HyperLocalEngine.this.application, "it address empty please try the option.", Toast.LENGTH_LONG).show();
                    }
                } else if (intent.getAction().equalsIgnoreCase("com.oblaren.android.location.ui.tutorial.show")) {
                    drzHyLocalDataSource.skipTutorial();
                }

            }
        };
        this.application = application;
        this.drzHyLocalDataSource = new DrzHyLocalDataSource(application, this);
        register();
        LLog.d(TAG, "init : ");
    }


    public static HyperLocalEngine get() {
        if (instance == null) {
            instance = new HyperLocalEngine(LazGlobal.sApplication);
        }
        return instance;
    }

    public static void init(Application application) {
        instance = new HyperLocalEngine(application);
    }

    /**
     * A null bean sends nothing. Otherwise the bean goes out as ui.update for UI receivers
     * registered through register(BroadcastReceiver, IntentFilter).
     */
    public void uiDataUpdate(LocalUserMapBean mapData) {
        if (mapData == null) {
            return;
        }

        Intent intent = new Intent("com.oblaren.android.location.ui.update");
        Bundle bundle = new Bundle();
        bundle.putSerializable("LOCATION_DATA", mapData);
        intent.putExtras(bundle);

        LocalBroadcastManager.getInstance(this.application).sendBroadcast(intent);
    }

    public void onRefresh() {
        drzHyLocalDataSource.onDataRefresh();
    }

    private void register() {
        LLog.d(TAG, "broadcast register : ");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.oblaren.android.location.data.receive");
        filter.addAction("com.oblaren.android.data.addrpicker.RECEIVE");
        filter.addAction("com.oblaren.android.location.ui.tutorial.hide");
        filter.addAction("com.oblaren.android.location.ui.tutorial.show");
        LocalBroadcastManager.getInstance(this.application).registerReceiver(receiver, filter);
    }

    private void unRegister() {
        LLog.d(TAG, "broadcast unRegister : ");
        LocalBroadcastManager.getInstance(this.application).unregisterReceiver(receiver);
    }


    /**
     * Calls get(), so this creates the engine if none exists. The broadcast is picked up by the
     * engine's own receiver, which then calls setLocationData.
     */
    public static void sendLocation(LocalUserMapBean locationData) {

        Intent intent = new Intent("com.oblaren.android.location.data.receive");
        Bundle bundle = new Bundle();
        bundle.putSerializable("LOCATION_DATA", locationData);
        intent.putExtras(bundle);

        LocalBroadcastManager.getInstance(HyperLocalEngine.get().application).sendBroadcast(intent);
    }

    public void expoHPTrackerView(boolean isDMart, String spmB) {
        TrackUtil.expHyperLocalViewHP(isDMart, spmB);
    }

    public void expoPDPTrackerView(boolean isDMart, String spmB) {
        TrackUtil.expHyperLocalViewPDP(isDMart, spmB);
    }

    public void clickHPTrackerView(boolean isDMart, String spmB) {
        TrackUtil.clickHyperLocalViewHP(isDMart, spmB);
    }

    public void clickPDPTrackerView(boolean isDMart, String spmB) {
        TrackUtil.clickHyperLocalViewPDP(isDMart, spmB);
    }

    public void expHyperLocalReset() {
        TrackUtil.expHyperLocalReset();
    }

    public void onDestroy() {
        LLog.d(TAG, "onDestroy() : ");
        unRegister();
    }

    /**
     * Replays the stored bean to the UI before the first-launch or reset check runs.
     */
    public void onStart() {
        LLog.d(TAG, "onStart() : ");
        if (drzHyLocalDataSource != null) {
            uiDataUpdate(drzHyLocalDataSource.getLocalUserMapBean());
        }
        isFirstTimeChecker();
    }

    public void resetCacheData() {
        drzHyLocalDataSource.clearAll();
    }

    /**
     * If a tutorial has been recorded, the data source is asked whether a reset happened, and a
     * true answer broadcasts ui.reset with the current bean. Otherwise the tutorial broadcast is
     * posted after TIMER ms. The no-argument Handler binds to the calling thread's Looper, so
     * onStart needs a thread that has one.
     */
    private void isFirstTimeChecker() {
        if (!isFirstLaunch()) {
            drzHyLocalDataSource.isReset(new DrzHyLocalDataSource.OnResetListener() {
                @Override
                public void hasReset(boolean isReset) {
                    if (isReset) {
                        Intent intent = new Intent("com.oblaren.android.location.ui.reset");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("LOCATION_DATA", drzHyLocalDataSource.getLocalUserMapBean());
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(HyperLocalEngine.this.application).sendBroadcast(intent);
                    }
                }
            });
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LLog.d(TAG, " goTutorial() : " + isFirstLaunch());
                    Intent intent = new Intent("com.oblaren.android.location.ui.tutorial");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("LOCATION_DATA", drzHyLocalDataSource.getLocalUserMapBean());
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(HyperLocalEngine.this.application).sendBroadcast(intent);
                }
            }, TIMER);
        }
    }

    /**
     * First launch means the data source has no tutorial recorded.
     */
    public boolean isFirstLaunch() {
        return !drzHyLocalDataSource.hasTutorial();
    }

    /**
     * UI receivers are notified before the bean is stored.
     */
    public void setLocationData(LocalUserMapBean newLocation) {
        uiDataUpdate(newLocation);
        drzHyLocalDataSource.store(newLocation);
    }

    public DrzHyLocalDataSource getHyLocalDataSource() {
        LLog.d(TAG, " Hylocation source");
        LLog.d(TAG, " location name : " + drzHyLocalDataSource.getLocationName());
        LLog.d(TAG, " location long point : " + drzHyLocalDataSource.getLocationLongValue());
        LLog.d(TAG, " location lat point : " + drzHyLocalDataSource.getLocationLatValue());
        LLog.d(TAG, " location type : " + drzHyLocalDataSource.getLocationType());
        return this.drzHyLocalDataSource;
    }

    @NotNull
    public String getLocation() {
        return drzHyLocalDataSource.getLocationName();
    }

    @NotNull
    public String getLocationAddress(int nPartTree) {
        return drzHyLocalDataSource.getLocationAddress(nPartTree);
    }

    @NotNull
    public String getLocationAddressId(int nPartTree) {
        return drzHyLocalDataSource.getLocationAddressId(nPartTree);
    }

    /**
     * Called by the data source. The first call also reports state: not_set on first launch,
     * otherwise enabled or disabled from DeviceUtils.hasLocationSet, along with the bean's name,
     * tree id, coordinates and type.
     */
    @Override
    public void onRefresh(LocalUserMapBean localUserMapBean) {
        uiDataUpdate(localUserMapBean);
        if (!isUTExpo) {
            isUTExpo = true;
            TrackUtil.expHyperLocalState(
                    isFirstLaunch() ? "not_set" : (DeviceUtils.hasLocationSet(this.application) ? "enabled" : "disabled"),
                    localUserMapBean.getLocationName(), localUserMapBean.getLocationTreeAddressId(),
                    localUserMapBean.getLongitudeToString(), localUserMapBean.getLatitudeToString(), localUserMapBean.getLocationType().getValue());
        }
    }

    /**
     * Unregistering first means registering the same receiver twice leaves one registration. A
     * null receiver is ignored.
     */
    public void register(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (broadcastReceiver == null) {
            return;
        }
        unRegister(broadcastReceiver);
        LLog.d(TAG, "broadcast register LOCATION_DATA_UI_RECEIVE: =" + broadcastReceiver.getClass());
        LocalBroadcastManager.getInstance(this.application).registerReceiver(broadcastReceiver, intentFilter);
    }


    public void unRegister(BroadcastReceiver broadcastReceiver) {
        LLog.d(TAG, "broadcast unRegister LOCATION_DATA_UI_RECEIVE : ");
        LLog.d(TAG, "broadcast register : =" + broadcastReceiver.getClass());
        LocalBroadcastManager.getInstance(this.application).unregisterReceiver(broadcastReceiver);
    }
}
