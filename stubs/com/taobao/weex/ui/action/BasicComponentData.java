// Stand-in for the Weex SDK (not served by any registry).
package com.taobao.weex.ui.action;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The reference, attributes and listened events of a component as the page declares it. */
public class BasicComponentData {
    public final String mRef;
    public final Map<String, Object> mAttributes = new HashMap<>();
    public final Set<String> mEvents = new HashSet<>();

    public BasicComponentData(String ref) {
        mRef = ref;
    }
}
