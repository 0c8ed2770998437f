/*
 * Declares a startup hook and a context-taking, language-dependent phase.
 */
package com.zalnotra.core.utils;

import android.content.Context;

public interface AppInit {
    void start();

    void langDependedPhase2(Context context);
}
