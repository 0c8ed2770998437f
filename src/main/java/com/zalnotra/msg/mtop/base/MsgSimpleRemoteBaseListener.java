/*
 * A listener that does nothing, for subclasses to override only the callbacks they need.
 * onSystemError forwards to onError, so overriding onError alone covers both failure paths.
 */
package com.zalnotra.msg.mtop.base;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MsgSimpleRemoteBaseListener implements IRemoteBaseListener {
    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object reference) {

    }

    @Override
    public void onError(int requestType, MtopResponse response, Object reference) {

    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object reference) {
        onError(requestType, response, reference);
    }
}
