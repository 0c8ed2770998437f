/*
 * Wraps one OrderProductEntity as result, the payload of OrderSmartCardResponse.
 */
package com.zalnotra.msg.mtop.model;

import com.zalnotra.msg.mtop.entity.OrderProductEntity;

import java.io.Serializable;

public class OrderSmartCardModel implements Serializable {
    public OrderProductEntity result;
}
