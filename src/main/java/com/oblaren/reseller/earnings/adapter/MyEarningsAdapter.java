/*
 * Drives the earnings page list, where the itemType string on each EarningsOrderEntity picks the
 * kind of row. The row kinds are the header, the bKash account row, the transactions row, earnings
 * items and a no-earnings placeholder. getItemViewType turns the string into a private code, and
 * onCreateViewHolder turns that code into a layout and a holder. The list is the caller's own
 * instance, so the caller changes it and then notifies this adapter, as the earnings fragment does
 * for full refreshes and appended pages.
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
import com.oblaren.reseller.earnings.listener.EarningsActionListener;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.oblaren.reseller.earnings.viewholder.EarningsAccountViewHolder;
import com.oblaren.reseller.earnings.viewholder.EarningsEmptyItemViewHolder;
import com.oblaren.reseller.earnings.viewholder.EarningsHeaderViewHolder;
import com.oblaren.reseller.earnings.viewholder.EarningsItemViewHolder;
import com.oblaren.reseller.earnings.viewholder.EarningsTransactionsViewHolder;

import java.util.List;

public class MyEarningsAdapter extends RecyclerView.Adapter<DrzBaseViewHolder<EarningsOrderEntity>> {

    /**
     * Private view type codes; the numbers only need to differ from each other within this
     * adapter.
     */
    private static final int EARNINGS_HEADER_TYPE     = 101;
    private static final int EARNINGS_ACCOUNT_TYPE    = 102;
    private static final int EARNINGS_TRANSACTIONS_TYPE   = 103;
    private static final int EARNINGS_ITEM_TYPE = 104;
    private static final int EARNINGS_NO_ACCOUNT_TYPE   = 105;
    private static final int EARNINGS_NO_ITEM_TYPE = 106;

    private EarningsActionListener mListener;
    private List<EarningsOrderEntity> mDataList;

    public MyEarningsAdapter(List<EarningsOrderEntity> orderItems, EarningsActionListener listener) {
        super();
        mDataList = orderItems;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        EarningsOrderEntity orderEntity = this.mDataList.get(position);
        // Strings are compared exactly and with case sensitivity. Anything unmatched, such as null
        // or "bkash" in lower case, is shown as an earnings item.
        if (TextUtils.equals(orderEntity.itemType, "header")) {
            return EARNINGS_HEADER_TYPE;
        } else if (TextUtils.equals(orderEntity.itemType, "bKash")) {
            return EARNINGS_ACCOUNT_TYPE;
        } else if (TextUtils.equals(orderEntity.itemType, "Transactions")) {
            return EARNINGS_TRANSACTIONS_TYPE;
        }  else if (TextUtils.equals(orderEntity.itemType, "NoEarnings")) {
            return EARNINGS_NO_ITEM_TYPE;
        } else {
            return EARNINGS_ITEM_TYPE;
        }
    }


    @NonNull
    @Override
    public DrzBaseViewHolder<EarningsOrderEntity> onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        DrzBaseViewHolder<EarningsOrderEntity> drzBaseViewHolder;
        if (viewType == EARNINGS_HEADER_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_earnings_header, parent, false);
            drzBaseViewHolder = new EarningsHeaderViewHolder(itemView);
        } else if (viewType == EARNINGS_ACCOUNT_TYPE) {
            // Account and item rows receive the listener, which gives them onSaveBKashAccount and
            // onShowOrderDetailPanel. The header, transactions and empty rows are built without
            // it.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_earnings_bkash_account, parent, false);
            drzBaseViewHolder = new EarningsAccountViewHolder(itemView, mListener);
        } else if (viewType == EARNINGS_TRANSACTIONS_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_earnings_transactions, parent, false);
            drzBaseViewHolder = new EarningsTransactionsViewHolder(itemView);
        }
        else if (viewType == EARNINGS_ITEM_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_earnings_items, parent, false);
            drzBaseViewHolder = new EarningsItemViewHolder(itemView, mListener);
        } else if (viewType == EARNINGS_NO_ITEM_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_earnings_empty_item, parent, false);
            drzBaseViewHolder = new EarningsEmptyItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_earnings_header, parent, false);
            drzBaseViewHolder = new EarningsHeaderViewHolder(itemView);
        }
        return drzBaseViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DrzBaseViewHolder<EarningsOrderEntity> holder, int position) {
        // Binding passes the entity and position straight to whichever holder type was created for
        // this row.
        holder.bindData(mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.mDataList.size();
    }
}
