/*
 * Lists the address choices for one level of an address tree. Each row shows the item's display
 * name, and a tap reports the adapter's current level together with the tapped item to an
 * AddressSelectListener. The list comes from the constructor or setDatas, and the level from
 * setCurrentLevel.
 */
package com.oblaren.reseller.pdp.viewadapter.address;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.pdp.data.address.PDPAddressItem;
import com.oblaren.reseller.pdp.listener.AddressSelectListener;
import com.oblaren.reseller.pdp.viewholder.address.AddressItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddressItemAdapter extends RecyclerView.Adapter<AddressItemViewHolder> {

    private List<PDPAddressItem> mDatas;
    private int currentLevel;
    private AddressSelectListener addressSelectListener;

    public AddressItemAdapter(List<PDPAddressItem> datas) {
        this.mDatas = datas;
        ensureDataSafe();
    }

    /**
     * Turns a null list into an empty one, so getItemCount returns 0 instead of failing.
     */
    void ensureDataSafe() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setAddressSelectListener(AddressSelectListener addressSelectListener) {
        this.addressSelectListener = addressSelectListener;
    }

    public void setDatas(List<PDPAddressItem> datas) {
        // Only swaps the list; it does not notify the RecyclerView itself.
        mDatas = datas;
    }

    @NonNull
    @Override
    public AddressItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_address_item, parent, false);
        return new AddressItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressItemViewHolder holder, int position) {
        PDPAddressItem addressItem = mDatas.get(position);
        // A null entry skips the label but still gets a click listener, which reports null as the
        // item.
        if (null != addressItem) {
            String addressTitle = addressItem.displayName;
            // An empty or null display name shows the fixed text "unKnown address".
            addressTitle = TextUtils.isEmpty(addressTitle) ? "unKnown address" : addressTitle;
            holder.locationName.setText(addressTitle);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != addressSelectListener) {
                    // currentLevel is read at tap time, so a setCurrentLevel made after binding is
                    // what the listener receives.
                    addressSelectListener.onAddressTreeSelect(currentLevel, addressItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
