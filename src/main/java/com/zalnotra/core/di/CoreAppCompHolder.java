/*
 * Process-wide holder for the CoreComponent, created lazily by the nested holder class on the
 * first instance() call. The volatile field stays null until setCoreInjector runs, and each later
 * set replaces it for every reader.
 */
package com.zalnotra.core.di;

public class CoreAppCompHolder {

    private volatile CoreComponent coreInjector;

    public static CoreAppCompHolder instance() {
        return SINGLETON.sInstance;
    }


    private static final class SINGLETON {
        private static final CoreAppCompHolder sInstance = new CoreAppCompHolder();
    }

    public void setCoreInjector(CoreComponent coreInjector) {
        this.coreInjector = coreInjector;
    }

    public CoreComponent getCoreComponent() {
        return coreInjector;
    }

}
