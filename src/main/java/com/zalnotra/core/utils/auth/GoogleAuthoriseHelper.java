/*
 * Signs the user in with a Google account and sends that account's server auth code to
 * AuthService. startGooglePlusFlow lazily builds a GoogleApiClient, tries a silent sign-in and
 * feeds the result, immediately or through a callback, to handleSignInResult. When that fails, an
 * interactive sign-in activity starts under RC_SIGN_IN. The host activity must pass its result to
 * deliverAuthResult, which routes it back into handleSignInResult.
 */
package com.zalnotra.core.utils.auth;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.Plus;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.service.auth.AuthService;

import javax.inject.Inject;

public class GoogleAuthoriseHelper implements AuthExpectHelper {

    private static final String TAG = GoogleAuthoriseHelper.class.getName();
    /**
     * Tags the sign-in activity so deliverAuthResult handles only its own results.
     */
    private static final int RC_SIGN_IN = 12399;

    @Inject
    AuthService authService;

    private final String clientId;
    private final AppCompatActivity activity;

    private GoogleApiClient googleApiClient;

    public GoogleAuthoriseHelper(AppCompatActivity activity) {
        CoreInjector.from(activity).inject(this);
        this.activity = activity;
        // Used as the server client id for which the auth code is issued.
        this.clientId = activity.getResources()
                                .getString(com.zalnotra.core.R
                                .string.google_plus_client_id);
    }

    private GoogleApiClient buildGoogleApiClient() {
        // Requests the email, two Plus scopes and a server auth code for clientId; false means the
        // code is not forced to yield a refresh token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Plus.SCOPE_PLUS_LOGIN, Plus.SCOPE_PLUS_PROFILE)
                .requestServerAuthCode(clientId, false)
                .build();

        // enableAutoManage ties connect and disconnect to the activity's lifecycle; null means no
        // connection-failure listener.
        return new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, null)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    public void startGooglePlusFlow() {
        // Built once per helper and reused by later calls.
        if (googleApiClient == null)
            googleApiClient = buildGoogleApiClient();

        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
        // isDone is true when a cached sign-in is available; otherwise the result arrives later
        // through the callback.
        if (opr.isDone()) {
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull final GoogleSignInResult googleSignInResult) {
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                Log.i("google_login", "getEmail = " + acct.getEmail());
                Log.i("google_login", "email = " + acct.getEmail());
                Log.i("google_login", "id = " + acct.getId());

                // Only the server auth code is passed on; a successful result with a null account
                // does nothing.
                authService.signInByGoogle(acct.getServerAuthCode());
            }
        } else {
            // Signed out, show unauthenticated UI.
            Intent signIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            // The outcome arrives in the activity's onActivityResult and must be forwarded to
            // deliverAuthResult.
            activity.startActivityForResult(signIntent, RC_SIGN_IN);
        }
    }

    @Override
    public void deliverAuthResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored; a delivered result that still
        // fails in handleSignInResult starts the sign-in activity again.
        if (resultCode == Activity.RESULT_OK && requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }
}
