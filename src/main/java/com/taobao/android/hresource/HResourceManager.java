/*
 * Holds one shared instance, built by the holder class on the first getInstance call.
 */
package com.taobao.android.hresource;

public class HResourceManager {

    public void enterPage(String pageName, long startTime) {

    }

    private static class Holder {
        private static final HResourceManager INSTANCE = new HResourceManager();
    }

    public static HResourceManager getInstance() {
        return Holder.INSTANCE;
    }
}
