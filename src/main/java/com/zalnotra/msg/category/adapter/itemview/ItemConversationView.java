/*
 * Item view for ConversationVo rows: it accepts only ConversationVo, builds ItemConversationHolder
 * instances from the host's context and passes non-null data plus itself to bindData.
 */
package com.zalnotra.msg.category.adapter.itemview;

import android.view.ViewGroup;

import com.zalnotra.msg.category.adapter.itemholder.ItemConversationHolder;
import com.zalnotra.msg.category.adapter.vo.ConversationVo;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;

public class ItemConversationView extends BaseItemView<ConversationVo, ItemConversationHolder> {

    @Override
    public boolean isSupportType(BaseVO content) {
        return content instanceof ConversationVo;
    }

    @Override
    public ItemConversationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Depends on the mHost set by onCreate, since after onDestory the host is null.
        return ItemConversationHolder.newInstance(mHost.getViewContext(),parent);
    }

    @Override
    public void onBindViewHolder(ItemConversationHolder holder, ConversationVo conversationVO, int position) {
        if(holder != null && conversationVO != null) {
            holder.bindData(conversationVO,this);
        }
    }
}
