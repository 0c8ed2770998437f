/*
 * Lists the callbacks a message-center list screen receives from its presenter: loaded tab
 * sessions and messages, change notices, header and combined updates, and load errors.
 */
package com.zalnotra.msg.category.view;

import androidx.databinding.ObservableList;

import com.zalnotra.msg.base.IBaseView;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;

public interface IMsgCenterListView extends IBaseView{

    /**
     * canRefreshConversation is passed along with the tab list so the view can decide whether to
     * refresh the conversation.
     */
    void onLoadTabSession(ObservableList<TabSessionVO> tabSessionList, boolean canRefreshConversation);
    
    void onNotifyTabSessionList();

    void onLoadMessageList(ObservableList<BaseVO> messageList);
    
    void onNotifyMessageList();

    /**
     * Receives the message list even on failure, so the view can still show whatever it holds.
     */
    void onloadMessageListError(ObservableList<BaseVO> messageList);
    
    void onUpdateList(ObservableList<TabSessionVO> tabSessionList, ObservableList<BaseVO> messageList);

    void onUpdateHeader(BaseVO headVO);
    
    void onLoadTabSessionError();

    void onNotifyMessageDelete();
}
