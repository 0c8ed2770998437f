/*
 * Runs a runtime-permission request for the permissions passed in its launching Intent, then
 * reports the outcome to PermissionUtil and finishes. onCreate reads the permission array and
 * button labels from extras. It then either opens the system overlay-settings screen for a lone
 * SYSTEM_ALERT_WINDOW request or calls ActivityCompat.requestPermissions.
 * onRequestPermissionsResult finishes at once when the grants pass or when denied permissions may
 * still be asked again; otherwise it shows a non-cancelable dialog offering the app's settings
 * page. Key presses are swallowed, so the flow ends only through these paths.
 */
package com.taobao.message.opensdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.oblaren.reseller.R;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementing OnRequestPermissionsResultCallback lets ActivityCompat.requestPermissions deliver
 * its results to this activity, where they are told apart by request code.
 */
public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static final String TAG = "PermissionActivity";

    private static final String PAGE_NAME_PERMISSION = "Page_LtaoPermission";
    private static final String EVENT_RATIONAL_CANCEL = "event_rational_cancel";
    private static final String EVENT_RATIONAL_GRANT = "event_rational_grant";
    private static final String EVENT_PREM_GRANT = "event_prem_grant";
    private static final String EVENT_PREM_DENIED = "event_prem_denied";
    private static final String EVENT_PREM_DENIED_FOREVER = "event_prem_denied_forever";
    private static final String EVENT_SETTING_GRANT = "event_setting_grant";
    private static final String EVENT_SETTING_CANCEL = "event_setting_cancel";

    /**
     * Request code used for the runtime request and passed to PermissionUtil in every report from
     * this activity, including reports made from the settings dialog.
     */
    public static final int PERMISSION_REQUEST = 0;
    private static final int REQUEST_APP_SETTINGS = 1;

    /**
     * Request code for the overlay settings screen; onActivityResult forwards only this code's
     * result to PermissionUtil.onActivityResult.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 123;

    private String[] mPermissions;
    private String mExplainStr;
    private String mExplainLeft;
    private String mExplainRight;
    private String mExplainSetting;

    /**
     * Grant array from the latest onRequestPermissionsResult, kept so a later settings-screen
     * return can report it again.
     */
    private int[] mLastGrantResults;

    private Dialog mExplainDialog;
    private Dialog mGoSettingDialog;

    /**
     * Holds one entry, "permission" mapped to the first requested permission, and is attached to
     * every tracking event this activity sends.
     */
    private Map<String, String> mUtMap = new HashMap<>();
    private boolean showDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // Portrait is locked on every version except API 26 (O), and any exception from the call
        // is discarded so creation continues.
        try {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }catch(Exception e){

        }

        String[] permissions = getIntent().getStringArrayExtra("permissions");
        String explain = getIntent().getStringExtra("explain");
        mExplainLeft = getIntent().getStringExtra("explainLeft");
        mExplainRight = getIntent().getStringExtra("explainRight");
        mExplainSetting = getIntent().getStringExtra("explainSetting");

        showDialog = getIntent().getBooleanExtra("notShowDialong", false);

        mPermissions = permissions;
        mExplainStr = explain;
        // With nothing to ask, the activity closes without reporting anything to PermissionUtil.
        if(permissions == null || permissions.length <= 0){
            finish();
            return;
        }

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if(mPermissions != null && mPermissions.length > 0)
            mUtMap.put("permission", mPermissions[0]);
        // Only a request made of SYSTEM_ALERT_WINDOW alone goes to the overlay settings screen,
        // since that permission is not granted through requestPermissions; mixed with others, it
        // goes through requestPermissions with the rest.
        if(permissions.length == 1 && permissions[0].equals("android.permission.SYSTEM_ALERT_WINDOW")){
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
        }else {
            // The page-appear event (true) is sent only on the runtime-request path; onDestroy
            // sends the matching false event.
            UTUtils.pageEventTrack(this, PAGE_NAME_PERMISSION, true, mUtMap);
            // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST.
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
        }

        MessageLog.e(TAG, String.format("permission_activity_%s created", this.toString()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
          return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for another request code, or an empty permission array (which the system
        // delivers when a request is interrupted), close the activity without a report.
        if(requestCode != PERMISSION_REQUEST || permissions == null || permissions.length <= 0){
            finish();
            return;
        }

        mLastGrantResults = grantResults;
        // When PermissionUtil.verifyPermissions accepts the grant array, the real results are
        // reported and no dialog is shown.
        if(PermissionUtil.verifyPermissions(grantResults)){
            //granted
            UTUtils.clickEventTrack(PAGE_NAME_PERMISSION, EVENT_PREM_GRANT, mUtMap);
            PermissionUtil.onRequestPermissionsResult(PERMISSION_REQUEST, permissions, grantResults);
            finish();
            return;
        }

        // True only when every denied permission may still be asked again, meaning none was denied
        // for good.
        boolean needShowRationale = shouldShowRequestPermissionRationale(permissions, grantResults);
        MessageLog.e(TAG, String.format("permission_activity_%s onRequestPermissionsResult allGranted=%b, needShowRationale=%b",
                this.toString(),false, needShowRationale));

        //not grant
        if(needShowRationale){
            UTUtils.clickEventTrack(PAGE_NAME_PERMISSION, EVENT_PREM_DENIED, mUtMap);
            PermissionUtil.onRequestPermissionsResult(PERMISSION_REQUEST, permissions, grantResults);
            finish();
            return;
        }

        // At least one permission was denied and can no longer be prompted for. Example: CAMERA
        // granted and LOCATION denied with no rationale makes the loop return false and lands
        // here. The activity then stays open until a dialog button is pressed.
        goSettingExplain(permissions, mExplainStr, grantResults);
        UTUtils.clickEventTrack(PAGE_NAME_PERMISSION, EVENT_PREM_DENIED_FOREVER, mUtMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MessageLog.e(TAG, String.format("permission_activity_%s onActivityResult requestCode=%d", this.toString(), requestCode));
        // resultCode and data are forwarded unchanged; checking the overlay grant is left to
        // PermissionUtil.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            PermissionUtil.onActivityResult(requestCode, resultCode, data);
            finish();
        } else if(requestCode == REQUEST_APP_SETTINGS){
            if(checkPermissionAllReady(mPermissions)){
                int[] grantResults = new int[mPermissions.length];
                for(int i = 0; i < grantResults.length; i++){
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }
                PermissionUtil.onRequestPermissionsResult(PERMISSION_REQUEST, mPermissions, grantResults);
                finish();
            }else{
                goSettingExplain(mPermissions, mExplainStr, mLastGrantResults);
            }
        }
    }

    /**
     * Returns false as soon as one denied permission needs no rationale. An empty array returns
     * true, but callers reject empty input first.
     */
    private boolean shouldShowRequestPermissionRationale(String[] permissions, int[] grantResults){
        // Bounding by both lengths keeps mismatched arrays from indexing out of range; granted
        // entries are skipped whatever their rationale state.
        for(int i = 0; i < permissions.length && i < grantResults.length; i++){
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])){
                return false;
            }
        }

        return true;
    }

    private void buildDialogs(){

    }


    private void doExplain(final String[] permissions, String explain, final int[] lastGrantResults){
        MessageLog.e(TAG, String.format("permission_activity_%s doExplain", this.toString()));
        LayoutInflater inflater;
        inflater = LayoutInflater.from(this);
        View layView = inflater.inflate(R.layout.permission_rational,null);
        TextView tv= layView.findViewById(R.id.tv_permission_rational);
        tv.setText(explain);
        mExplainDialog = new AlertDialog.Builder(this, com.facebook.R.style.Theme_AppCompat_Dialog_Alert)
                .setCancelable(false)
                .setView(layView)
                .setPositiveButton(TextUtils.isEmpty(mExplainRight)? "OK" : mExplainRight, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(permissions == null || permissions.length <= 0){
                            dialog.dismiss();
                            finish();
                            return;
                        }
                        ActivityCompat.requestPermissions(PermissionActivity.this, permissions, PERMISSION_REQUEST);
                        dialog.dismiss();
                        UTUtils.clickEventTrack(PAGE_NAME_PERMISSION, EVENT_RATIONAL_GRANT, mUtMap);
                    }
                })
                .setNegativeButton(TextUtils.isEmpty(mExplainLeft)? "NO" : mExplainLeft, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtil.onRequestPermissionsResult(PERMISSION_REQUEST, permissions, lastGrantResults);
                        dialog.dismiss();
                        finish();
                        UTUtils.clickEventTrack(PAGE_NAME_PERMISSION, EVENT_RATIONAL_CANCEL, mUtMap);
                    }
                })
        .create();
        mExplainDialog.show();
    }

    private void goSettingExplain(final String[] permissions, String explain, final int[] lastGrantResults){
        MessageLog.e(TAG, String.format("permission_activity_%s goSettingExplain", this.toString()));
        LayoutInflater inflater;
        inflater = LayoutInflater.from(this);
        View layView = inflater.inflate(R.layout.permission_go_setting,null);
        TextView tv= layView.findViewById(R.id.tv_permission_rational);
        tv.setText(explain);
        // Because the dialog cannot be canceled, it closes only through its two buttons, and both
        // report lastGrantResults and finish.
        mGoSettingDialog = new AlertDialog.Builder(this, com.facebook.R.style.Theme_AppCompat_Dialog_Alert)
                .setView(layView)
                .setCancelable(false)
                .setPositiveButton(TextUtils.isEmpty(mExplainSetting)? "SETTING" : mExplainSetting,
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The report is sent before finishing and before opening settings. The
                        // caller therefore receives the denial from the request, not any change
                        // the user later makes in settings.
                        PermissionUtil.onRequestPermissionsResult(PERMISSION_REQUEST, permissions, lastGrantResults);
                        dialog.dismiss();
                        finish();
                        // Opens this package's app-details page in system settings with
                        // startActivity, so no result comes back to this activity.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(intent);
                        UTUtils.clickEventTrack(PAGE_NAME_PERMISSION, EVENT_SETTING_GRANT, mUtMap);
                    }
                })
                .setNegativeButton(TextUtils.isEmpty(mExplainLeft)? "NO" : mExplainLeft, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtil.onRequestPermissionsResult(PERMISSION_REQUEST, permissions, lastGrantResults);
                        dialog.dismiss();
                        finish();
                        UTUtils.clickEventTrack(PAGE_NAME_PERMISSION, EVENT_SETTING_CANCEL, mUtMap);
                    }
                })
        .create();
        mGoSettingDialog.show();
    }

    /**
     * Returns false at the first permission that PermissionUtil.selfPermissionGranted rejects; an
     * empty array returns true.
     */
    private boolean checkPermissionAllReady(String[] permissions){
        for(String p : permissions){
            if(!PermissionUtil.selfPermissionGranted(this, p))
                return false;
        }

        return true;
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        MessageLog.e(TAG, String.format("permission_activity_%s onDestroy", this.toString()));
        // Any dialog still showing is dismissed here so its window does not outlive the finished
        // activity.
        if(mExplainDialog != null){
            mExplainDialog.dismiss();
        }

        if(mGoSettingDialog != null){
            mGoSettingDialog.dismiss();
        }

        UTUtils.pageEventTrack(this, PAGE_NAME_PERMISSION, false, mUtMap);

    }
}
