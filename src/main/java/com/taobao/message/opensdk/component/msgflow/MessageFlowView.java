package com.taobao.message.opensdk.component.msgflow;

import android.view.View;

import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;

import java.util.List;

/**
 * The message list view of a chat, as its presenter drives it.
 */
public interface MessageFlowView {
    void setData(List<MessageVO> data);

    void setEventListener(EventListener listener);

    void setConversation(ConversationDO conversationDO);

    void registerMessageView(String viewType, MessageView messageView);

    MessageFlowConverter getMessageConvertor();

    void notifyDataSetChanged();

    void notifyAllRangeChanged();

    void notifyLoadHistory(int topPosition, boolean keepVisableArea);

    int getUpScrollItemCount();

    void scrollToBottom(boolean smooth);

    void smoothScrollToPosition(int postion);

    void scrollToPositionWithOffset(int postion, int offset);

    void setMessaegListPosition(int index);

    void setLoadMoreView(View loadMoreView);

    void completeLoadMore();

    void setEmojiRainView(View emojiRainView);

    void showEmojiRainView(List<MessageDO> list, boolean isNewSend);

    void showLoadingDialog();

    void dismissLoadingDialog();
}
