/*
 * Event reporting whether product selection is turned on or off.
 */
package com.zalnotra.msg.module.selectproducts.event;

public class SelectionStatusEvent {

    public static final String PRODUCTS_SELECTION_ENABLED = "product_selection_enabled_event_name";

    public boolean enabled;
}
