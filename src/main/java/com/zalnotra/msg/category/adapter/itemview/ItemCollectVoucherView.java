/*
 * Item view for CollectVoucherVo content: isSupportType accepts only that class, holders are built
 * from the host's context, and binding passes the data and this view to
 * ItemCollectVoucherHolder.bindData.
 */
package com.zalnotra.msg.category.adapter.itemview;

import android.view.ViewGroup;

import com.zalnotra.msg.category.adapter.itemholder.ItemCollectVoucherHolder;
import com.zalnotra.msg.category.adapter.vo.CollectVoucherVo;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;

/**
 * 领券卡片
 */
public class ItemCollectVoucherView extends BaseItemView<CollectVoucherVo, ItemCollectVoucherHolder> {

    @Override
    public boolean isSupportType(BaseVO content) {
        return content instanceof CollectVoucherVo;
    }

    @Override
    public ItemCollectVoucherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemCollectVoucherHolder.newInstance(mHost.getViewContext(),parent);
    }

    @Override
    public void onBindViewHolder(ItemCollectVoucherHolder holder, CollectVoucherVo collectVoucher, int position) {
        // A null holder or null content is skipped without error.
        if (holder != null && collectVoucher != null) {
            holder.bindData(collectVoucher, this);
        }
    }
}
