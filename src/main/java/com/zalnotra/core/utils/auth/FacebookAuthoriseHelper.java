/*
 * Runs a Facebook login for the current shop and hands the resulting access token to a
 * TokenReceiveListener. Every flow first passes through executeThroughFBAuthorisation, which
 * initialises the Facebook SDK with the shop's app id if needed and then runs the given listener.
 * initFacebook creates the CallbackManager, registers this object as the login callback and opens
 * the login screen. The host activity must forward its onActivityResult calls to deliverAuthResult
 * so the CallbackManager can dispatch to onSuccess, onCancel or onError. FacebookRestored only
 * registers a callback on its own CallbackManager and never starts a login itself.
 */
package com.zalnotra.core.utils.auth;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.network.auth.AuthToken;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.LazLog;

import java.net.HttpCookie;
import java.util.Collections;

import javax.inject.Inject;

public class FacebookAuthoriseHelper implements AuthExpectHelper, FacebookCallback<LoginResult> {
    private static final String TAG = "FacebookAuthoriseHelper";

    /**
     * The single read permission requested at login.
     */
    private static final String EMAIL = "email";

    public interface OnFBInitialisedListener {
        void executeOnFBInit();
    }

    public interface TokenReceiveListener {
        void onFacebookTokenReceived(String token);
    }

    /**
     * Set by the no-argument constructor and read to get the current shop's Facebook app id.
     */
    @Inject
    ShopService shopService;

    /**
     * Stays null until the first login flow is set up; initFacebook uses it as a run-once guard
     * and deliverAuthResult as a readiness check.
     */
    private CallbackManager callbackManager;
    private Activity activity;
    private TokenReceiveListener listener;

    /**
     * The activity launches the login screen; the listener receives the token on success.
     */
    public FacebookAuthoriseHelper(Activity activity, TokenReceiveListener listener) {
        this();
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The other constructor calls this first, so shopService is set before any flow can use it.
     */
    public FacebookAuthoriseHelper() {
        CoreInjector.from(ContextProvider.INSTANCE).inject(this);
    }

    public void executeThroughFBAuthorisation(@NonNull final OnFBInitialisedListener listener) {
        // The app id must be set before sdkInitialize; the listener then runs from the init
        // callback, or synchronously on the calling thread when the SDK is already up.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(shopService.getCurrentShop().getFbAppId());
            FacebookSdk.sdkInitialize(ContextProvider.INSTANCE,
                    new FacebookSdk.InitializeCallback() {
                        @Override
                        public void onInitialized() {
							listener.executeOnFBInit();
                        }
                    });
        } else {
		    listener.executeOnFBInit();
        }
	}

    public void startFacebookFlow() {
        // Only a FacebookException thrown while starting the flow is caught and logged; other
        // exception types propagate to the caller.
        try {
            initFacebook();
        } catch (FacebookException e) {
            LazLog.e(TAG, "FacebookException", e);
        }
    }

    @Override
    public void deliverAuthResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before initFacebook has created the manager are dropped.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void initFacebook() {
        // Once the manager exists, later calls start no new login.
        if (callbackManager == null) {
	        executeThroughFBAuthorisation(new FacebookAuthoriseHelper.OnFBInitialisedListener() {
                @Override
                public void executeOnFBInit() {
                    // The cookie is captured before logOut and reapplied after it, so the value
                    // held before the logout is put back.
                    HttpCookie cookie = AuthToken.getCookieByName("appc_");

					// Clears any existing Facebook session so the login starts fresh.
					LoginManager.getInstance().logOut();
					if (cookie != null) {
						AuthToken.setupCookie(cookie);
					}
					// Sets the app id again because executeThroughFBAuthorisation only sets it
					// when the SDK was not yet initialised; this keeps an already-running SDK on
					// the current shop's id.
					FacebookSdk.setApplicationId(shopService.getCurrentShop().getFbAppId());

					callbackManager = CallbackManager.Factory.create();
					// This object receives onSuccess, onCancel and onError for this manager.
					LoginManager.getInstance().registerCallback(callbackManager, FacebookAuthoriseHelper.this);

					// The login result returns through the activity's onActivityResult, which must
					// call deliverAuthResult.
					LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList(EMAIL));
                }

			});
        }
	}

    @Override
    public void onSuccess(LoginResult loginResult) {
        // Only the token string is passed on, not permissions or expiry.
        listener.onFacebookTokenReceived(loginResult.getAccessToken().getToken());
    }

    @Override
    public void onCancel() {
        // The listener is not notified on cancel.
        LazLog.d(TAG, "Facebook login canceled");
    }

    @Override
    public void onError(FacebookException exception) {
        // The listener is not notified on error either; the exception is only logged and printed.
        LazLog.e(TAG, "Facebook login exception");
        exception.printStackTrace();
    }

	public static class FacebookRestored implements AuthExpectHelper {
        private static final String TAG = "FacebookRestored";

		/**
		 * Created with the object, so deliverAuthResult can forward unconditionally.
		 */
		private final CallbackManager callbackManager = CallbackManager.Factory.create();

        public FacebookRestored(@NonNull final TokenReceiveListener mListener) {
            // The temporary helper is used only for its SDK initialisation; the null activity and
            // listener are never touched because initFacebook is not called on it.
            new FacebookAuthoriseHelper(null, null).executeThroughFBAuthorisation(new OnFBInitialisedListener() {
                @Override
                public void executeOnFBInit() {
                    // Only registers; a login started elsewhere must route its activity result
                    // here for mListener to receive the token.
                    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            mListener.onFacebookTokenReceived(loginResult.getAccessToken().getToken());
                        }

                        @Override
                        public void onCancel() {
                            LazLog.d(FacebookRestored.TAG,"Facebook login canceled");
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            LazLog.e(FacebookRestored.TAG,"Facebook login exception");
                            exception.printStackTrace();
                        }
                    });

                }
            });
        }

		@Override
		public void deliverAuthResult(int requestCode, int resultCode, Intent data) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
