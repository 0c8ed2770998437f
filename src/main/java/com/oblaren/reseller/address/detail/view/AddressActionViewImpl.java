/*
 * Renders the add/edit address form as a RecyclerView of fields fed by the interactor, with a save
 * button and a loading bar. In drop-pin mode it first fetches the page structure from a remote
 * data source, turns its components into fields and lets an "actionButton" component take over the
 * save button. Saving then validates locally, validates the phone asynchronously and submits,
 * finishing the activity on success. initView must run before initAddressActionDetailView, which
 * the presenter calls to supply the interactor and router.
 */
package com.oblaren.reseller.address.detail.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.oblaren.reseller.address.core.base.router.AddressActionRouter;
import com.oblaren.reseller.address.core.base.view.AddressBaseViewImpl;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.datasource.AddressActionFieldFactoryForAdapt;
import com.oblaren.reseller.address.datasource.AddressDataSourceByUItrolImpl;
import com.oblaren.reseller.address.datasource.AddressULtronListener;
import com.oblaren.reseller.address.detail.AddressActionFragment;
import com.oblaren.reseller.address.detail.model.AddressActionInteractorImpl;
import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.model.OnDataChangedListener;
import com.oblaren.reseller.address.view.AddressActionFieldListAdapter;
import com.oblaren.reseller.address.view.AddressActionView;
import com.oblaren.reseller.address.view.viewholder.listener.AddressFieldActionClickListener;
import com.oblaren.reseller.checkout.component.ComponentFactory;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.utils.ViewUtils;
import com.zalnotra.android.ConfigEnv;
import com.zalnotra.android.compat.network.LazMtop;
import com.zalnotra.android.widgets.ui.LazToast;
import com.zalnotra.core.utils.KeyboardHelper;
import com.zalnotra.core.view.FontButton;

import java.util.List;

public class AddressActionViewImpl extends AddressBaseViewImpl<AddressFieldActionClickListener>
        implements AddressActionView, AddressMenuListComponent.MenuClickListener {

    /**
     * Null until initAddressActionDetailView runs, which is why isShowRemoveButton and
     * submitWithDropPinClick check it.
     */
    private AddressActionInteractorImpl addressActionInteractor;
    private AddressActionFragment fragment;

    private RecyclerView recyclerView;
    private View btnSave;
    private View loadingBar;
    private AddressActionFieldListAdapter adapter;
    private AddressActionFieldFactoryForAdapt addressActionFieldFactoryForAdapt;
    private AddressMenuListComponent menuListComponent;
    private AddressDataSourceByUItrolImpl dataSourceByUItrol;

    /**
     * Reads the interactor from the fragment only to seed the field factory with the current
     * address; the field addressActionInteractor is not assigned here.
     */
    public AddressActionViewImpl(View rootView, @NonNull AddressActionFragment fragment) {
        super(rootView);
        this.fragment = fragment;
        AddressActionInteractorImpl addressActionInteractor =
                (AddressActionInteractorImpl) fragment.getInteractor();
        UserAddress address = addressActionInteractor.getAddress();
        addressActionFieldFactoryForAdapt = new AddressActionFieldFactoryForAdapt(address);
        dataSourceByUItrol = new AddressDataSourceByUItrolImpl(ConfigEnv.TTID, LazMtop.getMtopInstance(), new ComponentFactory());
    }

    /**
     * recyclerView is assigned here and used by initAddressActionDetailView, so this must be
     * called first.
     */
    @Override
    public void initView() {
        loadingBar = getRootView().findViewById(R.id.loadding_bar);
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Wires the click listener and adapter to the given interactor, then sets the default save
     * label and handler, which renderSaveButton may later replace.
     */
    public void initAddressActionDetailView(AddressActionInteractorImpl interactor, AddressActionRouter router) {
        this.addressActionInteractor = interactor;
        setListener(new AddressFieldActionClickListener(interactor, router, this));
        adapter = new AddressActionFieldListAdapter(addressActionInteractor, getListener());
        adapter.setHasStableIds(false);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getViewContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);

        btnSave = getRootView().findViewById(R.id.btn_action);
        ((FontButton) btnSave).setText(LazResHelper.getString(R.string.address_save,getViewContext()));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onSaveClicked();
            }
        });

        // Drop-pin mode shows loading and requests the page structure; for an existing address the
        // bundle carries its id as "placeId", and tags from the fragment arguments are copied in
        // too.
        if (addressActionInteractor.isDropPinVersion()) {
            showLoading();
            Bundle bundle = new Bundle();
            if (addressActionInteractor.isUpdateAddress()) {
                bundle.putString("placeId", String.valueOf(addressActionInteractor.getAddress().getId()));
            }
            ViewUtils.putTagToBundle(fragment.getArguments(),bundle);
            dataSourceByUItrol.renderMannullyInputAddressPage(bundle, new AddressULtronListener(fragment.getActivity(), dataSourceByUItrol) {
                @Override
                public void onResultSuccess(JSONObject jsonObject) {
                    // After the base listener handles the response, the component list is
                    // converted into fields, the save button is relabelled, the fields are handed
                    // to the interactor and the list is redrawn.
                    AddressActionViewImpl.this.hideLoading();
                    super.onResultSuccess(jsonObject);
                    List<Component> componentList = getAddressPageStructure().getComponentList();
                    List<AddressActionField> list = addressActionFieldFactoryForAdapt.setCompnentsAndGetoldFields(componentList, AddressActionViewImpl.this.getViewContext());
                    AddressActionViewImpl.this.renderSaveButton(componentList);
                    addressActionInteractor.setOldFields(list);
                    adapter.notifyDataSetChanged();
                }

                @Override
                protected void showError(String errorMsg) {
                    AddressActionViewImpl.this.hideLoading();
                    AddressActionViewImpl.this.showErrorMessageToast(errorMsg);
                }
            });
        }
    }

    /**
     * RecyclerView throws IllegalStateException if notified while computing layout, so the refresh
     * is skipped in that case rather than deferred.
     */
    @Override
    public void refreshViews() {
        // noinspection ConstantConditions
        if (!recyclerView.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMessageToast(@NonNull String errorMessage) {
        Toast.makeText(getViewContext(), errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * One menu component is created lazily and reused; the cast requires the view context to be an
     * Activity.
     */
    @Override
    public void showAddressLocationTreeMenu(List<String> menuList, int selectedItem) {
        Activity context = (Activity) getViewContext();
        if (menuListComponent == null) {
            menuListComponent = new AddressMenuListComponent(context);
        }

        menuListComponent.setMenuData(menuList, selectedItem);
        menuListComponent.setMenuClickListener(this);
        menuListComponent.show();
    }

    /**
     * Forwards the pick to the listener before closing the popup.
     */
    @Override
    public void onMenuItemClicked(String location, int locationCode) {
        if (getListener() != null) {
            getListener().onPostCodeMenuClicked(location, locationCode);
        }

        if (menuListComponent != null) {
            menuListComponent.dismiss();
        }
    }

    @Override
    public boolean isLoadingShow() {
        return loadingBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Addresses set as default shipping or billing cannot be removed; tapping delete on one shows
     * a centred toast instead.
     */
    public void onDeletedClick() {
        if (isShowRemoveButton()) {
            getListener().ondeleteClicked();
        } else {
            disableDelete();
        }
    }

    /**
     * Returns false before the interactor is set, so delete then falls back to the toast.
     */
    private boolean isShowRemoveButton() {
        if (addressActionInteractor != null) {
            UserAddress address = addressActionInteractor.getAddressParams();
            return !address.isDefaultShipping() && !address.isDefaultBilling();
        }
        return false;
    }

    private void disableDelete() {
        LazToast toast = LazToast.makeText(getRootView().getContext(),
                getRootView().getContext().getString(R.string.address_delete_address_toast),
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Submits only after the pre-drop-pin validation passes; otherwise the list is redrawn so
     * errors appear. The success callback does nothing here.
     */
    public void submitWithDropPinClick(Component component) {
        if (addressActionInteractor != null && addressActionInteractor.validateInputDateBeforeDropPin()){
            dataSourceByUItrol.submitAddressByDropPinButton(component, new AddressULtronListener(fragment.getActivity(), dataSourceByUItrol) {
                @Override
                protected void showError(String errorMsg) {
                    AddressActionViewImpl.this.hideLoading();
                    AddressActionViewImpl.this.showErrorMessageToast(errorMsg);
                }

                @Override
                public void onResultSuccess(JSONObject jsonObject) {
                }
            });
        } else {
            showError();
        }
    }

    /**
     * Hides the keyboard and clears field focus before validating. Validation runs in two stages:
     * every field except the phone synchronously, then the phone through an asynchronous callback.
     */
    private void onSaveClickedByUltrol(@NonNull final Component buttonCommont) {
        KeyboardHelper.hideKeyboard(fragment.getActivity());
        addressActionInteractor.clearFocus();
        showLoading();
        if (addressActionInteractor.validateInputDataExceptIphone()) {
            addressActionInteractor.validatePhoneNumber(new OnDataChangedListener() {
                @Override
                public void onDataChanged(Object data) {
                    // Marks the button component as clicked before it is sent with the manually
                    // entered address; on success the hosting activity is finished.
                    buttonCommont.getFields().put("clicked", true);
                    dataSourceByUItrol.updateWithMannuallyAddress(buttonCommont, new AddressULtronListener(fragment.getActivity(), dataSourceByUItrol) {
                        @Override
                        public void onResultSuccess(JSONObject jsonObject) {
                            super.onResultSuccess(jsonObject);
                            fragment.getActivity().finish();
                        }

                        @Override
                        protected void showError(String errorMsg) {
                            AddressActionViewImpl.this.hideLoading();
                            AddressActionViewImpl.this.showError();
                            AddressActionViewImpl.this.showErrorMessageToast(errorMsg);

                        }
                    });
                }

                @Override
                public void onError(Object error) {
                    hideLoading();
                    AddressActionViewImpl.this.showError();
                }
            });
        } else {
            // Local validation failed: loading is hidden and the list redrawn to show the errors.
            hideLoading();
            showError();
        }
    }

    /**
     * Uses only the first component tagged "actionButton". It stores that component as the
     * button's tag so the click handler reads it back; with no such component the default label
     * and handler stay.
     */
    private void renderSaveButton(List<Component> datas) {
        for (Component data : datas) {
            if (TextUtils.equals("actionButton", data.getTag())) {
                ((FontButton) btnSave).setText(data.getString("text"));
                btnSave.setTag(data);
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddressActionViewImpl.this.onSaveClickedByUltrol((Component) btnSave.getTag());
                    }
                });
                return;
            }
        }


    }
}
