package com.zalnotra.nav;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface H5OrWeexObserver {
    /**
     * Gives the web or weex page Intent for the URI; bLimitH5 asks for the H5 page.
     */
    Intent onH5OrWeex(Context context, Uri uri, boolean bLimitH5);
}
