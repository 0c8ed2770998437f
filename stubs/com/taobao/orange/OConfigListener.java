// Stand-in for the Orange remote-config SDK: told that a namespace's settings were (re)loaded, with them.
package com.taobao.orange;

import java.util.Map;

public interface OConfigListener {

    void onConfigUpdate(String namespace, Map<String, String> configs);
}
