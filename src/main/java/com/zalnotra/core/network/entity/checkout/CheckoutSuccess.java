/*
 * Carries the order confirmation returned after checkout, filled by Gson from JSON keys that
 * differ from the field names. The getters marked NonNull replace a null field with an empty
 * string or an empty list. Email, name and the last card digits are returned as stored and may be
 * null. Booleans left out of the JSON stay false.
 */
package com.zalnotra.core.network.entity.checkout;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class CheckoutSuccess {

    @SerializedName("success")
    boolean isSuccessFull;

    @SerializedName("orderNr")
    String transactionId;

    @SerializedName("grandTotal")
    String transactionTotal;

    @SerializedName("taxAmount")
    String transactionTax;

    @SerializedName("shippingAmount")
    String transactionShipping;

    @SerializedName("city")
    String city;

    @SerializedName("region")
    String region;

    /**
     * Line items arrive under "itemsJson" and are parsed into CheckoutItem objects; getProducts()
     * returns an immutable empty list when the key is missing.
     */
    @SerializedName("itemsJson")
    List<CheckoutItem> products;

    @SerializedName("payment_method")
    String paymentMethod;

    @SerializedName("renderHtml")
    boolean renderHtml;

    @SerializedName("email")
    String email;

    @SerializedName("name")
    String name;

    @SerializedName("paymentLastFourDigits")
    String paymentLastFourDigits;

    @SerializedName("is_loyalty_member")
    boolean isLoyaltyMember;

    /**
     * Kept as a string; showBCard() treats only the exact value "1" as true.
     */
    @SerializedName("showBCard")
    String showBCard;



    public boolean isSuccessful() {
        return isSuccessFull;
    }

    /**
     * Declared after the methods but, like the other fields, mapped by Gson from its key, here the
     * snake-case "voucher_amount".
     */
    @SerializedName("voucher_amount")
     String voucherAmount;

    @SerializedName("voucherName")
    String voucherName;

    @SerializedName("cartRule")
    String cartRule;


    @NonNull
    public String getTransactionId() {
        return (transactionId == null) ? "" : transactionId;
    }

    @NonNull
    public String getTransactionTotal() {
        return (transactionTotal == null) ? "" : transactionTotal;
    }

    @NonNull
    public String getTransactionTax() {
        return (transactionTax == null) ? "" : transactionTax;
    }

    @NonNull
    public String getTransactionShipping() {
        return (transactionShipping == null) ? "" : transactionShipping;
    }

    @NonNull
    public String getCity() {
        return (city == null) ? "" : city;
    }

    @NonNull
    public String getRegion() {
        return (region == null) ? "" : region;
    }

    @NonNull
    public List<CheckoutItem> getProducts() {
        return (products == null) ? Collections.<CheckoutItem>emptyList() : products;
    }

    @NonNull
    public String getPaymentMethod() {
        return (paymentMethod == null) ? "" : paymentMethod;
    }

    @NonNull
    public String getVoucherAmount() {
        return (voucherAmount == null)? "" : voucherAmount;
    }

    @NonNull
    public String getVoucherName() {
        return (voucherName == null)? "" : voucherName;
    }

    @NonNull
    public String getCartRule() {
        return (cartRule == null)? "" : cartRule;
    }

    public boolean isRenderHtml() {
        return renderHtml;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPaymentLastFourDigits() {
        return paymentLastFourDigits;
    }

    /**
     * Compares against "1" with the constant first, so a null field yields false instead of
     * throwing; values such as "true" or "01" also yield false.
     */
    public boolean showBCard(){
        return "1".equals(showBCard);
    }

    public boolean getloyaltyState(){
        return isLoyaltyMember;
    }
}
