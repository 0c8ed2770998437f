/*
 * Holds the TextView in an address-tree row that shows one location's name, looked up once when
 * the holder is created.
 */
package com.oblaren.reseller.pdp.viewholder.address;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;

public class AddressItemViewHolder extends RecyclerView.ViewHolder {
    public TextView locationName;

    public AddressItemViewHolder(@NonNull View itemView) {
        super(itemView);
        locationName = itemView.findViewById(R.id.tv_address_location_tree_name);
    }
}
