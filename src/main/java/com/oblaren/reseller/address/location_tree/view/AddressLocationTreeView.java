/*
 * UI contract the presenter drives: toolbar and list setup, list redraws, the breadcrumb header
 * and selected-level label, the loading indicator, and error and warning messages.
 */
package com.oblaren.reseller.address.location_tree.view;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.core.base.view.AddressBaseView;
import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.address.location_tree.model.AddressLocationTreeModelAdapter;

import java.util.ArrayList;

public interface AddressLocationTreeView extends AddressBaseView {

    void initToolbar();

    void initAddresslistAdapter(@NonNull AddressLocationTreeModelAdapter adapter, @NonNull OnAddressLocationTreeClickListener listener);

    void refreshViews();

    /**
     * The list holds the breadcrumb items, one header row per item, despite the parameter name.
     */
    void refreshHeadViews(@NonNull ArrayList<AddressItem> addressId);

    void refreshSelectedViews(String content);

    void setTitle(@NonNull String title);

    void showLoading();

    void hideLoading();

    void showErrorMessage(@NonNull String error);

    void showWarningMessage(@NonNull String warning);

}
