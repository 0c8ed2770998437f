/*
 * Item view for CommentVo content that creates ItemCommentHolder instances through the host's
 * context and passes each non-null CommentVo, with this view, to the holder.
 */
package com.zalnotra.msg.category.adapter.itemview;

import android.view.ViewGroup;

import com.zalnotra.msg.category.adapter.itemholder.ItemCommentHolder;
import com.zalnotra.msg.category.adapter.vo.CommentVo;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;

/**
 * 点评卡片
 */
public class ItemCommentView extends BaseItemView<CommentVo, ItemCommentHolder> {

    @Override
    public boolean isSupportType(BaseVO content) {
        return content instanceof CommentVo;
    }

    @Override
    public ItemCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemCommentHolder.newInstance(mHost.getViewContext(),parent);
    }

    @Override
    public void onBindViewHolder(ItemCommentHolder holder, CommentVo commentVO, int position) {
        // If either argument is null, nothing is bound and the holder keeps its previous contents.
        if(holder != null && commentVO != null) {
            holder.bindData(commentVO, this);
        }
    }
}
