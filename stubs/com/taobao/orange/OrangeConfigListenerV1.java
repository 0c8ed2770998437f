// Stand-in for the Orange remote-config SDK: told that a namespace's settings were (re)loaded.
package com.taobao.orange;

public interface OrangeConfigListenerV1 {

    void onConfigUpdate(String namespace, boolean fromCache);
}
