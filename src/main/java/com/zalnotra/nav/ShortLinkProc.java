package com.zalnotra.nav;

import android.net.Uri;

/**
 * Tells short links apart and resolves them to the full link.
 */
public interface ShortLinkProc {

    boolean isShortLink(Uri uri);

    void getDetailLink(Uri shortUri, ShortLinkCallBack callBack);

    interface ShortLinkCallBack {
        void onSuccess(Uri uri);

        void onFail();
    }
}
