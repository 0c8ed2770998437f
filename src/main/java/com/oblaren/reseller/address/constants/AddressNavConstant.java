/*
 * Holds the string keys that address screens use for navigation: one data-receive action name and
 * a URL for each address page, covering the address book, shipping, billing and collection point
 * selection, create and edit, location tree, drop-pin create and edit, and guest checkout info.
 * The URLs do not all share one host, so each must be used exactly as written.
 */
package com.oblaren.reseller.address.constants;

public class AddressNavConstant {

    public static final String PROVIDER_LOCATION_DATA_RECEIVE = "com.oblaren.android.data.addrpicker.RECEIVE";

    public static final String URL_ADDRESS_BOOK = "http://native.m.shopa.example/address_book";
    public static final String URL_ADDRESS_SELECT_SHIPPING = "http://native.m.shopb.example/address_shipping_selection";
    public static final String URL_ADDRESS_SELECT_BILLING = "http://native.m.shopb.example/address_billing_selection";
    public static final String URL_ADDRESS_SELECT_COLLECTIONPOINT = "http://native.m.shopb.example/address_collectionpoint_selection";
    public static final String URL_ADDRESS_CREATE = "http://native.m.shopa.example/create_address";
    public static final String URL_ADDRESS_EDIT = "http://native.m.shopa.example/edit_address";
    public static final String URL_ADDRESS_LOCATION_TREE = "http://native.m.shopa.example/address_location_tree";
    public static final String URL_ADDRESS_EDIT_DROP_PIN = "http://native.m.shopb.example/edit_address_drop_pin";

    /**
     * A second location tree page, kept beside URL_ADDRESS_LOCATION_TREE, with a different host
     * and a _v2 path.
     */
    public static final String URL_ADDRESS_LOCATION_TRE_V2 = "http://native.m.shopb.example/address_location_tree_v2";

    public static final String URL_ADDRESS_CREATE_DROP_PIN = "http://native.m.shopb.example/create_address_drop_pin";
    public static final String URL_ADDRESS_GUEST_CHECKOUT = "http://native.m.shopb.example/collect_guest_info";
}
