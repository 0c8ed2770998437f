/*
 * Places at most one DinamicData header row above the rows of a MessageListAdapter in one
 * RecyclerView. Positions below the header count go to the header list. Every other position is
 * shifted down by that count before the inner adapter is asked for a view type, a binding or an
 * item. View holders are first requested from VHGenerator's header factory, and the inner adapter
 * is used only when that returns null. updateHeader replaces the header and refreshes everything,
 * while the notify helpers shift message indexes up by the header count.
 */
package com.zalnotra.android.fastinbox.msg.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.android.fastinbox.msg.adapter.viewholder.BaseViewHolder;
import com.zalnotra.android.fastinbox.msg.adapter.viewholder.VHGenerator;
import com.zalnotra.android.fastinbox.mtop.data.DinamicData;

import java.util.ArrayList;
import java.util.List;

public class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MessageListAdapter mInnerAdapter;
    /**
     * Holds zero or one header, and updateHeader is its only writer, so positions 0 to size-1 are
     * header rows.
     */
    private List mHeaderList = new ArrayList();

    public HeaderWrapperAdapter(MessageListAdapter innerAdapter) {
        this.mInnerAdapter = innerAdapter;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return getHeaderViewType(position);
        }
        return this.mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A non-null holder from the header factory is used as is; only a null result falls
        // through to the inner adapter.
        RecyclerView.ViewHolder baseViewHolder = getHeaderViewHolder(parent, viewType);
        return baseViewHolder != null ? baseViewHolder : this.mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            bindHeaderViewHolder(holder, position);
        } else {
            // The cast relies on every non-header holder coming from the inner adapter, whose
            // holders are BaseViewHolder.
            this.mInnerAdapter.onBindViewHolder((BaseViewHolder) holder, position - getHeadersCount());
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount();
    }

    private int getHeaderViewType(int position) {
        return VHGenerator.getHeaderType(this.mHeaderList.get(position));
    }

    private RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
        return VHGenerator.createHeaderViewHolder(parent, viewType);
    }

    private void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    public int getHeadersCount() {
        if (this.mHeaderList == null) {
            return 0;
        }
        return this.mHeaderList.size();
    }

    private int getRealItemCount() {
        return this.mInnerAdapter.getItemCount();
    }

    public void updateHeader(DinamicData header) {
        this.mHeaderList.clear();
        if (header == null) {
            notifyDataSetChanged();
            return;
        }
        this.mHeaderList.add(header);
        notifyDataSetChanged();
    }

    public void notifyItemClick(int index) {
        // With one header, message index 2 maps to adapter position 3.
        notifyItemChanged(getHeadersCount() + index);
    }

    public void notifyItemDelete(int index) {
        int itemPos = getHeadersCount() + index;
        notifyItemRemoved(itemPos);
        // Rebinds every row from the removed position to the end, so later rows pick up their new
        // positions. For example, with one header and 9 messages left after removal, deleting
        // index 4 gives position 5 and a range of 10 - 5 = 5, covering positions 5 to 9.
        notifyItemRangeChanged(itemPos, getItemCount() - itemPos);
    }

    /**
     * Returns the DinamicData header for header positions, otherwise the inner adapter's
     * MessageVO, which is null when the shifted index is out of range.
     */
    public Object getItem(int position) {
        if (isHeaderViewPos(position)) {
            return this.mHeaderList.get(position);
        }
        return this.mInnerAdapter.getItem(position - getHeadersCount());
    }
}
