// Stand-in for the Play services Credentials API: no saved logins; requests and saves answer cancelled.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.StandInResolutionActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CredentialsClient {

    /** Status code of an operation the user cancelled. */
    private static final int CANCELED = 16;

    private final Context context;
    private final CredentialsOptions options;

    CredentialsClient(Context context, CredentialsOptions options) {
        this.context = context;
        this.options = options;
    }

    public Task<CredentialRequestResponse> request(CredentialRequest request) {
        return Tasks.forException(new ApiException(CANCELED, "no saved credential"));
    }

    public Task<Void> save(Credential credential) {
        return Tasks.forException(new ApiException(CANCELED, "saving credentials is not available"));
    }

    public Task<Void> disableAutoSignIn() {
        return Tasks.forResult(null);
    }

    /** Opens a picker that answers cancelled. */
    public PendingIntent getHintPickerIntent(HintRequest request) {
        Intent intent = new Intent(context, StandInResolutionActivity.class);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
