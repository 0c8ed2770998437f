/*
 * Source of a chat's messages for MessageFlowPresenter. enter is called before queryMessage, and
 * getMessageList returns the observable list the presenter binds to. Query results go to a
 * GetResultCacheListener with the affected codes and a load-new flag, while removal, clearing,
 * sending and updates act on that same list.
 */
package com.taobao.message.opensdk.component.msgflow;

import androidx.databinding.ObservableList;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.IEventHandler;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;

import java.util.List;

public interface MessageFlowRepository extends EventListener, IEventHandler {

    void destory();

    void enter();

    void enableGlobalEvent(boolean flag);

    ObservableList<MessageDO> getMessageList();

    void queryMessage(boolean isBackWard, int limit, GetResultCacheListener<List<Code>, Boolean> getResultCacheListener, String queryLocateId);

    void removeMessages(List<Code> messageList);

    void clearMessage();

    void sendMessage(List<MessageDO> messageList, int index);

    void udpateMessage(List<MessageDO> messageList);

}
