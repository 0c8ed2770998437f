// Stand-in for the Weex SDK (not served by any registry).
package com.taobao.weex.ui.component;

/** A component that holds child components. */
public class WXVContainer {
}
