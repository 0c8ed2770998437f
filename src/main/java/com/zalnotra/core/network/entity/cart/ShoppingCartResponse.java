/*
 * Holds the result of a cart request: string lists of added and failed items, an optional service
 * error and the resulting cart, all filled by the caller through setters.
 */
package com.zalnotra.core.network.entity.cart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.network.api.ServiceError;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartResponse {

    private List<String> addedItems = new ArrayList<>();
    private List<String> failedItems = new ArrayList<>();
    private ServiceError errorMessages;
    private ShoppingCart shoppingCart;

    public void setAddedItems(@NonNull List<String> addedItems) {
        this.addedItems = addedItems;
    }

    public void setAddItemsError(@NonNull List<String> failedItems) {
        this.failedItems = failedItems;
    }

    public List<String> getAddedItems() {
        return addedItems;
    }

    public List<String> getFailedItems() {
        return failedItems;
    }

    /**
     * Null until setErrorMessages is called.
     */
    @Nullable
    public ServiceError getErrorMessages() {
        return errorMessages;
    }

    public void setErrorMessages(@NonNull ServiceError serviceError) {
        this.errorMessages = serviceError;
    }

    public ShoppingCart getShoppingCart() {
        return shoppingCart;
    }

    public void setShoppingCart(ShoppingCart shoppingCart) {
        this.shoppingCart = shoppingCart;
    }
}
