/*
 * Binds the current location level to a RecyclerView. The row count, each row's name and its check
 * mark all come from the model adapter. A tap on a row passes that row's position to the listener,
 * which the presenter handles by reloading the next level.
 */
package com.oblaren.reseller.address.location_tree.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.location_tree.model.AddressLocationTreeModelAdapter;
import com.zalnotra.android.uikit.view.iconfont.IconFontTextView;

public class AddressLocationTreeAdapter extends RecyclerView.Adapter<AddressLocationTreeAdapter.AddressLocationTreeViewHolder> {

    private final AddressLocationTreeModelAdapter modelAdapter;
    private final OnAddressLocationTreeClickListener listener;

    private String from;

    public AddressLocationTreeAdapter(@NonNull AddressLocationTreeModelAdapter modelAdapter, @NonNull OnAddressLocationTreeClickListener listener) {
        this.modelAdapter = modelAdapter;
        this.listener = listener;
    }

    public AddressLocationTreeAdapter(@NonNull AddressLocationTreeModelAdapter modelAdapter, @NonNull OnAddressLocationTreeClickListener listener, String from) {
        this.modelAdapter = modelAdapter;
        this.listener = listener;
        this.from = from;
    }

    @Override
    public AddressLocationTreeViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_address_location_tree_item_v2, viewGroup, false);
        return new AddressLocationTreeViewHolder(view);
    }

    @Override
    public void onBindViewHolder( AddressLocationTreeViewHolder holder, int position) {
        // The position comes from the holder and is captured in the click handler, so a tap
        // reports the position the row had when it was bound.
        holder.bindData(modelAdapter, holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return modelAdapter.getItemsCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type, so a holder is never reused
        // for a row at a different position.
        return position;
    }

    class AddressLocationTreeViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvLocationTreeName;
        private final IconFontTextView checkStatus;
        public AddressLocationTreeViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLocationTreeName = itemView.findViewById(R.id.tv_address_location_tree_name);
            checkStatus = itemView.findViewById(R.id.imv_address_checked_status);
        }

        public void bindData(@NonNull AddressLocationTreeModelAdapter modelAdapter, final int position) {
            String text = modelAdapter.getLocationTreeItemName(position);
            tvLocationTreeName.setText(text);
            // GONE removes the check mark's space for rows that are not selected.
            checkStatus.setVisibility(modelAdapter.isSelected(position) ? View.VISIBLE : View.GONE);
            // Each bind replaces the previous click listener, so a recycled row never keeps an old
            // position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewClicked(position);
                }
            });
        }
    }

}
