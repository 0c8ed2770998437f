package com.oblaren.reseller.address.view;

import androidx.annotation.NonNull;

import com.oblaren.reseller.address.core.base.view.AddressBaseView;

import java.util.List;

/**
 * Screen contract for the address action flow: error toasts, loading state, refresh, and the
 * location tree menu with the view type of the row that opened it.
 */
public interface AddressActionView extends AddressBaseView {

    /**
     * Display default error message(Toast).
     */
    void showError();

    /**
     * Display error message(Toast) with custom string.
     */
    void showErrorMessageToast(@NonNull String errorString);

    /**
     * Display loading view.
     */
    void showLoading();

    /**
     * Hide loading view.
     */
    void hideLoading();

    /**
     * check loading is showing or not
     * @return true if the loading view is showing
     */
    boolean isLoadingShow();

    /**
     * refresh views
     */
    void refreshViews();

    /**
     * show address tree menu
     *
     * @param addressList address entries to show
     * @param stateViewType view type of the state
     */
    void showAddressLocationTreeMenu(List<String> addressList, int stateViewType);

}
