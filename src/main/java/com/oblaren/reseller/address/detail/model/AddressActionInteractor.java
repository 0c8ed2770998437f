/*
 * Declares the model-side contract for the add/edit address screen, which the presenter and view
 * call to read and change form state. It covers the editable field list and per-field content and
 * focus, postcode lookup and the location-tree menu, validation of postcode, phone number and the
 * whole form, and creating, updating or removing the address. The save outcome and any error text
 * are exposed through getters, which callers read once an asynchronous operation reports back.
 */
package com.oblaren.reseller.address.detail.model;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.address.core.base.model.AddressBaseInteractor;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.entities.AddressActionField;

import java.util.List;

public interface AddressActionInteractor extends AddressBaseInteractor {
    boolean isSaveDataSuccess();

    boolean isPostCodeActionField(@NonNull AddressActionField addressActionField);

    @NonNull
    UserAddress getAddressParams();

    boolean isPostCodeHasChanged();

    boolean hasErrorMessage();

    @NonNull
    String getErrorMessage();

    @NonNull
    List<AddressActionField> getListFields();

    boolean isUpdateAddress();

    void loadAddressByPostCode(@NonNull String postCode);

    void createAddressData(@Nullable UserAddress address);

    void updateAddressData(@NonNull UserAddress address);

    void removeAddressData();

    void updateFieldData(int position, @Nullable String content);

    void updateFocus(int position, boolean hasFocus);

    void restoreCachedPostcodeLocationToUI();

    String getPostCode();

    void updateLocationTreeData(@Nullable Bundle data);

    List<String> getAddressLocationTreeMenuList();

    Bundle getLocationTreeAddressItemData(int locationCode);

    void updatePostCodeLocationTreeName(String location, int locationCode);

    int getSelectedLocationTreeMenu();

    void clearFocus();

    boolean needsGetAddressFromPostCode(int menuLocationCode);

    boolean needsShowAddressLocationTreeList(int menuLocationCode);

    boolean validatePostCode();

    void validateBasicLocalRules(int menuLocationCode);

    boolean needsValidatePhoneNumber(int menuLocationCode, String currentText);

    void validatePhoneNumber(@NonNull String currentText);

    boolean validateInputData();
}
