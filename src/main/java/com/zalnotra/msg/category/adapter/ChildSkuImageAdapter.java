/*
 * Holds a list of Sku items and binds each one to a ChildItemSkuImageHolder row; initSkus replaces
 * the whole list and redraws it.
 */
package com.zalnotra.msg.category.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.category.adapter.itemholder.ChildItemSkuImageHolder;
import com.zalnotra.msg.category.adapter.vo.SkuImageVo;

import java.util.ArrayList;
import java.util.List;

public class ChildSkuImageAdapter extends RecyclerView.Adapter<ChildItemSkuImageHolder> {

    private List<SkuImageVo.Sku> mSkuList;

    private View.OnClickListener onClickListener;

    public ChildSkuImageAdapter() {
        mSkuList = new ArrayList<>();
    }

    @Override
    public ChildItemSkuImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ChildItemSkuImageHolder.newInstance(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(ChildItemSkuImageHolder holder, int position) {
        SkuImageVo.Sku skuImage = mSkuList.get(position);
        // A null entry is skipped, and the holder keeps whatever it was last bound to.
        if (skuImage == null) {
            return;
        }

        holder.bindData(skuImage);
    }

    @Override
    public int getItemCount() {
        return mSkuList.size();
    }

    /**
     * A null argument leaves the list empty. Items are copied into the adapter's own list, so
     * later changes to the caller's list do not show until the next call.
     */
    public void initSkus(List<SkuImageVo.Sku> skuList) {
        mSkuList.clear();
        if (skuList != null) {
            mSkuList.addAll(skuList);
        }

        notifyDataSetChanged();
    }
}
