// Stand-in for the Adjust Criteo plugin: puts retargeting data into an event as partner parameters.
package com.adjust.sdk.criteo;

import com.adjust.sdk.AdjustEvent;

import java.util.List;

public class AdjustCriteo {

    private static volatile String customerId;
    private static volatile String checkInDate;
    private static volatile String checkOutDate;

    public static void injectCustomerIdIntoCriteoEvents(String id) {
        customerId = id;
    }

    public static void injectViewSearchDatesIntoCriteoEvents(String checkIn, String checkOut) {
        checkInDate = checkIn;
        checkOutDate = checkOut;
    }

    public static void injectViewProductIntoEvent(AdjustEvent event, String productId) {
        event.addPartnerParameter("criteo_product", productId);
        injectCommon(event);
    }

    public static void injectViewListingIntoEvent(AdjustEvent event, List<String> productIds) {
        event.addPartnerParameter("criteo_products", productIds == null ? "[]" : productIds.toString());
        injectCommon(event);
    }

    public static void injectCartIntoEvent(AdjustEvent event, List<CriteoProduct> products) {
        event.addPartnerParameter("criteo_products", products == null ? "[]" : products.toString());
        injectCommon(event);
    }

    public static void injectTransactionConfirmedIntoEvent(AdjustEvent event, List<CriteoProduct> products,
            String transactionId, String newCustomerId) {
        event.addPartnerParameter("criteo_products", products == null ? "[]" : products.toString());
        event.addPartnerParameter("criteo_transaction_id", transactionId);
        event.addPartnerParameter("criteo_new_customer", newCustomerId);
        injectCommon(event);
    }

    public static void injectCustomEventIntoEvent(AdjustEvent event, String data) {
        event.addPartnerParameter("criteo_custom", data);
        injectCommon(event);
    }

    private static void injectCommon(AdjustEvent event) {
        event.addPartnerParameter("criteo_customer_id", customerId);
        event.addPartnerParameter("criteo_checkin", checkInDate);
        event.addPartnerParameter("criteo_checkout", checkOutDate);
    }
}
