// Stand-in for the security guard SDK's flow-control callback.
package com.alibaba.wireless.security.open.middletier.fc;

import java.util.HashMap;

public interface IFCActionCallback {
    void onAction(long action, FCAction.FCMainAction mainAction, long subAction, HashMap extraParams);

    void onPreAction(long action, boolean b);
}
