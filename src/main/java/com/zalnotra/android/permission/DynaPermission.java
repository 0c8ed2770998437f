/*
 * Provides a chained setup object for Android runtime permission checks: the caller gets the
 * shared instance from withActivity, adds permissions, optional tips and listeners, then calls
 * check, which hands all work to its PermitMan. There is one static instance, and asking for a
 * different activity disposes the old instance and replaces it. The methods marked for library
 * scope let PermitActivity and the tips (which receive this object) move PermitMan's step machine
 * forward, cancel it, or open the app's settings page. The activity is held weakly, so every step
 * first checks that it is still alive.
 */
package com.zalnotra.android.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.zalnotra.android.permission.activity.PermitActivity;
import com.zalnotra.android.permission.listener.IDynaMultiPermissionListener;
import com.zalnotra.android.permission.listener.IDynaPermissionErrorListener;
import com.zalnotra.android.permission.listener.IDynaPermissionListener;
import com.zalnotra.android.permission.listener.PermissionCheckResult;
import com.zalnotra.android.permission.tip.IPermissionTip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public final class DynaPermission {

    private static final String TAG = "DynaPermission";

    private static LinkedHashMap<Activity, DynaPermission> sDynaPermissions = new LinkedHashMap<Activity, DynaPermission>();

    @NonNull
    protected final WeakReference<Activity> mActivityRef;
    @NonNull
    protected final PermitMan mPermitMan;
    /**
     * Permissions build up over every withPermissions call, and duplicates are kept; because
     * withActivity hands back the same instance for the same activity, a later setup adds to the
     * earlier list.
     */
    protected List<String> mPermissions = new ArrayList<String>();
    protected IDynaMultiPermissionListener mListener;
    /**
     * Optional tips: the pre-rational tip is shown before the first request when anything is
     * denied, the rational tip when the system says a rationale should be shown, and the guide tip
     * after a request result that is not all granted.
     */
    protected IPermissionTip mPreRationalTip;
    protected IPermissionTip mRationalTip;

    protected IPermissionTip mGuideTip;
    protected IDynaPermissionErrorListener mErrorListener;

    private IDynaMultiPermissionListener mRootListener = new IDynaMultiPermissionListener() {
        @Override
        public void onChecked(PermissionCheckResult result) {
            Log.i(TAG, "onChecked() called with: result = [" + result + "]");
        }

        @Override
        public void onRational(String[] permissions) {
            Log.d(TAG, "onRational() called with: permissions = [" + permissions + "]");
        }
    };

    /**
     * The constructor rejects a null activity and builds a PermitMan that keeps a back-reference
     * to this object, because it reads the tips, listener and permissions straight from these
     * fields.
     */
    private DynaPermission(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity must not be null.");
        }
        mActivityRef = new WeakReference<Activity>(activity);
        mPermitMan = new PermitMan(this);
    }

    /**
     * An empty argument list throws, so at least one permission must be passed.
     */
    public DynaPermission withPermissions(String... permissions) {
        if (permissions.length <= 0) {
            throw new IllegalArgumentException("permissions must not be null.");
        }

        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public DynaPermission withPermissions(List<String> permissions) {
        if (permissions == null) {
            throw new IllegalArgumentException("permissions must not be null.");
        }
        mPermissions.addAll(permissions);
        return this;
    }

    public DynaPermission withPreRationalTip(IPermissionTip tip) {
        mPreRationalTip = tip;
        return this;
    }

    public DynaPermission withShouldRationalTip(IPermissionTip tip) {
        mRationalTip = tip;
        return this;
    }

    public DynaPermission withGuideTip(IPermissionTip tip) {
        mGuideTip = tip;
        return this;
    }

    /**
     * The single-permission listener is wrapped so PermitMan can call the multi-permission
     * interface on it. Any earlier listener is replaced.
     */
    public DynaPermission setListener(IDynaPermissionListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null.");
        }
        mListener = new IDynaMultiPermissionListener.WrapperMultiPermissionListener(listener);
        return this;
    }

    public DynaPermission setListener(IDynaMultiPermissionListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null.");
        }
        mListener = listener;
        return this;
    }

    public DynaPermission setErrorListener(IDynaPermissionErrorListener listener) {
        mErrorListener = listener;
        return this;
    }


    /**
     * Results arrive through the listener's onChecked, either right away when everything is
     * granted or later after tips and the system dialog.
     */
    public void check() {
        mPermitMan.check();
    }

    private void dispose() {
        Log.i(TAG, "dispose() called");
        mPermitMan.dispose();
    }

    private static DynaPermission instance;

    /**
     * The same activity gets the existing instance back with all its settings. A different
     * activity disposes the old one first. This method and getInstance synchronize on the class.
     */
    public static final synchronized DynaPermission withActivity(Activity activity) {
        //validate
        if (instance != null) {
            if (activity == instance.mActivityRef.get()) { // re-check, ignore
                return instance;
            } else {
                instance.dispose();
            }
        }
        instance = new DynaPermission(activity);
        return instance;
    }

    /**
     * Matches the activity hash that PermitMan puts on the PermitActivity intent. It returns null
     * when the activity has been collected or the instance now belongs to another activity.
     */
    public static final synchronized DynaPermission getInstance(int activityHash) {
        Activity activity = instance != null && instance.mActivityRef != null ? instance.mActivityRef.get() : null;
        return activity != null && activity.hashCode() == activityHash ? instance : null;
    }

    public void requestPermission(PermitActivity permitActivity, int requestCode) {
        mPermitMan.onRequestPermission(permitActivity, requestCode);
    }

    public void onError() {
        Log.e(TAG, "onError() called");
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void onCheckResult(String[] permissions, int[] grantResults) {
        Log.i(TAG, "onCheckResult() called with: permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
        mPermitMan.onCheckResult(permissions, grantResults);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void continuePermissionRequest() {
        Log.d(TAG, "continuePermissionRequest() called");
        mPermitMan.callContinueCheck();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void cancelPermissionRequest() {
        Log.d(TAG, "cancelPermissionRequest() called");
        mPermitMan.callOnChecked();
    }


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void onSetting() {
        // Opens the system app-details page for this package. NEW_TASK is set, and a failure to
        // start it is logged instead of thrown.
        Activity activity = mActivityRef.get();
        if (activity != null) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "onSetting() exception.", e);
            }

        } else {
            Log.e(TAG, "onSetting() called, context is null.");
        }
    }
}
