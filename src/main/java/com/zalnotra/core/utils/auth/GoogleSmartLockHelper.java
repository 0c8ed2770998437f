/*
 * Wraps the Play services Credentials API to read saved credentials, show the email hint picker
 * and save password credentials. requestCredentials and requestCredentialsHint either obtain a
 * Credential directly or launch a Play services screen under a request code. The host activity
 * must forward that screen's result to deliverAuthResult, which, like the direct path, ends in
 * postCredential. postCredential turns the credential into an event on the app's event bus, so
 * callers receive results as SmartLockCredentialsEvent or SmartLockHintEvent rather than as return
 * values.
 */
package com.zalnotra.core.utils.auth;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zalnotra.core.eventbus.LazadaEventBus;
import com.zalnotra.core.service.auth.event.SmartLockCredentialsEvent;
import com.zalnotra.core.service.auth.event.SmartLockHintEvent;
import com.zalnotra.core.utils.LazLog;

public class GoogleSmartLockHelper implements AuthExpectHelper {
    private static final String TAG = GoogleSmartLockHelper.class.getName();

    /**
     * Request codes that tell deliverAuthResult which screen a result came from; they must differ
     * from other codes the host activity handles.
     */
    private static final int RC_READ = 8001;
    private static final int RC_HINT = 8002;
    private static final int RC_SAVE = 8003;

    private final AppCompatActivity activity;
    private CredentialsClient credentialsClient;

    public GoogleSmartLockHelper(AppCompatActivity activity) {
        this.activity = activity;
        // forceEnableSaveDialog asks Play services to show the save dialog when credentials are
        // saved.
        this.credentialsClient = Credentials.getClient(
                activity,
                new CredentialsOptions.Builder()
                        .forceEnableSaveDialog()
                        .build()
        );
        // Turns off automatic sign-in, so a later request does not silently return a stored
        // credential.
        this.credentialsClient.disableAutoSignIn();
    }

    /**
     * Uses a default client, for callers that have no helper instance.
     */
    public static void disableAutoSignIn(Context context) {
        Credentials.getClient(context).disableAutoSignIn();
    }

    public void requestCredentials() {
        // Asks only for password credentials, not identity-provider accounts.
        CredentialRequest credentialRequest = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .build();

        credentialsClient.request(credentialRequest).addOnCompleteListener(
                new OnCompleteListener<CredentialRequestResponse>() {
                    @Override
                    public void onComplete(@NonNull Task<CredentialRequestResponse> task) {
                        LazLog.d(TAG, "onComplete :: task.isSuccessful - %s", task.isSuccessful());
                        // Success means a single credential was returned without any UI.
                        if (task.isSuccessful()) {
                            postCredential(task.getResult().getCredential());
                            return;
                        }

                        Exception e = task.getException();
                        LazLog.e(TAG, "Unsuccessful credential request.", e);

                        // A resolvable failure opens a chooser screen whose result returns under
                        // RC_READ; any other ApiException only logs its status code and posts no
                        // event.
                        if (e instanceof ResolvableApiException) {
                            resolveResult(((ResolvableApiException) e), RC_READ);
                        } else if (e instanceof ApiException) {
                            int status = ((ApiException) e).getStatusCode();
                            LazLog.i(TAG, "ApiException :: statusCode - %s", status);
                        }
                    }
                });
    }

    public void requestCredentialsHint() {
        HintRequest hintRequest = new HintRequest.Builder()
                .setHintPickerConfig(new CredentialPickerConfig.Builder()
                                              .setShowCancelButton(true)
                                              .build())
                .setEmailAddressIdentifierSupported(true)
                .build();

        // The chosen email comes back as a Credential without a password, so postCredential posts
        // a hint event for it.
        PendingIntent intent = credentialsClient.getHintPickerIntent(hintRequest);
        try {
            // No fill-in intent and zero flags, so the intent is sent unchanged.
            activity.startIntentSenderForResult(intent.getIntentSender(),
                                                RC_HINT, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            LazLog.e(TAG, "Could not start hint picker Intent", e);
        }
    }

    @Override
    public void deliverAuthResult(int requestCode, int resultCode, Intent data) {
        LazLog.d(TAG, "GoogleSmartLockHelper :: deliverAuthResult");

        switch (requestCode) {
            case RC_READ:
            case RC_HINT:
                // RC_READ and RC_HINT share this path; both RESULT_OK and the Credential extra
                // must be present.
                if (resultCode == Activity.RESULT_OK && data
                        .hasExtra("com.google.android.gms.credentials.Credential")) {
                    Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    postCredential(credential);
                }
                break;
            case RC_SAVE:
                // The save outcome is only logged.
                LazLog.d(TAG, "SAVE: %s", resultCode == Activity.RESULT_OK
                        ? "OK" : "Canceled by user");
                break;
            default:
                break;
        }
    }

    public void saveCredentials(@Nullable Credential credential) {
        if (credential == null) {
            return;
        }

        // A non-null account type marks an identity-provider account, so only password credentials
        // are saved.
        if (credential.getAccountType() != null) {
            return;
        }

        credentialsClient.save(credential)
                         .addOnCompleteListener(new OnCompleteListener<Void>() {
                             @Override
                             public void onComplete(@NonNull Task<Void> task) {
                                 if (task.isSuccessful()) {
                                     LazLog.d(TAG, "SAVE: OK");
                                     return;
                                 }

                                 Exception e = task.getException();
                                 // A resolvable failure shows the save confirmation, whose result
                                 // returns under RC_SAVE.
                                 if (e instanceof ResolvableApiException) {
                                     resolveResult((ResolvableApiException) e, RC_SAVE);
                                 } else {
                                     LazLog.d(TAG, "SAVE : Failed", e);
                                 }
                             }
                         });
    }

    private void postCredential(@NonNull Credential credential) {
        String login = credential.getId();
        String pass = credential.getPassword();

        // A credential with a null or empty id is dropped silently.
        if (TextUtils.isEmpty(login)) {
            return;
        }

        LazadaEventBus.obtain().post(
                TextUtils.isEmpty(pass)
                        ? new SmartLockHintEvent(credential)
                        : new SmartLockCredentialsEvent(credential)
        );
    }

    private void resolveResult(ResolvableApiException e, int requestCode) {
        try {
            // The resolution's result reaches the activity's onActivityResult with this
            // requestCode.
            e.startResolutionForResult(activity, requestCode);
        } catch (IntentSender.SendIntentException ie) {
            LazLog.e(TAG, "Failed to send resolution.", ie);
        }
    }
}
