/*
 * Declares the calls a message-center model offers its caller: refreshing and paging the IM and
 * inbox lists, clicking and deleting messages or conversations, clearing unread state, querying
 * login status and friend requests, and rebuilding the IM data source.
 */
package com.zalnotra.android.fastinbox.msg.model;

import com.zalnotra.android.fastinbox.base.ILazModel;
import com.zalnotra.android.fastinbox.msg.adapter.bo.ConversationBO;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopListener;
import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.msg.mtop.datasource.IUserLoginConfigDataSource;

public interface IMsgCenterModel extends ILazModel {

	void refreshIM();

	void refreshInbox();

	void loadmoreIM();

	void loadmoreInbox();

	void deleteMessage(MessageVO vo);

	void clickMessage(MessageVO vo);

	void deleteConverstaion(ConversationBO bo);

	void refreshLoginConfig(IUserLoginConfigDataSource.Callback callback);

	void markAllUnreadMessageByCode(String sessionId);

	void getFriendsRequest(LazMsgboxMtopListener handler);

	void clearAllUnreadMessage();

	void refreshImDataSource();

	void reinitImDataSource();
}
