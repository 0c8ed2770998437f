/*
 * Binds the rows of a RecyclerView address list: it inflates one item layout per holder, hands
 * every per-row drawing step to AddressViewHolder.bindData, and takes its row count from the
 * shared model. The model and the click listener are stored once here and read back by each holder
 * through the two getters, so all holders and the adapter act on the same objects.
 */
package com.oblaren.reseller.address.detail.address_list.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.detail.address_list.OnAddressListListener;
import com.oblaren.reseller.address.detail.address_list.model.AddressListModelAdapter;

public class AddressListAdapter extends RecyclerView.Adapter<AddressViewHolder> {

    private final AddressListModelAdapter mModel;
    private final OnAddressListListener  mListener;

    public AddressListAdapter(@NonNull AddressListModelAdapter model, @NonNull OnAddressListListener listener) {
        mModel = model;
        mListener = listener;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_address_item, viewGroup, false);
        // Passing the adapter lets the holder reach the model, the listener and the notify calls.
        return new AddressViewHolder(v, this);
    }

    @Override
    public void onBindViewHolder(final AddressViewHolder addressViewHolder, int position) {
        addressViewHolder.bindData(mModel, position);
    }

    @Override
    public int getItemCount() {
        return mModel.getItemCount();
    }


    public AddressListModelAdapter getmModel() {
        return mModel;
    }

    public OnAddressListListener getmListener() {
        return mListener;
    }
}
