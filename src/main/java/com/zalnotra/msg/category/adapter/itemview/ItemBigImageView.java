/*
 * Item view that claims only BigImageVO content, creates ItemBigImageHolder instances with the
 * host's context and hands each non-null BigImageVO to the holder's bindData along with itself.
 */
package com.zalnotra.msg.category.adapter.itemview;

import android.view.ViewGroup;

import com.zalnotra.msg.category.adapter.itemholder.ItemBigImageHolder;
import com.zalnotra.msg.category.adapter.vo.BigImageVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;

public class ItemBigImageView extends BaseItemView<BigImageVO, ItemBigImageHolder> {

    @Override
    public boolean isSupportType(BaseVO content) {
        return content instanceof BigImageVO;
    }

    @Override
    public ItemBigImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemBigImageHolder.newInstance(mHost.getViewContext(),parent);
    }

    @Override
    public void onBindViewHolder(ItemBigImageHolder holder, final BigImageVO bigImageVO, int position) {
        if(holder != null && bigImageVO != null) {
            holder.bindData(bigImageVO, this);
        }
    }
}
