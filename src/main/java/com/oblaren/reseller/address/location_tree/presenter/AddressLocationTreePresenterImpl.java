/*
 * Runs a step-by-step location picker. On start it wires the view, shows any warning and the
 * loading indicator, and asks the interactor to load the sub-list for the initial id. It then
 * draws the breadcrumb header from the interactor's address list. Results come back through
 * onDataChanged and onError: a Boolean true payload sends the tree data back to the caller, and
 * any other payload refreshes the list. Row and header clicks change the interactor's selection
 * and reload the sub-list. Confirm returns the data and back cancels.
 */
package com.oblaren.reseller.address.location_tree.presenter;

import com.oblaren.reseller.address.core.base.presenter.AddressBasePresenterImpl;
import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.address.location_tree.model.AddressLocationTreeInteractor;
import com.oblaren.reseller.address.location_tree.model.AddressLocationTreeModelAdapter;
import com.oblaren.reseller.address.location_tree.model.AddressLocationTreeModelAdapterImpl;
import com.oblaren.reseller.address.location_tree.router.AddressLocationTreeRouter;
import com.oblaren.reseller.address.location_tree.view.AddressLocationTreeView;
import com.oblaren.reseller.address.location_tree.view.OnAddressLocationTreeClickListener;
import com.oblaren.reseller.utils.LazAddressCommonUtils;

import java.util.ArrayList;

public class AddressLocationTreePresenterImpl extends AddressBasePresenterImpl<AddressLocationTreeView, AddressLocationTreeInteractor, AddressLocationTreeRouter, OnAddressLocationTreeClickListener>  implements OnAddressLocationTreeClickListener {

    @Override
    protected void initExtra() {
        getView().initToolbar();
        // The presenter passes itself as the row click listener, so row taps arrive in
        // onViewClicked.
        getView().initAddresslistAdapter(getLocationTreeModelAdapter(), this);
        String warningMessage = getInteractor().getWarningMessage();
        getView().showWarningMessage(warningMessage);//显示提示框
        getView().showLoading();//初始化之后显示菊花图
        // The loading indicator is shown before this request and hidden again in onDataChanged or
        // onError.
        getInteractor().getSubAddressList(getInteractor().getInitAddressId());//获取地址列表数据
        ArrayList<AddressItem> addressList = getInteractor().getAddressList();
        getView().refreshHeadViews(addressList);
        // With at least one breadcrumb entry, the title of the last (deepest) entry becomes the
        // "select the ..." label.
        if (addressList.size() > 0) {
            AddressItem addressItem = addressList.get(addressList.size() - 1);
            String title = addressItem.getTitle();
            getView().refreshSelectedViews(title);
        }
    }

    @Override
    public void onDataChanged(Object data) {
        // Null or Boolean false counts as a plain list update. A non-Boolean payload would throw
        // ClassCastException at the cast.
        boolean isSubmitAddressSuccess = data != null && (boolean) data;
        if (isSubmitAddressSuccess) {
            // A Boolean true payload ends the page with RESULT_OK and the interactor's location
            // tree bundle.
            getRouter().gotoPreviousPageWithResult(getInteractor().getLocationTreeData());
        } else {
            getView().hideLoading();
            getView().refreshViews();
            // This runs only after a list update, so an empty level can finish the selection
            // without a confirm tap.
            commitAddressWhenHavingNoMoreSubAddress();
        }
        // This runs on both branches, so the header is redrawn even when the page is already
        // finishing.
        getView().refreshHeadViews(getInteractor().getAddressList());
    }

    @Override
    public void onError(Object dataError) {
        getView().hideLoading();
        getView().refreshViews();
        String errorMessage = getInteractor().getErrorMessage();
        getView().showErrorMessage(errorMessage);
    }

    // 有两级菜单，子列表为空提交地址到后台
    private void commitAddressWhenHavingNoMoreSubAddress() {
        // Both conditions must hold: the tree has two levels and the level just loaded has no
        // children.
        boolean needCommitAddress = LazAddressCommonUtils.hasTwoLevelLocationTree()
                && getInteractor().isCurrentLevelEmpty();
        if (needCommitAddress) {
            // When a submit is needed, loading is shown and the outcome comes back through
            // onDataChanged or onError. Otherwise the data is returned at once.
            if (getInteractor().submitChoosenAddressRequired()) {
                getView().showLoading();
                getInteractor().submitChoosenAddress();
            } else {
                getRouter().gotoPreviousPageWithResult(getInteractor().getLocationTreeData());
            }
        }
    }

    @Override
    protected OnAddressLocationTreeClickListener getOnViewClickListener() {
        return this;
    }

    private AddressLocationTreeModelAdapter getLocationTreeModelAdapter() {
        // A new model adapter wraps the interactor, so the list reads its rows straight from
        // interactor state.
        return new AddressLocationTreeModelAdapterImpl(getInteractor());
    }

    @Override
    public void onHeadViewClicked(AddressItem addressItem) {
        //刷新表头上的取值
        getInteractor().getFilteredAddressId(addressItem.getId());
        // The interactor call is given the clicked entry's id before the reload, and its return
        // value is not used.
        executeLoadingSubAddressList();
        getView().refreshSelectedViews(addressItem.getTitle());
    }

    @Override
    public void onViewClicked(int position) {
        //刷新表头上的取值
        getInteractor().updateChoosenAddress(position);
        executeLoadingSubAddressList();
        ArrayList<AddressItem> addressList = getInteractor().getAddressList();
        getView().refreshHeadViews(addressList);
        // Here the selected label changes only when the list has two or more entries, while
        // initExtra needs just one.
        if (addressList.size() > 1) {
            AddressItem addressItem = addressList.get(addressList.size() - 1);
            String title = addressItem.getTitle();
            getView().refreshSelectedViews(title);
        }

    }

    @Override
    public void onConfirmClicked() {
        getRouter().gotoPreviousPageWithResult(getInteractor().getLocationTreeData());
    }

    @Override
    public void onBackButtonClicked() {
        getRouter().closePage();
    }

    private void executeLoadingSubAddressList() {
        // Order matters: the sub-list state is reset before fetching children of the chosen id,
        // then the adapter redraws whatever the interactor holds.
        getView().showLoading();
        getInteractor().initSubAddressList();
        getInteractor().getSubAddressList(getInteractor().getChooseAddressId());
        getView().refreshViews();
    }
}
