/*
 * Pairs a checkout step number with an optional option string and the products in that step. It is
 * filled either from JSON or from the constructor, which leaves the option null.
 */
package com.zalnotra.core.network.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class CheckoutStep {

    @SerializedName("step_number")
    String stepNumber;

    @SerializedName("checkout_option")
    String checkoutOption;

    @SerializedName("products")
    List<CheckoutProduct> products;

    public CheckoutStep(List<CheckoutProduct> products, String stepNumber) {
        this.products = products;
        this.stepNumber = stepNumber;
    }

    public String getStepNumber() {
        return (this.stepNumber == null) ? "" : this.stepNumber;
    }

    public String getCheckoutOption() {
        return (this.checkoutOption == null) ? "" : this.checkoutOption;
    }

    public List<CheckoutProduct> getProducts() {
        return (this.products == null) ? Collections.emptyList() : this.products;
    }

    /**
     * Returns true when the step has no products, including when the list is null, since
     * getProducts() substitutes an empty list.
     */
    public boolean isCheckoutOptionPresented() {
        return getProducts().isEmpty();
    }
}
