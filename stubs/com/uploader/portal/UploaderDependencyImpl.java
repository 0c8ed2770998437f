// Stand-in for the uploader SDK's dependency holder (context and environment adapter).
package com.uploader.portal;

import android.content.Context;

public class UploaderDependencyImpl {

    private final Context context;
    private final UploaderEnvironmentImpl2 environment;

    public UploaderDependencyImpl(Context context, UploaderEnvironmentImpl2 environment) {
        this.context = context;
        this.environment = environment;
    }
}
