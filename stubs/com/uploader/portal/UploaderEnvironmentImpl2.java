// Stand-in for the uploader SDK's environment adapter: which environment index is current.
package com.uploader.portal;

import android.content.Context;

public class UploaderEnvironmentImpl2 {

    private final Context context;
    private volatile int environment;

    public UploaderEnvironmentImpl2(Context context) {
        this.context = context;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }
}
