/*
 * Base for AuthService implementations that tracks whether an auth flow is running and announces
 * each stage on two channels. Those channels are the LazadaEventBus and in-process local
 * broadcasts. A subclass calls setInProgress when a flow starts and onAuthSuccess or onAuthError
 * when it ends. Each of these updates the state first and then posts an event and sends an Intent.
 */
package com.zalnotra.core.service.auth;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalnotra.core.eventbus.LazadaEventBus;
import com.zalnotra.core.network.api.ServiceError;
import com.zalnotra.core.service.auth.event.AuthFailedEvent;
import com.zalnotra.core.service.auth.event.AuthStartedEvent;
import com.zalnotra.core.service.auth.event.AuthSuccessEvent;
import com.zalnotra.core.service.auth.event.SignInFailedEvent;
import com.zalnotra.core.service.auth.event.SignOutSuccessEvent;
import com.zalnotra.core.service.auth.event.SignUpFailedEvent;

public abstract class BaseAuthServiceImpl implements AuthService {

    private final LocalBroadcastManager localBroadcastManager;
    /**
     * Only setInProgress moves this to IN_PROGRESS, and both onAuthSuccess and onAuthError move it
     * back to FINISHED.
     */
    private State state = State.FINISHED;

    private enum State {FINISHED, IN_PROGRESS}

    BaseAuthServiceImpl(Context context) {
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public boolean isAuthInProgress() {
        return state == State.IN_PROGRESS;
    }

    //region SignOut

    @Override
    public void signOut() {
        // Credentials are cleared before anything is announced, so sign-out listeners already see
        // the cleared state.
        clearAuthCredential();

        LazadaEventBus.obtain().post(new SignOutSuccessEvent());
        sendLocalAuthBroadcast("com.zalnotra.android.auth.AUTH_SIGN_OUT");
    }

    @Override
    public void broadcastSignedIn() {
        // Only the event bus is told here. No local broadcast is sent, the state is left
        // unchanged, and the action is always SIGN_IN_BY_EMAIL.
        LazadaEventBus.obtain().post(new AuthSuccessEvent(AuthAction.SIGN_IN_BY_EMAIL));
    }

    //region Utility

    void onAuthError(AuthAction authAction, ServiceError serviceError) {
        // The state is reset before posting, so a handler that calls isAuthInProgress sees false.
        state = State.FINISHED;

        LazadaEventBus.obtain().post(createAuthFailedEvent(authAction, serviceError));
        sendLocalAuthBroadcastWithAuthAction("com.zalnotra.android.auth.AUTH_ERROR", authAction);
    }

    void onAuthSuccess(AuthAction authAction) {
        state = State.FINISHED;

        LazadaEventBus.obtain().post(new AuthSuccessEvent(authAction));
        sendLocalAuthBroadcastWithAuthAction("com.zalnotra.android.auth.AUTH_SUCCESS", authAction);
    }

    private AuthFailedEvent createAuthFailedEvent(AuthAction authAction, ServiceError serviceError) {
        // For example, SIGN_UP_BY_TOKEN yields a SignUpFailedEvent, while SIGN_IN_BY_EMAIL or any
        // action outside the three sign-up ones yields a SignInFailedEvent.
        return isSignupAction(authAction)
                ? new SignUpFailedEvent(serviceError)
                : new SignInFailedEvent(serviceError);
    }

    private boolean isSignupAction(AuthAction authAction) {
        return authAction == AuthAction.SIGN_UP_BY_EMAIL
                || authAction == AuthAction.QUICK_SIGN_UP
                || authAction == AuthAction.SIGN_UP_BY_TOKEN;
    }

    void setInProgress() {
        state = State.IN_PROGRESS;

        LazadaEventBus.obtain().post(new AuthStartedEvent());
        sendLocalAuthBroadcast("com.zalnotra.android.auth.AUTH_STARTED");
    }

    private void sendLocalAuthBroadcastWithAuthAction(String action, AuthAction authAction) {
        Intent intent = new Intent(action);
        // The extra holds the enum constant's name, such as "SIGN_UP_BY_EMAIL".
        intent.putExtra("authAction", authAction.name());
        localBroadcastManager.sendBroadcast(intent);
    }

    private void sendLocalAuthBroadcast(String action) {
        Intent intent = new Intent(action);
        // LocalBroadcastManager delivers only to receivers registered in this process.
        localBroadcastManager.sendBroadcast(intent);
    }
}
