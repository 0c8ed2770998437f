// Stand-in for the Adjust Criteo plugin under its older package name: hands on to com.adjust.sdk.criteo.
package com.adjust.sdk.plugin;

import com.adjust.sdk.AdjustEvent;

import java.util.ArrayList;
import java.util.List;

public class AdjustCriteo {

    public static void injectTransactionConfirmedIntoEvent(AdjustEvent event, List<CriteoProduct> products,
            String transactionId, String newCustomerId) {
        List<com.adjust.sdk.criteo.CriteoProduct> list = products == null ? null
                : new ArrayList<com.adjust.sdk.criteo.CriteoProduct>(products);
        com.adjust.sdk.criteo.AdjustCriteo.injectTransactionConfirmedIntoEvent(event, list, transactionId, newCustomerId);
    }
}
