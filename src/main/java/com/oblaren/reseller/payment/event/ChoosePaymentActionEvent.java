/*
 * Serializable event that carries, in a public mutable field, the portal item chosen as payment
 * method.
 */
package com.oblaren.reseller.payment.event;

import com.oblaren.reseller.checkout.model.PortalContainerModel;

import java.io.Serializable;

public class ChoosePaymentActionEvent implements Serializable {

    public PortalContainerModel.PortalItem currentPortal;

    /**
     * 选择支付方式事件
     */
    public ChoosePaymentActionEvent(PortalContainerModel.PortalItem currentPortal) {
        this.currentPortal = currentPortal;
    }
}
