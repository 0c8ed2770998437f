/*
 * Turns the interactor's data into list rows. It keeps its own copy of the addresses, either the
 * full response sorted with defaults first or the current search result. A parallel boolean array
 * marks the selected row, and formatting helpers build address text, default titles and
 * instructions. notifyDataChanged must follow any change to the interactor's response and
 * notifySearchList any search, since only they replace addressList. Server updates go through the
 * interactor, while loading and drop-pin state come from the UserAddressFragment.
 */
package com.oblaren.reseller.address.detail.address_list.model;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.address_book.UserAddressFragment;
import com.oblaren.reseller.address.data.GetUserAddressResponse;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.network.AddressService;
import com.oblaren.reseller.utils.LazResHelper;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AddressListModelAdapter {

    private static final String ADDRESS_DETAIL_FORMAT_SG = ", ";

    /**
     * One flag per addressList index. Only buildAddressList rebuilds it, so after notifySearchList
     * its indexes still follow the order of the full list.
     */
    private boolean[] mSelectedList;
    private AddressListInteractor interactor;
    private List<UserAddress> addressList;
    private UserAddressFragment userAddressFragment;

    public AddressListModelAdapter(@NonNull AddressListInteractor interactor, UserAddressFragment userAddressFragment) {

        this.interactor = interactor;
        this.userAddressFragment = userAddressFragment;
        // Built at construction, so the list stays empty if the interactor has no response yet.
        buildAddressList();
    }


    public int getItemCount() {
        return getAddressList().size();
    }


    public String getAddressDetail(UserAddress addressItem) {
        return addressItem.getDetailAddress();
    }

    public String getFullAddressDetail(UserAddress addressItem) {
        return addressItem.getFullAddressDetail();
    }


    /**
     * For detail "D" and location "L" the result is "D, L". With only one non-empty, that one is
     * returned alone. When the location is empty and detail is null, StringBuilder appends the
     * text "null".
     */
    public String getSuggestAddressDetail(UserAddress suggestAddress) {

        StringBuilder addressBuilder = new StringBuilder();

        String locationTreeAddressName = suggestAddress.getLocationTreeAddressName();
        String detailAddress = suggestAddress.getDetailAddress();

        if (TextUtils.isEmpty(locationTreeAddressName)) {
            addressBuilder.append(detailAddress);
        } else if (TextUtils.isEmpty(detailAddress)) {
            addressBuilder.append(locationTreeAddressName);
        } else {
            addressBuilder.append(detailAddress);
            addressBuilder.append(ADDRESS_DETAIL_FORMAT_SG);
            addressBuilder.append(locationTreeAddressName);
        }
        return addressBuilder.toString();
    }


    /**
     * Mutates the cached UserAddress in place, with no server call. An out-of-range position
     * throws from getAddressItem.
     */
    public void setSuggestAddressDetail(int position, UserAddress suggestAddress) {
        UserAddress addressItem = getAddressItem(position);
        addressItem.setLocationTreeAddressName(suggestAddress.getLocationTreeAddressName());
        addressItem.setDetailAddress(suggestAddress.getDetailAddress());
    }

    // Express delivery needs a GO_JEK geocode with both coordinates present
    public boolean showExpressDelivery(UserAddress addressItem) {
        return TextUtils.equals("GO_JEK", addressItem.getGeoCodeSource()) && !TextUtils.isEmpty(addressItem.getLongitude())
                && !TextUtils.isEmpty(addressItem.getLatitude());
    }

    public boolean showEditButton() {
        return true;
    }


    /**
     * The bold span covers only the title prefix. For a title "Default: " (9 chars), characters 0
     * to 8 are bold and the instructions that follow are plain.
     */
    public SpannableString getSpecificInstructions(UserAddress addressItem, String defaultTitle) {
        String specificInstructions = addressItem.getExtendAddress();
        if (!TextUtils.isEmpty(defaultTitle)) {
            SpannableString titleSpan = new SpannableString(defaultTitle + specificInstructions);
            StyleSpan biss = new StyleSpan(Typeface.BOLD);
            titleSpan.setSpan(biss, 0, defaultTitle.length(), 33);
            return titleSpan;
        }
        return new SpannableString(specificInstructions);
    }


    public boolean hasSpecificInstructions(UserAddress addressItem) {
        return false;
    }

    public void notifyDataChanged() {
        buildAddressList();
    }

    public void notifySearchList() {
        buildSearchAddressList();
    }


    public boolean isItemClickable() {
        return interactor.isIemClickable();
    }


    @Nullable
    public UserAddress getUserAddress(int position) {

        // -1, which positionItemChecked returns when nothing is checked, maps to null. A position
        // past the end also gives null instead of throwing, unlike getAddressItem.
        if (position == -1) {
            return null;
        }
        return addressList != null && addressList.size() > position
                ? addressList.get(position) : null;
    }

    @NonNull
    protected UserAddress getAddressItem(int position) {
        return getAddressList().get(position);
    }


    @NonNull
    public List<UserAddress> getAddressList() {

        // Never returns null, so callers such as getItemCount can use it before any data has
        // arrived.
        return addressList == null
                ? Collections.<UserAddress>emptyList() : addressList;
    }


    private void buildAddressList() {
        GetUserAddressResponse addressResponse = interactor.getUserAddressResponse();
        if (addressResponse != null) {
            // Copying into a CopyOnWriteArrayList leaves the interactor's list untouched. Its
            // snapshot iterators also let sortOrderAddressList remove and insert during for-each
            // loops without ConcurrentModificationException.
            addressList = sortOrderAddressList(new CopyOnWriteArrayList<UserAddress>(interactor.getUserAddressResponse().getAddressList()));
            mSelectedList = new boolean[addressList.size()];
            int size = addressList.size();
            // A row is flagged when its id equals the preselected id. With the default id 0, a row
            // is flagged only if an address actually has id 0.
            for (int i = size - 1; i >= 0; i--) {
                mSelectedList[i] = addressList.get(i).getId() == interactor.getSelectedPosition().longValue();
            }
        }
    }

    /**
     * Does nothing when no search is active, and leaves mSelectedList untouched.
     */
    private void buildSearchAddressList() {
        if (interactor.hasSearchAddress()) {
            addressList = new CopyOnWriteArrayList<UserAddress>(interactor.getSearchAddressList());
        }
    }

    public boolean isChecked(int position) {
        // Positions past the end of the flags read as unchecked.
        return mSelectedList != null && mSelectedList.length > position ? mSelectedList[position] : false;
    }

    public boolean hasChecked() {
        if (mSelectedList != null && mSelectedList.length > 0) {
            for (boolean item : mSelectedList) {
                if (item) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears every other flag, so at most one row is checked afterwards. A position past the end
     * changes nothing.
     */
    public void setChecked(int position) {
        if (mSelectedList != null && mSelectedList.length > position) {
            for (int i = 0; i < mSelectedList.length; i++) {
                if (i == position) {
                    mSelectedList[i] = true;
                } else {
                    mSelectedList[i] = false;
                }
            }
        }
    }

    /**
     * Returns the first checked index, or -1, which getUserAddress turns into null.
     */
    public int positionItemChecked() {
        if (mSelectedList != null && mSelectedList.length > 0) {
            for (int i = 0; i < mSelectedList.length; i++) {
                if (mSelectedList[i]) {
                    return i;
                }
            }
        }
        return -1;
    }

    // Moves the default address(es) for the current tab to the top of the list
    protected List<UserAddress> sortOrderAddressList(@NonNull List<UserAddress> list) {

        switch (interactor.getCurrentType()) {

            // The default billing item moves first and the default shipping item second, so
            // shipping ends at index 0. For example, [A, B(billing), C(shipping)] becomes [B, A,
            // C] and then [C, B, A]. Each loop moves only the first match.
            case GENERAL:

                for (UserAddress addressItem : list) {
                    if (addressItem.isDefaultBilling()) {
                        list.remove(addressItem);
                        list.add(0, addressItem);
                        break;
                    }
                }

                for (UserAddress addressItem : list) {
                    if (addressItem.isDefaultShipping()) {
                        list.remove(addressItem);
                        list.add(0, addressItem);
                        break;
                    }
                }
                break;

            case BILLING:
                for (UserAddress addressItem : list) {
                    if (addressItem.isDefaultBilling()) {
                        list.remove(addressItem);
                        list.add(0, addressItem);
                        break;
                    }
                }
                break;

            case SHIPPING:
                for (UserAddress addressItem : list) {
                    if (addressItem.isDefaultShipping()) {
                        list.remove(addressItem);
                        list.add(0, addressItem);
                        break;
                    }
                }
                break;
        }

        return list;
    }

    /**
     * Any tab not listed counts as non-default.
     */
    public boolean isAddressDefault(UserAddress addressItem) {

        boolean defaultAddress = false;

        switch (interactor.getCurrentType()) {
            case GENERAL:

                defaultAddress = addressItem.isDefaultShipping() || addressItem.isDefaultBilling();
                break;

            case BILLING:
                defaultAddress = addressItem.isDefaultBilling();
                break;

            case SHIPPING:
                defaultAddress = addressItem.isDefaultShipping();
                break;

        }

        return defaultAddress;
    }

    public String getDefaultAddressTitle(UserAddress addressItem, Context context) {

        switch (interactor.getCurrentType()) {
            case GENERAL:

                // For GENERAL, an item with neither flag still gets the shipping title, so callers
                // should check isAddressDefault first. Tabs not listed fall through to an empty
                // string.
                if (addressItem.isDefaultShipping() && addressItem.isDefaultBilling()) {
                    return LazResHelper.getString(R.string.address_default_shipping_and_billing_address, context);
                } else if (addressItem.isDefaultBilling()) {
                    return LazResHelper.getString(R.string.address_default_billing_address, context);
                } else {
                    return LazResHelper.getString(R.string.address_default_shipping_address, context);
                }

            case BILLING:
                return LazResHelper.getString(R.string.address_default_billing_address, context);

            case SHIPPING:
                return LazResHelper.getString(R.string.address_default_shipping_address, context);
        }

        return "";

    }

    /**
     * Both update methods only forward to the interactor; the listener receives the result
     * asynchronously from the data source.
     */
    public void changeDeliveryLabel(int position, UserAddress userAddress, String deliveryLabel, AddressService.Listener<Integer> listener) {
        interactor.changeDeliveryLabel(position, userAddress, deliveryLabel, listener);
    }

    public void updateWithSuggestAddress(int position, UserAddress suggestionAddress, AddressService.Listener<Integer> listener) {
        interactor.updateWithSuggestAddress(position, suggestionAddress, listener);
    }

    /**
     * Loading state belongs to the fragment passed in the constructor, which must be non-null for
     * these calls.
     */
    public void showLoading() {
        userAddressFragment.showLoading();
    }

    public void hideLoading() {
        userAddressFragment.hideLoading();
    }

    public boolean isJumpDropPin() {
        return userAddressFragment.isJumpDropPin();
    }

    public  String getShopAddressTitle(Context context) {
        return LazResHelper.getString(R.string.my_shop_address, context);
    }

}
