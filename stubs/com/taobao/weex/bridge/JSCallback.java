// Stand-in for the Weex SDK (not served by any registry).
package com.taobao.weex.bridge;

/** Answers a script's call to a component method. */
public interface JSCallback {
    void invoke(Object data);
}
