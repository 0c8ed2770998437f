// Stand-in of the remote-business request built on the default ("INNER") Mtop instance.
package com.taobao.tao.remotebusiness;

import anetwork.channel.http.NetworkSdkSetting;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class RemoteBusiness extends MtopBusiness {

    protected RemoteBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static RemoteBusiness build(MtopRequest request, String ttid) {
        return new RemoteBusiness(Mtop.instance(Mtop.Id.INNER, NetworkSdkSetting.getContext()), request, ttid);
    }

    public static RemoteBusiness build(IMTOPDataObject data, String ttid) {
        return build(MtopConvert.inputDoToMtopRequest(data), ttid);
    }

    /** Older spelling of registerListener. */
    public RemoteBusiness registeListener(IRemoteListener listener) {
        registerListener(listener);
        return this;
    }
}
