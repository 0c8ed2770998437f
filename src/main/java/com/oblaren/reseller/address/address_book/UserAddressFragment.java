/*
 * Shows the user's addresses in a RecyclerView, with loading, empty and search states. Data is
 * pushed in through notifyDataChanged and searches are started through queryAddressList or
 * clearSearch. In each case the fragment's own AddressListInteractor holds the data, and its
 * callback calls updateUI, which chooses what to display. Edit opens AddressUpdateActivity, and an
 * item tap returns the checked address id to the host and finishes it. The host is assumed to be
 * an AddressBookActivity.
 */
package com.oblaren.reseller.address.address_book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.address_book.callback.RpcCallback;
import com.oblaren.reseller.address.data.AddressTabs;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.detail.address_list.OnAddressListListener;
import com.oblaren.reseller.address.detail.address_list.model.AddressListInteractor;
import com.oblaren.reseller.address.detail.address_list.model.AddressListModelAdapter;
import com.oblaren.reseller.address.detail.address_list.view.AddressListAdapter;
import com.oblaren.reseller.address.update.AddressUpdateActivity;
import com.oblaren.reseller.utils.ViewUtils;
import com.oblaren.reseller.view.loading.DrzLoadingBar;
import com.zalnotra.android.uikit.view.swipe.LazSwipeRefreshLayout;

public class UserAddressFragment extends Fragment implements OnAddressListListener {

    private LazSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecycleView;
    private AddressListAdapter mListAdapter;
    private AddressListModelAdapter mModel;
    private DrzLoadingBar mLoadingBar;
    private View loadingBarSubView;
    private View mNoDataView;
    private TextView noDataIcon;
    private TextView noDataMessage;
    private AddressListInteractor mInteractor;
    private AddressTabs mTab;
    /**
     * Copied from the last bundle given to notifyDataChanged. It defaults to false.
     */
    private boolean isJumpDropPin;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_address_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        Bundle bundle = getArguments();
        // The tab comes from the "address_tab" argument set by the host and is passed on to the
        // edit screen.
        mTab = AddressTabs.fromParcelable(bundle, "address_tab");
        // The interactor is built from the same argument bundle as the tab.
        mInteractor = new AddressListInteractor(bundle);
        // Success and error both end in updateUI, which decides from the interactor's state what
        // to show.
        mInteractor.setCallback(new RpcCallback() {
            @Override
            public void onSuccess() {
                updateUI();
            }

            @Override
            public void onError() {
                updateUI();
            }
        });
        initAddresslistAdapter();
    }

    private void initView(View view) {
        mLoadingBar = view.findViewById(R.id.loading_bar);
        loadingBarSubView = view.findViewById(R.id.loading_bar_subview);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mRecycleView = view.findViewById(R.id.rlv_address_list);
        // Lets the RecyclerView skip re-measuring itself when adapter content changes.
        mRecycleView.setHasFixedSize(true);
        mNoDataView = view.findViewById(R.id.address_book_no_data);
        // A pull refresh asks the host activity to refetch and then stops the spinner at once.
        // Progress is shown by the loading bar instead.
        mSwipeRefreshLayout.setOnRefreshListener(new LazSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((AddressBookActivity) getActivity()).fetchUserAddress();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // These two views are looked up in the activity's view hierarchy, not in this fragment's
        // view, so the host layout must contain them.
        noDataIcon = getActivity().findViewById(R.id.address_no_data_icon);
        noDataMessage = getActivity().findViewById(R.id.address_no_data_message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initAddresslistAdapter() {
        // The model adapter wraps the interactor, and the list adapter reads from the model. This
        // fragment is the listener for both.
        mModel = new AddressListModelAdapter(mInteractor, this);
        mListAdapter = new AddressListAdapter(mModel, this);
        mRecycleView.setAdapter(mListAdapter);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ViewUtils.attachItemDecorationV2(mRecycleView);
        mRecycleView.setNestedScrollingEnabled(true);
    }

    private void refreshList() {
        mListAdapter.notifyDataSetChanged();
    }

    public void showLoading() {
        mLoadingBar.setVisibility(View.VISIBLE);
        loadingBarSubView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
        mLoadingBar.startLoadingAnimaton();
    }

    public void hideLoading() {
        mLoadingBar.setVisibility(View.GONE);
        loadingBarSubView.setVisibility(View.GONE);
        mLoadingBar.stopLoadingAnimation();
    }

    public void showDataView() {
        mRecycleView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
    }

    /**
     * Swaps the list for the empty view and fills in the given icon and message text.
     */
    public void showNoDataView(@NonNull String icon, @NonNull String message) {
        mRecycleView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
        noDataIcon.setText(icon);
        noDataMessage.setText(message);
    }

    @Override
    public void onEditButtonClicked(int position) {
        // Both the address and its checked state come from the model at the clicked position. When
        // there is no address there, nothing happens.
        UserAddress userAddress = mModel.getUserAddress(position);
        boolean isChecked = mModel.isChecked(position);
        if (userAddress != null) {
            AddressUpdateActivity.start(
                    getActivity(),
                    userAddress,
                    "",
                    mTab,
                    isChecked);
        }
    }

    @Override
    public void onAddressItemClicked(int position) {
        // The clicked position is not used. The returned address is the one at the model's checked
        // position.
        submitClicked();
    }

    private void submitClicked() {
        // Returns RESULT_OK with the address id under "item_id_selected" and closes the host. When
        // no checked address is found, the screen stays open.
        UserAddress address = mModel.getUserAddress(mModel.positionItemChecked());
        if (address != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("item_id_selected", address.getId());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * Search results take precedence over the full list, and the empty view comes last. When none
     * of the three checks holds, only the loading state is cleared.
     */
    private void updateUI() {
        hideLoading();
        if (mInteractor.hasSearchAddress()) {
            mModel.notifySearchList();
            this.showDataView();
            this.refreshList();
        } else if (mInteractor.hasData()) {
            mModel.notifyDataChanged();
            this.showDataView();
            this.refreshList();
        } else if (mInteractor.hasNoAddress()) {
            this.showNoDataView(mInteractor.getNoDataIcon(getContext()), mInteractor.getNoDataMessage(getContext()));
        }
    }

    /**
     * The interactor takes the bundle as it is. The drop-pin flag is read with a default of false.
     */
    public void notifyDataChanged(Bundle bundle) {
        mInteractor.onDataSetChanged(bundle);
        isJumpDropPin = bundle.getBoolean(AddressBookActivity.ISJUMP_DROPPIN, false);
    }
    public boolean isJumpDropPin() {
        return isJumpDropPin;
    }

    /**
     * Loading is shown now and is hidden by updateUI when the interactor's callback fires.
     */
    public void queryAddressList(String toString) {
        showLoading();
        mInteractor.queryAddressList(toString);
    }

    /**
     * Like a search, the list reloads through the interactor's callback and updateUI.
     */
    public void clearSearch(){
        showLoading();
        mInteractor.clearSearch();
    }
}
