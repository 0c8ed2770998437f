/*
 * Contract for page navigation: send a context to a URL, optionally with extras or a request code
 * for a result, and release the router's state on destroy.
 */
package com.zalnotra.android.trade.kit.core.router;

import android.content.Context;
import android.os.Bundle;

public interface ILazRouter {

    void forward(Context context, String url);

    void forward(Context context, String url, Bundle extrasBundle);

    void forwardForResult(Context context, String url, int requestCode);

    void forwardForResult(Context context, String url, Bundle extrasBundle, int requestCode);

    void onDestroy();
}
