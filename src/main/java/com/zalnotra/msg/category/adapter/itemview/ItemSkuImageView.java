/*
 * Item view for SkuImageVo content that creates ItemSkuImageHolder rows from the host's context
 * and hands non-null data, with this view, to the holder's bindDatas.
 */
package com.zalnotra.msg.category.adapter.itemview;

import android.view.ViewGroup;

import com.zalnotra.msg.category.adapter.itemholder.ItemSkuImageHolder;
import com.zalnotra.msg.category.adapter.vo.SkuImageVo;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;

/**
 * SKU列表卡片
 */
public class ItemSkuImageView extends BaseItemView<SkuImageVo, ItemSkuImageHolder> {

    @Override
    public boolean isSupportType(BaseVO content) {
        return content instanceof SkuImageVo;
    }

    @Override
    public ItemSkuImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemSkuImageHolder.newInstance(mHost.getViewContext(),parent);
    }

    @Override
    public void onBindViewHolder(ItemSkuImageHolder holder, SkuImageVo content, int position) {
        if (holder != null && content != null) {
            holder.bindDatas(content, this);
        }
    }
}
