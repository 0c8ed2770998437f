/*
 * Contract through which the message-center screen asks for list refresh and paging, session
 * selection, unread clearing, and click or delete handling of a message.
 */
package com.zalnotra.android.fastinbox.msg.presenter;

import com.zalnotra.android.fastinbox.msg.LazMsgCenterFragment;
import com.zalnotra.android.fastinbox.tree.node.MessageVO;

public interface IMsgCenterPresenter {
    void refreshMessageList(String sessionId);
    void loadMoreMessageList(String sessionId);
    void setSessionId(String sessionId);
    /**
     * The implementation receives this argument as a message id and passes it to the model's
     * mark-by-code call.
     */
    void markAllUnreadMessagById(String sessionType);
    void clearAllUnreadMessage();
    void clickMessage(MessageVO messageVO, LazMsgCenterFragment fragment);
    void deleteMessage(MessageVO messageVO);
}
