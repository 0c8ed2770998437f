/*
 * Host-implemented navigation to the page for a Uri received from a push.
 */
package com.zalnotra.android.adapter;

import android.content.Context;
import android.net.Uri;

public interface ILauncherRouterAdapter {

    void gotoPageFromPush(Context context, Uri parse);
}
