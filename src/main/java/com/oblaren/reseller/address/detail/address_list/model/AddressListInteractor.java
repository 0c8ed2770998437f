/*
 * Holds the state behind an address list. Clickability, tab and preselected id are read once from
 * the constructor arguments. The latest address response arrives through onDataSetChanged, and an
 * optional filtered search result is built from it. Searching and clearing replace
 * searchAddressList and notify the registered RpcCallback, which then re-reads state through the
 * getters. Delivery-label and suggestion updates pass straight to an AddressDataSourceImpl.
 * setCallback must run before onDataSetChanged receives non-null data, because that path calls the
 * listener without a null check.
 */
package com.oblaren.reseller.address.detail.address_list.model;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.address_book.callback.RpcCallback;
import com.oblaren.reseller.address.data.AddressTabs;
import com.oblaren.reseller.address.data.GetUserAddressResponse;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.datasource.AddressDataSourceImpl;
import com.oblaren.reseller.address.network.AddressService;
import com.oblaren.reseller.utils.LazResHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressListInteractor {

    private boolean isClickable;
    /**
     * Holds an address id, not a list index: AddressListModelAdapter compares it with
     * UserAddress.getId().
     */
    private Long selectedPosition = 0L;

    private GetUserAddressResponse addressResponse;
    private AddressTabs mTab;
    private RpcCallback listener;
    private final AddressDataSourceImpl dataSource;
    /**
     * Null means no search is active. A non-null list, even an empty one, is a search result to
     * display.
     */
    private List<UserAddress> searchAddressList;

    public AddressListInteractor(@Nullable Bundle args) {
        if (args != null) {
            isClickable = args.getBoolean("item_clickable", false);
            // With null args mTab stays null, and the tab switches in this class and
            // AddressListModelAdapter then throw NullPointerException.
            mTab = AddressTabs.fromParcelable(args, "address_tab");
            try {
                // When the key is absent, the default "0L" fails Long.parseLong. The exception is
                // caught and the field keeps its initial 0.
                selectedPosition = Long.parseLong(args.getString("item_id_selected", "0L"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dataSource = new AddressDataSourceImpl();
    }


    public String getNoDataIcon(Context context) {

        // GENERAL reuses the shipping icon; any tab not listed yields an empty string.
        switch (mTab) {

            case BILLING:
                return LazResHelper.getString(R.string.address_no_billing_address_icon, context);
            case SHIPPING:
                return LazResHelper.getString(R.string.address_no_shipping_address_icon, context);
            case GENERAL:
                return LazResHelper.getString(R.string.address_no_shipping_address_icon, context);
            default:
                return "";

        }

    }

    public String getNoDataMessage(Context context) {

        switch (mTab) {
            case BILLING:
                return LazResHelper.getString(R.string.address_no_billing_address_message, context);
            case SHIPPING:
                return LazResHelper.getString(R.string.address_no_shipping_address_message, context);
            case GENERAL:
                // Unlike the icon, GENERAL has its own message resource.
                return LazResHelper.getString(R.string.address_no_address_message, context);
            default:
                return "";
        }
    }

    public void setCallback(RpcCallback listener) {
        this.listener = listener;
    }


    @Nullable
    public GetUserAddressResponse getUserAddressResponse() {
        return addressResponse;
    }


    /**
     * Null data clears the response without notifying anyone. Otherwise the "address_list_data"
     * parcelable replaces it and the listener is told to refresh.
     */
    public void onDataSetChanged(@Nullable Bundle data) {

        if (data == null) {
            addressResponse = null;
            return;
        }
        addressResponse = data.getParcelable("address_list_data");
        listener.onSuccess();

    }


    public boolean isIemClickable() {
        return isClickable;
    }


    public Long getSelectedPosition() {
        return selectedPosition;
    }


    /**
     * Both hasData and hasNoAddress are false while no response has arrived, and both assume
     * getAddressList() is non-null.
     */
    public boolean hasData() {
        return addressResponse != null && !addressResponse.getAddressList().isEmpty();
    }

    public boolean hasNoAddress() {
        return addressResponse != null && addressResponse.getAddressList().isEmpty();
    }

    public boolean hasSearchAddress() {
        return searchAddressList != null;
    }

    /**
     * Filters by case-sensitive substring on name or phone. Because && binds tighter than ||, each
     * null check guards only its own contains call. For example, query "12" keeps an item whose
     * phone contains "12" even if its name is null. An empty query keeps every item with a
     * non-null name or phone. With no response or an empty list, nothing changes and no callback
     * fires.
     */
    public void queryAddressList(String queryText) {
        if (addressResponse != null && !addressResponse.getAddressList().isEmpty()) {

            List<UserAddress> resultAddressList = new ArrayList<>();
            for (UserAddress addressItem : addressResponse.getAddressList()) {
                if (addressItem.getName() != null && addressItem.getName().contains(queryText) ||
                        addressItem.getPhone() != null && addressItem.getPhone().contains(queryText)) {
                    resultAddressList.add(addressItem);
                }
            }

            searchAddressList = resultAddressList;
            if (listener != null) {
                listener.onSuccess();
            }


        }
    }

    public AddressTabs getCurrentType() {
        return mTab;
    }

    public void changeDeliveryLabel(int position, UserAddress userAddress, String deliveryLabel, AddressService.Listener<Integer> listener) {
        dataSource.changeDeliveryLabel(position, userAddress, deliveryLabel, listener);
    }

    public void updateWithSuggestAddress(int position, UserAddress suggestionAddress, AddressService.Listener<Integer> listener) {
        dataSource.updateWithSuggestAddress(position, suggestionAddress, listener);
    }

    public List<UserAddress> getSearchAddressList() {
        return searchAddressList;
    }

    /**
     * Dropping the search result and notifying lets the adapter fall back to the full response on
     * its next rebuild.
     */
    public void clearSearch() {
        searchAddressList = null;
        if(listener!=null){
            listener.onSuccess();
        }
    }
}
