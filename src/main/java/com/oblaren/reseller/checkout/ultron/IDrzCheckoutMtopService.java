/*
 * Declares the checkout network operations. Each one takes an AbsUltronRemoteListener except
 * updatePreOrderStatus, which takes only an id. DrzCheckoutUltronService implements it.
 */
package com.oblaren.reseller.checkout.ultron;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.android.ultron.network.AbsUltronRemoteListener;

public interface IDrzCheckoutMtopService {

    /**
     * 生成结算页的页面。
     *
     * @param params
     * @param remoteBusiness
     */
    void renderOrder(String params, AbsUltronRemoteListener remoteBusiness);


    /**
     * 调整订单。
     *
     * @param action         当前的请求的操作类型
     * @param triggerComponent
     * @param remoteBusiness
     */
    void adjustOrder(LazTradeAction action, Component triggerComponent, AbsUltronRemoteListener remoteBusiness);

    /**
     * 下单刷新订单接口
     *
     * @param remoteBusiness
     */
    void refreshOrder(Component targetComponent, AbsUltronRemoteListener remoteBusiness);

    /**
     * Takes no order data; DrzCheckoutUltronService adds only ultronVersion and leaves the request
     * content to queryModule.submit.
     */
    void placeOrder(AbsUltronRemoteListener remoteBusiness);

    /**
     * In DrzCheckoutUltronService this and validateBranchId are empty and never call back.
     */
    void validateTaxCode(String taxCode, AbsUltronRemoteListener remoteBusiness);

    void validateBranchId(String branchId, AbsUltronRemoteListener remoteBusiness);

    /**
     * DrzCheckoutUltronService posts the component's async request data here with the params
     * version added.
     */
    void updateQuantity(Component triggerComponent,AbsUltronRemoteListener remoteListener);

    void updatePreOrderStatus(String preOrderId);

    void getCollectionPointSummary(String addressId, String shopId, AbsUltronRemoteListener remoteBusiness);

    /**
     * DrzCheckoutUltronService names the third parameter merchantReference and leaves the method
     * empty.
     */
    void checkCard(String identifyNumber, String paymentMethodCode, String cacheKey,AbsUltronRemoteListener locRemoteBusiness);

}
