/*
 * Minimal base for message views that only keeps the list given to onBindMessageVOList, leaving
 * rendering and content conversion to subclasses.
 */
package com.zalnotra.msg.ui.component.messageflow.message;

import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;

import java.util.List;

public abstract class BaseMessageView<T, Holder extends MessageViewHolder> extends MessageView<T, Holder> implements MessageContentConverter<T> {

    /**
     * The latest list reference, which is null until the first onBindMessageVOList call.
     */
    public List<MessageVO> messageDOS;

    @Override
    public void onBindMessageVOList(List<MessageVO> messageVOList) {
        this.messageDOS = messageVOList;
    }

}
