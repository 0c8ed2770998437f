/*
 * Adapts a MessageDataProvider to the MessageFlowRepository interface used by the message flow.
 * The constructor creates the provider for the given identifier and chat, sets its append mode,
 * registers this object as its event listener and starts it. It then keeps the provider's
 * observable list, which it hands out unchanged, and a status hook. The hook is attached only in
 * enter() and detached in destory(), so these two calls bracket the time the hook is active.
 * Query, send, update and remove are passed straight to the provider, and provider events are
 * relayed to the one listener set from outside.
 */
package com.zalnotra.msg.ui.component.messageflow;

import androidx.databinding.ObservableList;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.opensdk.component.msgflow.MessageFlowRepository;
import com.taobao.message.platform.dataprovider.IChatInfo;
import com.taobao.message.platform.dataprovider.IDataProviderHook;
import com.taobao.message.platform.dataprovider.MessageDataProvider;
import com.taobao.message.platform.dataprovider.MessageStatusDataProviderHook;

import java.util.List;

public class MessageFlowRepositoryImp implements MessageFlowRepository {

    private MessageDataProvider mDataProvider;
    private IDataProviderHook mDataProviderHook;
    private EventListener mEventListener;
    private IChatInfo mChatInfo;
    /**
     * The observable list taken from the provider after start(); getMessageList returns this same
     * instance, so observers see the provider's changes directly.
     */
    private ObservableList<MessageDO> mWrapperList;


    public MessageFlowRepositoryImp(String identifier, IChatInfo chatInfo){
        mChatInfo = chatInfo;
        // The provider is set up with append mode 1 and with this object as its event listener
        // before start() is called.
        mDataProvider = new MessageDataProvider(identifier, chatInfo, 1);
        mDataProvider.setAppendNewMode(1);
        mDataProvider.setEventListener(this);
        mDataProvider.start();
        mWrapperList = mDataProvider.getObservableList();
        // Created here, but it has no effect on the provider until enter() adds it.
        mDataProviderHook = new MessageStatusDataProviderHook(mDataProvider, identifier);


    }

    @Override
    public void clearMessage() {

    }

    @Override
    public void queryMessage(final boolean isLoadMore, int size, final GetResultCacheListener<List<Code>, Boolean> getResultCacheListener, String locateMessageId) {
        // Every query becomes a loadMore on the provider, anchored at locateMessageId. The
        // isLoadMore flag is not used to choose the call; it is only echoed back as the
        // in-parameter of each callback, so the caller can tell a paging result from a first load.
        mDataProvider.loadMore(new GetResultCacheListener<List<Code>, Void>() {
            @Override
            public void onSuccess(List<Code> data, Void inParams) {
                if(getResultCacheListener != null){
                    getResultCacheListener.onSuccess(data, isLoadMore);
                }
            }

            @Override
            public void onError(String code, String info, Void inParams) {
                if(getResultCacheListener != null){
                    // Only the error code is forwarded; the info string is replaced by null.
                    getResultCacheListener.onError(code, null, isLoadMore);
                }
            }

            @Override
            public void onCache(List<Code> data, Void inParams) {
                if(getResultCacheListener != null){
                    getResultCacheListener.onCache(data, isLoadMore);
                }
            }
        }, locateMessageId);
    }

    @Override
    public ObservableList<MessageDO> getMessageList() {
        return mWrapperList;
    }

    @Override
    public void removeMessages(List<Code> codeList) {
        mDataProvider.remove(codeList);
    }

    @Override
    public void sendMessage(List<MessageDO> messages, int flag) {
        mDataProvider.send(messages, flag);
    }

    @Override
    public void udpateMessage(List<MessageDO> messages) {
        mDataProvider.update(messages);
    }

    @Override
    public void onEvent(Event<?> event) {
        // Provider events are dropped until setEventListener has been called.
        if(mEventListener != null){
            mEventListener.onEvent(event);
        }
    }

    @Override
    public void setEventListener(EventListener listener) {
        this.mEventListener = listener;
    }

    @Override
    public void destory() {
        // The provider is destroyed first and the status hook removed afterwards, undoing what
        // enter() did.
        mDataProvider.destory();
        mDataProvider.removeDataProviderHook(mDataProviderHook);
    }

    @Override
    public void enter() {
        mDataProvider.enter();
        // The hook is attached after entering, so it pairs with its removal in destory().
        mDataProvider.addDataProviderHook(mDataProviderHook);
    }

    @Override
    public void enableGlobalEvent(boolean enable) {

    }
}
