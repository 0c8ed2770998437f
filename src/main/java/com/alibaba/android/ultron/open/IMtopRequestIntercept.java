package com.alibaba.android.ultron.open;

import com.alibaba.android.ultron.network.UltronMtopRequest;

/**
 * May change a request before the query module sends it.
 */
public interface IMtopRequestIntercept {
    void intercept(UltronMtopRequest request);
}
