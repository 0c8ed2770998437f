/*
 * Item view for LeftImageVO content: only that class is claimed, holders come from
 * ItemLeftImageHolder.newInstance with the host's context, and non-null data is bound with this
 * view passed along.
 */
package com.zalnotra.msg.category.adapter.itemview;

import android.view.ViewGroup;

import com.zalnotra.msg.category.adapter.itemholder.ItemLeftImageHolder;
import com.zalnotra.msg.category.adapter.vo.LeftImageVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;

public class ItemLeftImageView extends BaseItemView<LeftImageVO, ItemLeftImageHolder> {

    @Override
    public boolean isSupportType(BaseVO content) {
        return content instanceof LeftImageVO;
    }

    @Override
    public ItemLeftImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemLeftImageHolder.newInstance(mHost.getViewContext(),parent);
    }

    @Override
    public void onBindViewHolder(final ItemLeftImageHolder holder, final LeftImageVO leftImageVO, int position) {
        // A null holder or null data is ignored rather than bound.
        if(holder != null && leftImageVO != null) {
            holder.bindData(leftImageVO, this);
        }
    }
}
