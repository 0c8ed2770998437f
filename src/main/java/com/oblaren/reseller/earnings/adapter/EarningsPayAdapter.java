/*
 * Renders statement entries in a RecyclerView, sorting each entry by its itemType string into a
 * header, an empty placeholder or a normal item row. The header and item holders receive the
 * statement listener so their actions reach the caller; the empty holder is built without it. The
 * list is held by reference, so the caller changes it and then notifies this adapter.
 */
package com.oblaren.reseller.earnings.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.earnings.listener.IStatementAciontListener;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.oblaren.reseller.earnings.viewholder.statement.StatementEmptyItemViewHolder;
import com.oblaren.reseller.earnings.viewholder.statement.StatementHeaderViewHolder;
import com.oblaren.reseller.earnings.viewholder.statement.StatementItemViewHolder;

import java.util.List;

public class EarningsPayAdapter extends RecyclerView.Adapter<DrzBaseViewHolder<EarningsOrderEntity>> {

    /**
     * Private codes that are used only by getItemViewType and onCreateViewHolder within this
     * adapter.
     */
    private static final int type_header = 101;
    private static final int type_item = 102;
    private static final int type_empty = 103;

    private IStatementAciontListener mListener;
    private List<EarningsOrderEntity> mDataList;

    public EarningsPayAdapter(List<EarningsOrderEntity> orderItems, IStatementAciontListener listener) {
        mDataList = orderItems;
        this.mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        EarningsOrderEntity subPayEntity = mDataList.get(position);
        // Matching is exact and accepts null through TextUtils.equals. A null itemType, or
        // "Header" with a capital letter, falls through to the normal item row.
        if (TextUtils.equals(subPayEntity.itemType, "header")) {
            return type_header;
        } else if (TextUtils.equals(subPayEntity.itemType, "empty_statement")) {
            return type_empty;
        } else {
            return type_item;
        }
    }

    @NonNull
    @Override
    public DrzBaseViewHolder<EarningsOrderEntity> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == type_header) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_statement_header, parent, false);
            return new StatementHeaderViewHolder(itemView, mListener);
        } else if (viewType == type_empty) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_earnings_empty_item, parent, false);
            return new StatementEmptyItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_statement_item, parent, false);
            return new StatementItemViewHolder(itemView, mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DrzBaseViewHolder<EarningsOrderEntity> holder, int position) {
        // Each holder binds its own entity, and the position is passed along for holders that use
        // it.
        holder.bindData(mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
