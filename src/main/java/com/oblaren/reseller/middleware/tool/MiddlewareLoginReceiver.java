/*
 * Reacts to four authentication broadcast actions. On AUTH_SUCCESS it sets the Agoo alias to the
 * configured identifier, and only if that identifier is non-empty it initializes ACCS and binds
 * the app. On SIGN_OUT it removes the alias and unbinds the user. Both of these then reset the
 * share-instruction preferences in MMKV, so logging in and logging out start from the same
 * defaults. AUTH_STARTED and AUTH_ERROR run empty handlers. onReceive stores the context in
 * mContext before dispatching, because the handlers read that field instead of taking a parameter.
 */
package com.oblaren.reseller.middleware.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oblaren.reseller.middleware.msg.MiddlewareInitFactory;
import com.oblaren.reseller.middleware.msg.MiddlewareInitInterface;
import com.oblaren.reseller.middleware.msg.utils.ConfigManager;
import com.zalnotra.android.utils.LLog;
import com.taobao.agoo.ICallback;
import com.tencent.mmkv.MMKV;

/**
 * Description:处理登录状态变化的广播
 */
public class MiddlewareLoginReceiver extends BroadcastReceiver {
    private static final String TAG = "MiddlewareLoginReceiver";
    /**
     * Incoming intents are matched against these exact action strings, so any sender must
     * broadcast the same values.
     */
    public static final String AUTH_STARTED = "com.oblaren.android.auth.AUTH_STARTED";
    public static final String AUTH_SUCCESS = "com.oblaren.android.auth.AUTH_SUCCESS";
    public static final String AUTH_ERROR = "com.oblaren.android.auth.AUTH_ERROR";
    public static final String SIGN_OUT = "com.oblaren.android.auth.AUTH_SIGN_OUT";

    /**
     * This field is overwritten by each broadcast and is valid only while the current onReceive
     * runs.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        String action = intent.getAction();
        // TextUtils.equals returns false for a null action, so an intent without an action matches
        // no branch and does nothing.
        if (TextUtils.equals(action, AUTH_SUCCESS)) {
            handleAuthSuccess();
            handleSignOutMVVMData();
        } else if (TextUtils.equals(action, AUTH_STARTED)) {
            handleAuthStarted();
        } else if (TextUtils.equals(action, AUTH_ERROR)) {
            handleAuthError();
        } else if (TextUtils.equals(action, SIGN_OUT)) {
            handleSignOut();
            handleSignOutMVVMData();
        }
    }

    private void handleAuthStarted() {

    }

    //登录成功
    private void handleAuthSuccess() {
        // The factory may return null, in which case no alias, ACCS or bind step runs.
        MiddlewareInitInterface initiator = MiddlewareInitFactory.createMiddlewareIniter();
        LLog.e(TAG, "handleAuthSuccess, initiator = " + initiator);
        if (initiator != null) {
            // The identifier is read once and used both as the alias and as the gate for ACCS
            // setup.
            String identifier = ConfigManager.getInstance().getIdentifierProvider().getIdentifier();
            // The alias call is made even when the identifier is empty, and its outcome is only
            // logged through the callback.
            initiator.setAgooAlias(mContext, identifier, new ICallback() {
                @Override
                public void onSuccess() {
                    LLog.d(TAG, "handleAuthSuccess: setAgooAlias success");
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    LLog.e(TAG, "handleAuthSuccess: setAgooAlias failed" +
                            ", s=" + errorCode + " | s1=" + errorMessage);
                }
            });
            // initAccs runs before bindApp, and neither waits for the alias callback.
            if (!TextUtils.isEmpty(identifier)) {
                initiator.initAccs(mContext);
                initiator.bindApp();
            }
        }
    }

    //登录失败
    private void handleAuthError() {

    }

    //退出登录
    private void handleSignOut() {
        MiddlewareInitInterface initiator = MiddlewareInitFactory.createMiddlewareIniter();
        LLog.e(TAG, "handleSignOut, initiator = " + initiator);
        if (initiator != null) {
            initiator.removeAgooAlias(mContext, new ICallback() {
                @Override
                public void onSuccess() {
                    LLog.d(TAG, "handleSignOut: setAgooAlias success");
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    // The failure log leaves out errorCode and errorMessage.
                    LLog.e(TAG, "handleSignOut: setAgooAlias failed");
                }
            });
            // unbindUser is called right away, without waiting for the alias removal to report
            // back.
            initiator.unbindUser();
        }
    }

    private void handleSignOutMVVMData(){
        // Each key is written with its default, false or 0, so the share instructions show again
        // and the app-open counters restart at zero.
        MMKV.defaultMMKV().putBoolean("HIDE_ALL_INSTRUCTIONS_OF_SHARE", false);

        MMKV.defaultMMKV().putInt("OPEN_FB_APP_COUNT_OF_SHARE", 0);
        MMKV.defaultMMKV().putBoolean("HIDE_FB_INSTRUCTIONS_OF_SHARE", false);

        MMKV.defaultMMKV().putInt("OPEN_WA_APP_COUNT_OF_SHARE", 0);
        MMKV.defaultMMKV().putBoolean("HIDE_WA_INSTRUCTIONS_OF_SHARE", false);

        MMKV.defaultMMKV().putInt("OPEN_ME_APP_COUNT_OF_SHARE", 0);
        MMKV.defaultMMKV().putBoolean("HIDE_ME_INSTRUCTIONS_OF_SHARE", false);
    }
}
