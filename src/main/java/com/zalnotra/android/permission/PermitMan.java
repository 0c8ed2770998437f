/*
 * Runs one permission check for its DynaPermission as a small step machine. check sorts every
 * permission into a PermissionCheckResult, then callContinueCheck moves through UnCheck,
 * PreRational, Rational and Checked, and optional tips pause the flow until they call back through
 * DynaPermission. At the Rational step it starts PermitActivity, which calls onRequestPermission;
 * the system's answer comes back through onCheckResult, which sorts the permissions again,
 * notifies the listener and may show the guide tip. The result object lives as long as this
 * instance, so earlier sortings carry over into later checks.
 */
package com.zalnotra.android.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.zalnotra.android.permission.activity.PermitActivity;
import com.zalnotra.android.permission.listener.PermissionCheckResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class PermitMan {

    /**
     * Intent extra keys for PermitActivity. The activity hash lets the instance be found again
     * through DynaPermission.getInstance.
     */
    public static final String INTENT_ACTIVITY_HASH = "intent_activity_hash";

    public static final String INTENT_PERMISSION_GRANTED = "intent_permission_granted";

    public static final String INTENT_PERMISSION_DENIED = "intent_permission_denied";

    public static final String INTENT_PERMISSION_IMPOSSIBLE = "intent_permission_impossible";

    private static final String TAG = "PermitMan";


    private final DynaPermission mDynaInstance;

    private final PermissionCheckResult mPermissionResult = new PermissionCheckResult();

    private Step mCurrentStep = Step.UnCheck;

    public PermitMan(DynaPermission dynaInstance) {
        mDynaInstance = dynaInstance;
    }

    /**
     * The result starts as DENIED, so a RuntimeException from the checker counts as denied.
     * Example: CAMERA was marked impossible after a "don't ask again" denial, and the checker now
     * returns DENIED; it is changed to PERMISSION_DENIED_APP_OP so addPermission keeps it
     * impossible.
     */
    private int safeCheckPermission(Activity activity, String permission) {
        int checkResult = PackageManager.PERMISSION_DENIED;
        try {
            checkResult = PermissionChecker.checkSelfPermission(activity, permission);

            /**
             * 已被标记为不可能授予的权限, 拒绝时仍保持不可能
             */
            if (checkResult == PackageManager.PERMISSION_DENIED && mPermissionResult.getPermissionImpossible().contains(permission)) {
                Log.i(TAG, "safeCheckPermission(), permission=[" + permission + "] change for denied to impossible.");
                checkResult = PermissionChecker.PERMISSION_DENIED_APP_OP;
            }
        } catch (RuntimeException e) {
            //ignore
        }
        return checkResult;
    }

    private Activity getAliveActivity() {
        Activity activity = mDynaInstance.mActivityRef.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return activity;
        }
        return null;
    }


    /**
     * A dead activity or a failed package lookup returns false, so that case is treated as
     * targeting M or later and grantResults are trusted.
     */
    private boolean isTargetSdkUnderM() {
        Activity activity = getAliveActivity();
        if (activity == null) {
            Log.e(TAG, "activity is null.");
            return false;
        }
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), 0);
            if (info.applicationInfo.targetSdkVersion < Build.VERSION_CODES.M) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        return false;
    }


    /**
     * If the activity is gone, this returns and the step stays PreRational, so no listener
     * callback is made.
     */
    private void callRequestPreRational() {
        Log.d(TAG, "callRequestPreRational() called");
        Activity activity = getAliveActivity();
        if (activity == null) {
            Log.e(TAG, "activity is null.");
            return;
        }

        //判断之前请求后, 是否有被拒绝权限, 没有权限被拒绝,进行回调
        if (!mPermissionResult.getPermissionDenied().isEmpty()) {
            if (!callPreRationalTip()) {//如果没有回调, 继续请求.
                callContinueCheck();
            }
        } else {
            //回调第一次被检查 , 或者第二次被拒绝的结果
            callOnChecked();
        }

    }


    /**
     * Only denied permissions that the system flags for a rationale count here. The listener hears
     * onRational even when no tip is set, and without a tip the flow goes straight to the request.
     */
    private void callRequestRational() {
        Log.d(TAG, "callRequestRational() called");
        Activity activity = getAliveActivity();
        if (activity == null) {
            Log.e(TAG, "activity is null.");
            return;
        }

        Collection<String> permissionDenied = mPermissionResult.getPermissionDenied();
        Collection<String> shouldRationalDenied = new LinkedList<String>();
        for (String denied : permissionDenied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, denied)) {
                shouldRationalDenied.add(denied);
            }
        }
        if (!shouldRationalDenied.isEmpty() && callRationalTip(shouldRationalDenied)) {
            return;
        }
        callContinueCheck();
    }


    /**
     * Returning true tells the caller the tip now owns the flow and must resume it through
     * DynaPermission.
     */
    private boolean callPreRationalTip() {
        if (mDynaInstance.mPreRationalTip != null) {
            mDynaInstance.mPreRationalTip.show(mDynaInstance);
            return true;
        }
        return false;
    }

    private boolean callRationalTip(Collection<String> shouldRationalDenied) {
        if (mDynaInstance.mListener != null && shouldRationalDenied != null && !shouldRationalDenied.isEmpty()) {
            mDynaInstance.mListener.onRational(shouldRationalDenied.toArray(new String[shouldRationalDenied.size()]));
        }


        if (mDynaInstance.mRationalTip != null) {
            mDynaInstance.mRationalTip.show(mDynaInstance);
            return true;
        }
        return false;
    }

    /**
     * Setting Checked means any later callContinueCheck only reports the result again.
     */
    void callOnChecked() {
        mCurrentStep = Step.Checked;
        if (mDynaInstance.mListener != null) {
            mDynaInstance.mListener.onChecked(mPermissionResult);
        }
    }

    private boolean callOnGuide() {
        if (mDynaInstance.mGuideTip != null) {
            mDynaInstance.mGuideTip.show(mDynaInstance);
            return true;
        }
        return false;
    }

    /**
     * Sends copies of the three sets in the intent, so PermitActivity gets a snapshot taken at
     * launch time.
     */
    void callRequestPermission() {
        Activity activity = getAliveActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(INTENT_PERMISSION_DENIED, new ArrayList<String>(mPermissionResult.getPermissionDenied()));
        intent.putStringArrayListExtra(INTENT_PERMISSION_IMPOSSIBLE, new ArrayList<String>(mPermissionResult.getPermissionImpossible()));
        intent.putStringArrayListExtra(INTENT_PERMISSION_GRANTED, new ArrayList<String>(mPermissionResult.getPermissionGranted()));
        intent.putExtra(INTENT_ACTIVITY_HASH, activity.hashCode());
        intent.setClass(activity, PermitActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Only the denied set is requested, so impossible permissions are never shown in the system
     * dialog. If the set is empty, nothing is requested and no result comes back.
     */
    void onRequestPermission(PermitActivity activity, int requestCode) {
        Collection<String> permissions = mPermissionResult.getPermissionDenied();
        int size = permissions.size();
        if (size > 0) {
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[size]), requestCode);
        } else {
            Log.e(TAG, "onRequestPermission(), permissions size is 0.");
        }
    }

    void onCheckResult(String[] permissions, int[] grantResults) {
        Activity activity;
        // Below M the grant results are ignored, and every requested permission is recorded as
        // denied.
        if (isTargetSdkUnderM()) {
            for (String permission : permissions) {
                mPermissionResult.addPermission(PackageManager.PERMISSION_DENIED, permission);
            }
        } else {
            // The permissions and grantResults arrays are read index by index, so they must have
            // the same length.
            for (int i = 0; i < permissions.length; i++) {
                mPermissionResult.addPermission(grantResults[i], permissions[i]);
            }
            //被拒绝且不再显示说明的权限, 标记为永不允许
            activity = getAliveActivity();
            if (activity != null) {
				Collection<String> permissionDenied = mPermissionResult.getPermissionDenied();
            	//java.util.ConcurrentModificationException
                List<String> permissionList = new ArrayList<>();
                for (String permission : permissionDenied) {
                    permissionList.add(permission);
                }
                for (String permission : permissionList) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        mPermissionResult.addPermission(PermissionChecker.PERMISSION_DENIED_APP_OP, permission);
                    }
                }
            }
        }
        // The listener is notified before the guide tip is shown. The guide tip appears whenever
        // something is not granted, including permissions that were only denied.
        callOnChecked();
        if (!mPermissionResult.isAllGranted()) {
        	callOnGuide();
        	}
    }

    /**
     * Each call resets the step to UnCheck, so a repeated check starts the tip sequence again.
     * When everything is granted, onChecked is called at once and no tip or dialog appears.
     */
    void check() {
        Activity activity = getAliveActivity();
        if (activity == null) {
            Log.e(TAG, "check(), activity already disposed.");
            return;
        }
        for (String permission : mDynaInstance.mPermissions) {
            int targetCheckResult = safeCheckPermission(activity, permission);
            mPermissionResult.addPermission(targetCheckResult, permission);
        }
        mCurrentStep = Step.UnCheck;
        if (mPermissionResult.isAllGranted()) {
            callOnChecked();
        } else {
            callContinueCheck();
        }
    }

    /**
     * Each call moves the step first and then acts. Example with every tip set: check goes to
     * PreRational and shows the pre-rational tip; continuing goes to Rational and shows the
     * rational tip if a rationale applies; continuing again goes to Checked and starts
     * PermitActivity.
     */
    void callContinueCheck() {
        switch (mCurrentStep) {
            case UnCheck:
                mCurrentStep = Step.PreRational;
                callRequestPreRational();
                break;
            case PreRational:
                mCurrentStep = Step.Rational;
                callRequestRational();
                break;
            case Rational:
                mCurrentStep = Step.Checked;
                callRequestPermission();
                break;
            case Checked:
            default:
                callOnChecked();
                break;
        }
    }

    void dispose() {

    }

    /**
     * The order of these values is the order callContinueCheck walks them.
     */
    enum Step {UnCheck, PreRational, Rational, Checked}

}
