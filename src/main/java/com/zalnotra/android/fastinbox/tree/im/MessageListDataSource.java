package com.zalnotra.android.fastinbox.tree.im;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.platform.dataprovider.DefaultChatInfo;
import com.taobao.message.platform.dataprovider.WrapperDataProvider;
import com.zalnotra.android.fastinbox.msg.adapter.bo.MessageConverter;
import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.msg.msgcompat.event.EventChannelSupportDelegate;
import com.zalnotra.msg.utils.AndroidScheduler;
import com.zalnotra.msg.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's chat conversations (message box node "12") for the inbox, each turned into
 * a conversation row. destroy() must be called to undo what the constructor and
 * setEventListener registered.
 */
public class MessageListDataSource {

    private static final String CODE_CHAT = "12";

    private final String mIdentifier;
    private final WrapperDataProvider mDataProvider;
    private EventListener mEventListener;

    public MessageListDataSource() {
        mIdentifier = LoginUtils.getLoginIdentifier();
        DefaultChatInfo chatInfo = new DefaultChatInfo(new Code(CODE_CHAT), mIdentifier);
        mDataProvider = new WrapperDataProvider(mIdentifier, chatInfo, 0, new AndroidScheduler());
        mDataProvider.reverse(true);
        mDataProvider.replaceFlag(0);
        mDataProvider.start();
    }

    public void destroy() {
        mDataProvider.destory();
        if (mEventListener != null) {
            EventChannelSupportDelegate.removeEventListener(mEventListener, mIdentifier);
            mEventListener = null;
        }
    }

    /** Only the most recent listener is remembered for removal in destroy(). */
    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
        EventChannelSupportDelegate.addEventListener(eventListener, mIdentifier);
    }

    /** The conversations loaded so far as rows, in the provider's order. */
    public List<MessageVO> getBusinessList() {
        List<MessageVO> list = new ArrayList<>();
        for (MessageWrapper wrapper : new ArrayList<>(mDataProvider.getObservableList())) {
            list.add(MessageConverter.convertConverstaionBO(wrapper));
        }
        return list;
    }

    public void refresh(final OnGetIMCallback<Object, Void> callback) {
        mDataProvider.refresh(new GetResultListener<Void, Void>() {
            @Override
            public void onSuccess(Void data, Void param) {
                if (callback != null) {
                    callback.onSuccess(null, null);
                }
            }

            @Override
            public void onError(String code, String msg, Void param) {
                if (callback != null) {
                    callback.onError(code, msg, null);
                }
            }
        });
    }

    public void loadMessage(final OnGetIMCallback<Object, Void> callback) {
        mDataProvider.loadMore(new GetResultListener<List<Code>, Void>() {
            @Override
            public void onSuccess(List<Code> data, Void param) {
                if (callback != null) {
                    callback.onSuccess(null, null);
                }
            }

            @Override
            public void onError(String code, String msg, Void param) {
                if (callback != null) {
                    callback.onError(code, msg, null);
                }
            }
        });
    }

    /** Marks every unread conversation read. */
    public void clearAllUnread(final OnGetIMCallback<Object, Void> callback) {
        mDataProvider.makeAllUnreadSessonsToReadStatus(new GetResultListener<List<Code>, Void>() {
            @Override
            public void onSuccess(List<Code> data, Void param) {
                if (callback != null) {
                    callback.onSuccess(data, null);
                }
            }

            @Override
            public void onError(String code, String msg, Void param) {
                if (callback != null) {
                    callback.onError(code, msg, null);
                }
            }
        });
    }

    /** Deletes one conversation; its status is set to 1 (deleted) first. */
    public void removeConversions(ConversationDO conversationDO, GetResultListener listener) {
        if (conversationDO == null) {
            return;
        }
        conversationDO.status = 1;
        List<ConversationDO> list = new ArrayList<>();
        list.add(conversationDO);
        mDataProvider.removeConversions(list, listener);
    }
}
