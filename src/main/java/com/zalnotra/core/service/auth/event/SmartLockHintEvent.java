package com.zalnotra.core.service.auth.event;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.credentials.Credential;
import com.zalnotra.core.eventbus.events.Event;

/**
 * Carries a Smart Lock credential that has an id but no password.
 */
public class SmartLockHintEvent extends Event {

    @NonNull
    public final Credential credential;

    public SmartLockHintEvent(@NonNull Credential credential) {
        this.credential = credential;
    }
}
