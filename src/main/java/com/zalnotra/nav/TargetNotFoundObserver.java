package com.zalnotra.nav;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface TargetNotFoundObserver {
    /**
     * Called when no page answers the URI; the returned Intent (or null) is what Dragon starts.
     */
    Intent onTargetNotFound(Context context, Uri uri);
}
