/*
 * Handles a missing target by passing the Uri's string form to onHandleURL and returning the
 * Intent it produces.
 */
package com.zalnotra.nav;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class HttpTargetFoundObserver implements TargetNotFoundObserver {
    @Override
    public Intent onTargetNotFound(Context context,Uri uri) {
        return onHandleURL(context, uri.toString());
    }

    public abstract Intent onHandleURL(Context context,String url);
}
