/*
 * Sends the address page requests through the Ultron engine it extends. Every method builds an
 * UltronMtopRequest with an API name, version 1.0 and an ultronVersion parameter of 2.6, then
 * hands it to the inherited queryModule. The render and detail-page methods call query after
 * copying Bundle arguments into the request, the async methods call update with the given
 * component, and the two submit methods call submit. Results arrive only through the
 * AbsUltronRemoteListener passed in.
 */
package com.oblaren.reseller.address.datasource;

import android.os.Bundle;

import com.alibaba.android.ultron.UltronEngine;
import com.alibaba.android.ultron.component.Component;
import com.alibaba.android.ultron.component.IComponentFactory;
import com.alibaba.android.ultron.network.AbsUltronRemoteListener;
import com.alibaba.android.ultron.network.UltronMtopRequest;

import java.util.Set;

import mtopsdk.mtop.intf.Mtop;

public class AddressDataSourceByUItrolImpl extends UltronEngine {

    /**
     * Passes the ttid, Mtop instance and component factory straight to UltronEngine.
     */
    public AddressDataSourceByUItrolImpl(String ttid, Mtop mtopInstance, IComponentFactory factory) {
        super(ttid, mtopInstance, factory);
    }


    /**
     * 初始化页面
     *
     * @param arguments request parameters
     * @param listener  response listener
     */
    public void renderAddNewAddressPage(Bundle arguments, AbsUltronRemoteListener listener) {

        UltronMtopRequest renderPageRequest = new UltronMtopRequest("mtop.global.user.address.renderAddressView",
                "1.0");
        renderPageRequest.addRequestParams("ultronVersion", "2.6");

        // Caller arguments are copied in after ultronVersion; a null or empty bundle adds nothing.
        addParameToRequest(renderPageRequest, arguments);
        queryModule.query(renderPageRequest, listener);
    }


    /**
     * 初始化页面
     *
     * @param loadingParams request parameters
     * @param listener      response listener
     */
    public void renderMannullyInputAddressPage(Bundle loadingParams, AbsUltronRemoteListener listener) {
        UltronMtopRequest renderPageRequest = new UltronMtopRequest("mtop.global.user.address.renderMannuallyAddressView",
                "1.0");
        renderPageRequest.addRequestParams("ultronVersion", "2.6");
        addParameToRequest(renderPageRequest, loadingParams);
        queryModule.query(renderPageRequest, listener);
    }


    /**
     * Same flow as the two render methods, but for the detail view API.
     */
    public void queryDetailAddressPage(Bundle loadingParams, AbsUltronRemoteListener listener) {
        UltronMtopRequest renderPageRequest = new UltronMtopRequest("mtop.global.user.address.renderAddressDetailView",
                "1.0");
        renderPageRequest.addRequestParams("ultronVersion", "2.6");
        addParameToRequest(renderPageRequest, loadingParams);
        queryModule.query(renderPageRequest, listener);


    }

    /**
     * 查询地址
     */
    public void searchAddressOnlineAsync(Component component, AbsUltronRemoteListener listener) {
        UltronMtopRequest request = new UltronMtopRequest("mtop.global.user.address.asyncAddressView", "1.0");
        request.addRequestParams("ultronVersion", "2.6");
        // The component is handed to update together with the request, unlike the query calls
        // above.
        queryModule.update(request, component, listener);

    }

    /**
     * 选择推荐地址，导到详细地址页面
     */
    public void updateWithCompleteAddress(Component addressSummayComponent, AbsUltronRemoteListener listener) {
        UltronMtopRequest request = new UltronMtopRequest("mtop.global.user.address.asyncAddressDetailView", "1.0");
        request.addRequestParams("ultronVersion", "2.6");
        queryModule.update(request, addressSummayComponent, listener);


    }

    /**
     * 选择推荐地址，导到详细地址页面
     */
    public void updateWithCompleteAddress(Component addressSummayComponent, Bundle arguments, AbsUltronRemoteListener listener) {
        // Same request as the two-argument overload, with the caller's Bundle entries copied in
        // before the update call.
        UltronMtopRequest request = new UltronMtopRequest("mtop.global.user.address.asyncAddressDetailView", "1.0");
        request.addRequestParams("ultronVersion", "2.6");

        addParameToRequest(request, arguments);
        queryModule.update(request, addressSummayComponent, listener);
    }


    /**
     * 查询地址 -> 手动输入
     */
    public void updateWithMannuallyAddress(Component addressSummayComponent, AbsUltronRemoteListener listener) {

        UltronMtopRequest request = new UltronMtopRequest("mtop.global.user.address.asyncMannuallyAddressView", "1.0");
        request.addRequestParams("ultronVersion", "2.6");
        queryModule.update(request, addressSummayComponent, listener);
    }


    /**
     * 详细地址页面->确认地址按钮点击
     *
     * @param component drop pin button component
     * @param listener  response listener
     */
    public void submitAddressByDropPinButton(Component component, AbsUltronRemoteListener listener) {

        UltronMtopRequest request = new UltronMtopRequest("mtop.global.user.address.submitDropPin", "1.0");
        request.addRequestParams("ultronVersion", "2.6");

        // submit is called with only the request and the listener.
        queryModule.submit(request, listener);

    }


    /**
     * 全地址->保存按钮点击
     *
     * @param listener response listener
     */
    public void submitCompleteAddress(AbsUltronRemoteListener listener) {

        UltronMtopRequest request = new UltronMtopRequest("mtop.global.user.address.submitAddressDetailView", "1.0");
        request.addRequestParams("ultronVersion", "2.6");

        queryModule.submit(request, listener);

    }

    //fill params into request
    private void addParameToRequest(UltronMtopRequest renderPageRequest, Bundle bundle) {

        // A null or empty bundle leaves the request unchanged.
        if (bundle != null && !bundle.isEmpty()) {
            Set<String> keySet = bundle.keySet();
            for (String key : keySet) {
                // Bundle.getString returns null for a value that is not a String, so such entries
                // are sent as an empty string; an int extra under key page, for example, becomes
                // page with value "".
                String value = bundle.getString(key);
                if (null == value) {
                    value = "";
                }
                // Keys are copied as they appear, so a bundle key named ultronVersion is added
                // after the fixed one, and which value wins depends on addRequestParams.
                renderPageRequest.addRequestParams(key, value);
            }
        }
    }

}
