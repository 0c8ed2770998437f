// Stand-in for the uploader SDK's global settings: context, environments and the app's dependency.
package com.uploader.export;

import android.content.Context;
import android.util.SparseArray;

import com.uploader.portal.UploaderDependencyImpl;

public final class UploaderGlobal {

    private static volatile Context context;
    private static final SparseArray<EnvironmentElement> ELEMENTS = new SparseArray<>();
    private static volatile UploaderDependencyImpl dependency;

    private UploaderGlobal() {
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static synchronized void putElement(EnvironmentElement element) {
        ELEMENTS.put(element.environment, element);
    }

    public static void putDependency(UploaderDependencyImpl d) {
        dependency = d;
    }
}
