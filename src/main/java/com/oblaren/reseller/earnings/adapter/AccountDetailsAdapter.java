/*
 * Turns a list of AccountDetailsItem entries into RecyclerView rows, choosing one of five layouts
 * and view holders from each item's own numeric type. The adapter keeps the list it was given, so
 * changes the caller makes later appear once the caller notifies the adapter. Binding hands the
 * item and its position to the chosen holder.
 */
package com.oblaren.reseller.earnings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.earnings.response.statement.details.AccountDetailsItem;
import com.oblaren.reseller.earnings.viewholder.details.AccountDetailsEmptyViewHolder;
import com.oblaren.reseller.earnings.viewholder.details.AccountDetailsHeaderViewHolder;
import com.oblaren.reseller.earnings.viewholder.details.AccountDetailsItemViewHolder;
import com.oblaren.reseller.earnings.viewholder.details.AccountDetailsLineViewHolder;
import com.oblaren.reseller.earnings.viewholder.details.AccountDetailsTextViewHolder;

import java.util.List;

public class AccountDetailsAdapter extends RecyclerView.Adapter<DrzBaseViewHolder<AccountDetailsItem>> {

    /**
     * View type codes. Items carry these values directly in their type field, so they must match
     * whatever code builds the list.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL_ITEM = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_EMPTY = 3;
    public static final int TYPE_LINE = 4;

    private List<AccountDetailsItem> mDataList;

    public AccountDetailsAdapter(List<AccountDetailsItem> orderItems) {
        mDataList = orderItems;
    }

    @Override
    public int getItemViewType(int position) {
        // There is no mapping step: the stored number is the view type, so an item with type 4
        // becomes a line row.
        AccountDetailsItem item = mDataList.get(position);
        return item.type;
    }

    @NonNull
    @Override
    public DrzBaseViewHolder<AccountDetailsItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_details_header, parent, false);
            return new AccountDetailsHeaderViewHolder(itemView);
        } else if (viewType == TYPE_NORMAL_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_details_item, parent, false);
            return new AccountDetailsItemViewHolder(itemView);
        } else if (viewType == TYPE_EMPTY) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_details_item, parent, false);
            return new AccountDetailsEmptyViewHolder(itemView);
        } else if (viewType == TYPE_LINE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_details_line, parent, false);
            return new AccountDetailsLineViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_details_text, parent, false);
            return new AccountDetailsTextViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DrzBaseViewHolder<AccountDetailsItem> holder, int position) {
        holder.bindData(mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
