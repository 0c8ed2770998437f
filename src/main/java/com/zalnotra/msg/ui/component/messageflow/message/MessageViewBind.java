package com.zalnotra.msg.ui.component.messageflow.message;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.message.uicommon.model.MessageVO;

/**
 * A customer's extra binding of a card row, run after the card's own binding.
 */
public interface MessageViewBind {

    void onBindViewHolder(RecyclerView.ViewHolder holder, MessageVO<?> messageVO, int position);
}
