/*
 * Static facade that gates the hyperlocal engine behind two process-wide flags. initSDK sets the
 * init flag after the engine is set up, and onStart sets the started flag and starts the engine
 * once. The address getters return an empty string, and the picker launchers do nothing, unless
 * both flags are set. release clears both flags and destroys the engine, so initSDK and onStart
 * must run again afterwards. The PDP entry points record a tracker click, set the dialog's static
 * page source, and then open the map picker with the engine's stored user location.
 */
package com.oblaren.reseller.location;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.SystemClock;

import com.oblaren.reseller.location.dialog.DrzHyLocPermissionDialog;
import com.oblaren.reseller.location.store.DrzHyLocalDataSource;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.utils.LLog;

public class HyperLocalEntrance {
    private static final String TAG = "Hyperlocal";
    /**
     * These flags are plain statics with no synchronization. initSDK and onStart set them, and
     * only release clears them.
     */
    private static boolean mHyLocalHasInit;
    private static boolean mHyLocalHasStart;

    public static boolean isInit() {
        return mHyLocalHasInit;
    }

    public static boolean hasStart() {
        return mHyLocalHasStart;
    }

    public static void initSDK(Application application) {
        // The logged cost is thread CPU time spent inside engine init, not wall-clock time.
        long currTime = SystemClock.currentThreadTimeMillis();
        HyperLocalEngine.init(application);
        mHyLocalHasInit = true;
        LLog.d(TAG, "init hyperlocal SDK cost : " + (SystemClock.currentThreadTimeMillis() - currTime));
    }

    public static void onRefresh() {
        // Before initSDK the engine refresh is skipped, but the log line is written either way.
        if (mHyLocalHasInit) {
            HyperLocalEngine.get().onRefresh();
        }

        LLog.d(TAG, "onRefresh");
    }

    public static void onStart() {
        // Repeated calls start the engine only once. After release resets the flag, a later call
        // starts it again.
        if (!mHyLocalHasStart) {
            mHyLocalHasStart = true;
            HyperLocalEngine.get().onStart();
        }

        LLog.d(TAG, "onStart");
    }

    public static void release() {
        // The flags are cleared before the engine is destroyed, so getters and pickers stop
        // reaching the engine from this point on.
        mHyLocalHasInit = false;
        mHyLocalHasStart = false;
        HyperLocalEngine.get().onDestroy();
        LLog.d(TAG, "onDestroy");
    }

    public static void onPDPPopPicker(boolean isMart, String pageId, String itemId) {
        HyperLocalEngine.get().clickPDPTrackerView(isMart, pageId);
        // isMart picks the source tag. For example, true gives "mart_pdp", which is both stored on
        // the permission dialog and passed as the picker's from value. itemId travels on as the
        // deliver id.
        if (isMart) {
            DrzHyLocPermissionDialog.PAGE_FROM = "mart_pdp";
            onPopPicker("mart_pdp", pageId, itemId);
        } else {
            DrzHyLocPermissionDialog.PAGE_FROM = "core_pdp";
            onPopPicker("core_pdp", pageId, itemId);
        }
    }

    public static void onPDPPopPickerWithAddress(boolean isMart, String pageId, String itemId, String address_id, String address_name) {
        HyperLocalEngine.get().clickPDPTrackerView(isMart, pageId);
        // Here the stored source tag and the passed from value differ, and isMart only affects the
        // tracker call.
        DrzHyLocPermissionDialog.PAGE_FROM = "core_pdp";
        onPopPickerWithLocation(null, "page_pdp", pageId, itemId, address_id, address_name);
    }

    public static void onPDPPopPickerWithEditAddress(boolean isMart, String pageId, String address_id, String address_name, Activity activity, String from) {
        HyperLocalEngine.get().clickPDPTrackerView(isMart, pageId);
        DrzHyLocPermissionDialog.PAGE_FROM = "core_pdp";
        // The caller's activity launches the edit picker, and the caller supplies the from value.
        onPopPickerWithEditLocation(null, from, pageId, address_id, address_name, activity);
    }

    public static String getLocation() {
        if (mHyLocalHasInit && mHyLocalHasStart) {
            return HyperLocalEngine.get().getLocation();
        }

        // An empty string, not null, signals that the engine is not both initialized and started.
        return "";
    }

    public static String getAddressL2() {
        if (mHyLocalHasInit && mHyLocalHasStart) {
            // This gives the same result as getAddressName(1).
            return HyperLocalEngine.get().getLocationAddress(1);
        }

        return "";
    }

    public static String getAddressName(int level) {
        if (mHyLocalHasInit && mHyLocalHasStart) {
            return HyperLocalEngine.get().getLocationAddress(level);
        }

        return "";
    }

    public static String getAddressId(int level) {
        if (mHyLocalHasInit && mHyLocalHasStart) {
            return HyperLocalEngine.get().getLocationAddressId(level);
        }

        return "";
    }

    public static void onPopPicker(String from, String pageId, String deliverId) {
        // Convenience overload that passes a null source rectangle.
        onPopPicker(null, from, pageId, deliverId);
    }

    public static void onPopPicker(Rect rt, String from, String pageId, String id) {
        if (mHyLocalHasInit && mHyLocalHasStart) {
            DrzHyLocalDataSource dataSource = HyperLocalEngine.get().getHyLocalDataSource();
            // Launches from the application context with the data source's current user map bean.
            // rt may be null.
            DrzHyLocalMapActivity.start(LazGlobal.sApplication, rt, dataSource.getLocalUserMapBean(), from, pageId, id);
        }
    }

    public static void onPopPickerWithLocation(Rect rt, String from, String pageId, String id, String address_id, String address_name) {
        if (mHyLocalHasInit && mHyLocalHasStart) {
            DrzHyLocalDataSource dataSource = HyperLocalEngine.get().getHyLocalDataSource();
            DrzHyLocalMapActivity.startWithAddress(LazGlobal.sApplication, rt, dataSource.getLocalUserMapBean(), from, pageId, id, address_id, address_name);
        }
    }

    public static void onPopPickerWithEditLocation(Rect rt, String from, String pageId, String address_id, String address_name, Activity activity) {
        if (mHyLocalHasInit && mHyLocalHasStart) {
            DrzHyLocalDataSource dataSource = HyperLocalEngine.get().getHyLocalDataSource();
            DrzHyLocalMapActivity.startForEditAddress(activity, rt, dataSource.getLocalUserMapBean(), from, pageId, address_id, address_name);
        }
    }

    public static void register(BroadcastReceiver receiver) {
        // Null receivers are ignored. The filter covers the update, tutorial and reset location UI
        // actions, and registration goes through the engine.
        if (receiver == null) {
            return;
        }
        LLog.d(TAG, "broadcast register : ");
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.oblaren.android.location.ui.update");
        mFilter.addAction("com.oblaren.android.location.ui.tutorial");
        mFilter.addAction("com.oblaren.android.location.ui.reset");
        HyperLocalEngine.get().register(receiver, mFilter);
    }

    public static void unRegister(BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        LLog.d(TAG, "broadcast unRegister : ");
        // Removal is delegated to the engine, matching how register adds the receiver.
        HyperLocalEngine.get().unRegister(receiver);
    }
}
