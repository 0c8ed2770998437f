// Stand-in for the security guard SDK's flow-control component.
package com.alibaba.wireless.security.open.middletier.fc;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;

import java.util.HashMap;

public interface IFCComponent {

    enum ResponseHeaderType { KVO, KVL }

    void setUp(Context context, HashMap config) throws SecException;

    boolean needFCProcessOrNot(int httpCode, HashMap headers, ResponseHeaderType type) throws SecException;

    void processFCContent(int httpCode, HashMap headers, IFCActionCallback callback, ResponseHeaderType type)
            throws SecException;
}
