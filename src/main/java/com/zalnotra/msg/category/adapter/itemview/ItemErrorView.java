/*
 * Item view that accepts any content and creates ItemErrorHolder rows from the host's context.
 */
package com.zalnotra.msg.category.adapter.itemview;

import android.view.ViewGroup;

import com.zalnotra.msg.category.adapter.itemholder.ItemErrorHolder;
import com.zalnotra.msg.category.adapter.vo.base.BaseSessionVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;

public class ItemErrorView extends BaseItemView<BaseSessionVO, ItemErrorHolder> {

    @Override
    public ItemErrorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemErrorHolder.newInstance(mHost.getViewContext(),parent);
    }

    @Override
    public boolean isSupportType(BaseVO content) {
        return true;
    }

    @Override
    public void onBindViewHolder(ItemErrorHolder holder, BaseSessionVO content, int position) {
    }
}
