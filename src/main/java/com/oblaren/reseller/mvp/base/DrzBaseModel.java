/*
 * Gives models one helper that sends an MTOP data object on the inner Mtop instance, reports to
 * the given listener and asks for the response to be parsed into outCls.
 */
package com.oblaren.reseller.mvp.base;

import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.mvp.IDrzModel;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.intf.Mtop;

public class DrzBaseModel implements IDrzModel {

    protected void mtopRequest(IMTOPDataObject request, IRemoteBaseListener remoteListener, Class<?> outCls) {
        MtopBusiness.build(Mtop.instance(Mtop.Id.INNER, AppContext.getApplication()), request)
            .registerListener(remoteListener)
            .startRequest(outCls);
    }

}
