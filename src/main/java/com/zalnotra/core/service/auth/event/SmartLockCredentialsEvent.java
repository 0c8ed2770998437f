/*
 * Event that carries a Google Play services Credential. The public field and getCredential expose
 * the same reference, and @NonNull is only an annotation, not a runtime check.
 */
package com.zalnotra.core.service.auth.event;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.credentials.Credential;
import com.zalnotra.core.eventbus.events.Event;

public class SmartLockCredentialsEvent extends Event {

    @NonNull
    public final Credential credential;

    public SmartLockCredentialsEvent(@NonNull Credential credential) {
        this.credential = credential;
    }

    @NonNull
    public Credential getCredential() {
        return credential;
    }
}
