/*
 * Item view for CopyVoucherVo content. Like the other item views, it matches by instanceof,
 * creates its holder with the host's context and binds only when both holder and data are
 * non-null.
 */
package com.zalnotra.msg.category.adapter.itemview;

import android.view.ViewGroup;

import com.zalnotra.msg.category.adapter.itemholder.ItemCopyVoucherHolder;
import com.zalnotra.msg.category.adapter.vo.CopyVoucherVo;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;

/**
 * 淘抵用劵
 */
public class ItemCopyVoucherView extends BaseItemView<CopyVoucherVo, ItemCopyVoucherHolder> {

    @Override
    public boolean isSupportType(BaseVO content) {
        return content instanceof CopyVoucherVo;
    }

    @Override
    public ItemCopyVoucherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemCopyVoucherHolder.newInstance(mHost.getViewContext(),parent);
    }

    @Override
    public void onBindViewHolder(ItemCopyVoucherHolder holder, CopyVoucherVo copyVoucherVO, int position) {
        if(holder != null && copyVoucherVO != null) {
            holder.bindData(copyVoucherVO, this);
        }
    }
}
