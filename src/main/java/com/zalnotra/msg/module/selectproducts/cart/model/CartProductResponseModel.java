/*
 * Serializable payload that holds the cart's items as CartProduct entries in itemList.
 */
package com.zalnotra.msg.module.selectproducts.cart.model;

import com.zalnotra.msg.module.selectproducts.cart.entity.CartProduct;

import java.io.Serializable;
import java.util.List;

public class CartProductResponseModel implements Serializable {

    public List<CartProduct> itemList;
}
