/*
 * Presents a list of prebuilt HeaderViewHolder instances as rows. It inflates nothing:
 * onCreateViewHolder hands back the stored holder whose type matches, and binding is left to
 * whoever owns the holders.
 */
package com.zalnotra.msg.category.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.category.adapter.itemholder.HeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HeaderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HeaderViewHolder> mHeaderViewList;

    public HeaderListAdapter() {
        mHeaderViewList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position's type comes from its holder. onCreateViewHolder returns the first holder
        // with a matching type, so two holders sharing a type would map to the same instance.
        return mHeaderViewList.get(position).getHeaderViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (HeaderViewHolder holder : mHeaderViewList) {
            if (holder.getHeaderViewType() == viewType) {
                return holder;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mHeaderViewList.size();
    }

    /**
     * No notify call is made here; the caller must re-set the adapter or notify it.
     */
    public void clear() {
        mHeaderViewList.clear();
    }

    public void addHeaderView(HeaderViewHolder holder) {
        mHeaderViewList.add(holder);
    }

    public boolean containsHeader(RecyclerView.ViewHolder holder) {
        // Matching uses List.contains, that is equals on the holder.
        return mHeaderViewList.contains(holder);
    }
}
