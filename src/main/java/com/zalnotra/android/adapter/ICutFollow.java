/*
 * Host-implemented supplier of the Intent to launch from a given Context.
 */
package com.zalnotra.android.adapter;

import android.content.Context;
import android.content.Intent;

public interface ICutFollow {
    Intent getLaunchIntent(Context context);
}
