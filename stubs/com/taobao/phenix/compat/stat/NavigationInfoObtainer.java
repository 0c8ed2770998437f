// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.compat.stat;

public interface NavigationInfoObtainer {
    String getCurrentWindowName();

    String getCurrentUrl();
}
