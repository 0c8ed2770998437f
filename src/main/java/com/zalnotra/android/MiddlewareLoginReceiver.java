/*
 * Reacts to authentication broadcasts by updating push registration through the middleware
 * initializer. onReceive stores the Context in a field and dispatches on the intent action. On
 * success the current identifier is set as the alias and, when non-empty, the connection is
 * initialised and the app bound. On sign-out the alias is removed and the user unbound, while the
 * started and error actions are received but do nothing.
 */
package com.zalnotra.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oblaren.reseller.middleware.msg.MiddlewareInitFactory;
import com.oblaren.reseller.middleware.msg.MiddlewareInitInterface;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.middleware.ConfigManager;
import com.taobao.agoo.ICallback;

public class MiddlewareLoginReceiver extends BroadcastReceiver {
    private static final String TAG = "MiddlewareLoginReceiver";
    private Context mContext;
    public final static String AUTH_STARTED = "com.zalnotra.android.auth.AUTH_STARTED";
    public final static String AUTH_SUCCESS = "com.zalnotra.android.auth.AUTH_SUCCESS";
    public final static String AUTH_ERROR = "com.zalnotra.android.auth.AUTH_ERROR";
    public final static String SIGN_OUT = "com.zalnotra.android.auth.AUTH_SIGN_OUT";
    @Override
    public void onReceive(Context context, Intent intent) {
        // The handlers read this field instead of taking a parameter, so it has to be set before
        // dispatching.
        mContext = context;
        String action = intent.getAction();
        // TextUtils.equals accepts a null action, which simply matches no branch.
        if(TextUtils.equals(action,AUTH_SUCCESS)){
            handleAuthSuccess();

        }else if(TextUtils.equals(action,AUTH_STARTED)){
            handleAuthStarted();
        }else if(TextUtils.equals(action,AUTH_ERROR)){
            handleAuthError();
        }else if(TextUtils.equals(action,SIGN_OUT)){
            handleSignOut();
        }
    }

    private void handleAuthSuccess(){
        // The factory may return null, in which case nothing happens beyond the log line.
        MiddlewareInitInterface mii = MiddlewareInitFactory.createMiddlewareIniter();
        LLog.e(TAG,"handleAuthSuccess, initiator = "+ mii);
        if (mii != null) {
            String agooAlias = ConfigManager.getInstance().getIdentifierProvider().getIdentifier();
            // The alias is set even when it is empty; the callbacks only log the result, so a
            // failure here does not stop the steps below.
            mii.setAgooAlias(mContext, agooAlias, new ICallback() {
                @Override
                public void onSuccess() {
                    LLog.d(TAG, "handleAuthSuccess: setAgooAlias success");
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    LLog.e(TAG, "handleAuthSuccess: setAgooAlias failed, s=" + errorCode + " | s1=" + errorMsg);
                }
            });

            // initAccs runs before bindApp, and both are skipped when no identifier is available.
            if (!TextUtils.isEmpty(agooAlias)) {
                mii.initAccs(mContext);
                mii.bindApp();
            }
        }
    }

    private void handleAuthStarted(){

    }

    private void handleAuthError(){

    }

    private void handleSignOut(){
        MiddlewareInitInterface mii = MiddlewareInitFactory.createMiddlewareIniter();
        LLog.e(TAG,"handleSignOut, initiator = "+ mii);
        if (mii != null) {
            // Removal reports back asynchronously, and unbindUser is called straight after without
            // waiting for the callback.
            mii.removeAgooAlias(mContext, new ICallback() {
                @Override
                public void onSuccess() {
                    LLog.d(TAG, "handleSignOut: setAgooAlias success");
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    LLog.e(TAG, "handleSignOut: setAgooAlias failed");
                }
            });
            mii.unbindUser();
        }
    }
}
