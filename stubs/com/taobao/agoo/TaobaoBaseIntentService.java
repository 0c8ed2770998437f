// Stand-in for the Agoo push SDK's receive service base: the channel hands each push to the app's subclass as a
// service start. Intent extras: "command" = "message" (default; the push's own extras such as "id" and "body" pass
// through to onMessage), "registered" / "unregistered" (with "token"), or "error" (with "error").
package com.taobao.agoo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class TaobaoBaseIntentService extends IntentService {

    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ERROR = "error";
    public static final String COMMAND_MESSAGE = "message";
    public static final String COMMAND_REGISTERED = "registered";
    public static final String COMMAND_UNREGISTERED = "unregistered";
    public static final String COMMAND_ERROR = "error";

    public TaobaoBaseIntentService() {
        super("TaobaoBaseIntentService");
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String token);

    protected abstract void onUnregistered(Context context, String token);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String command = intent.getStringExtra(EXTRA_COMMAND);
        if (COMMAND_REGISTERED.equals(command)) {
            onRegistered(this, intent.getStringExtra(EXTRA_TOKEN));
        } else if (COMMAND_UNREGISTERED.equals(command)) {
            onUnregistered(this, intent.getStringExtra(EXTRA_TOKEN));
        } else if (COMMAND_ERROR.equals(command)) {
            onError(this, intent.getStringExtra(EXTRA_ERROR));
        } else {
            onMessage(this, intent);
        }
    }
}
