// Stand-in for Play Core in-app updates (an app-store service): the store offers the version code that
// -Dplay.update.version names (none by default); above the app's own, an update is available, both types allowed.
// The store's update screen isn't rebuilt: the flow opens the Play services screen stand-in, which answers
// cancelled, as the store's screen does when it is closed.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.api.StandInResolutionActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.List;

public final class AppUpdateManagerFactory {

    public static final String VERSION_PROPERTY = "play.update.version";

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new AppUpdateManager() {
            private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                int versionCode = 0;
                try {
                    PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                    versionCode = pi.versionCode;
                } catch (PackageManager.NameNotFoundException ignored) {
                    // keep 0
                }
                int offered = Integer.getInteger(VERSION_PROPERTY, 0);
                return Tasks.forResult(new AppUpdateInfo(app.getPackageName(), Math.max(offered, versionCode),
                        offered > versionCode ? UpdateAvailability.UPDATE_AVAILABLE
                                : UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN));
            }

            @Override
            public void registerListener(InstallStateUpdatedListener listener) {
                listeners.add(listener);
            }

            @Override
            public void unregisterListener(InstallStateUpdatedListener listener) {
                listeners.remove(listener);
            }

            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity,
                                                    int requestCode) {
                if (!info.isUpdateTypeAllowed(appUpdateType)) {
                    return false;
                }
                activity.startActivityForResult(new Intent(activity, StandInResolutionActivity.class), requestCode);
                return true;
            }

            @Override
            public Task<Void> completeUpdate() {
                return Tasks.forException(new IllegalStateException("no downloaded update to install"));
            }
        };
    }
}
