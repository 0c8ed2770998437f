/*
 * Wraps a WrapperDataProvider for one message list, identified by an identifier and a node Code,
 * and exposes both the raw wrapper list and a parallel list of BaseVO built from it. A binder
 * listens to the provider's observable list and converts each wrapper through MessageConverter, so
 * UI code can observe getBusinessList while paging and refresh go through loadMessage and refresh.
 * For the TYPE_ALL code the instance also registers an ExtendMessageBoxHook, whose captured
 * DinamicVO is read through getDinamicVO. destroy undoes the registrations made by the constructor
 * and the setters.
 */
package com.zalnotra.msg.msgcompat.datasource;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableList;

import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.category.adapter.vo.DinamicVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;
import com.zalnotra.msg.msgcompat.event.EventChannelSupportDelegate;
import com.zalnotra.msg.utils.AndroidScheduler;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.IEventHandler;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.msgboxtree.repository.MessageBoxHookManager;
import com.taobao.message.platform.dataprovider.DefaultChatInfo;
import com.taobao.message.platform.dataprovider.MessageClearRemind;
import com.taobao.message.platform.dataprovider.ObservableArrayListEx;
import com.taobao.message.platform.dataprovider.ObserverListBinder;
import com.taobao.message.platform.dataprovider.WrapperDataProvider;

import java.util.ArrayList;
import java.util.List;

public class MessageListDataSource implements IEventHandler {
    private static final String TAG = "MessageListDataSource";

    private static final String TYPE_ALL = "1";

    private EventListener mEventListener;
    private MessageClearRemind mMessageClearRemind;

    private WrapperDataProvider mDataProvider;
    private ObservableList<MessageWrapper> mWrapperList;
    private MessageObserverListBinder mObserverListBinder;
    private ObservableList.OnListChangedCallback mBusinessListCallback;
    private ObservableArrayListEx<BaseVO> mBusinessList;
    private String mIdentifier;
    private Code mCode;
    private ExtendMessageBoxHook extendMessageBoxHook;

    /**
     * Configuration and the clear-remind hook are applied before start(); after that, the binder
     * ties the provider's list to mBusinessList through addOnListChangedCallback.
     */
    public MessageListDataSource(String identifier, Code code) {
        mIdentifier = identifier;
        mCode = code;
        DefaultChatInfo chatInfo = new DefaultChatInfo(code, identifier);
        mDataProvider = new WrapperDataProvider(identifier, chatInfo, 0, new AndroidScheduler());
        mDataProvider.reverse(true);
        mDataProvider.replaceFlag(0);
        // Paging mode 1 is set only when the code equals Code(TYPE_ALL), the same condition that
        // registers the box hook below.
        if(new Code(TYPE_ALL).equals(code)){
            mDataProvider.setPagingMode(1);
        }

        mMessageClearRemind = new MessageClearRemind(identifier, chatInfo);
        mDataProvider.addDataProviderHook(mMessageClearRemind);

        mDataProvider.start();
        mWrapperList = mDataProvider.getObservableList();
        mBusinessList = new ObservableArrayListEx<BaseVO>();
        mObserverListBinder = new MessageObserverListBinder(mWrapperList, mBusinessList);
        mWrapperList.addOnListChangedCallback(mObserverListBinder);

        // The hook is registered with the static MessageBoxHookManager and unregistered in
        // destroy; for other codes the field stays null and getDinamicVO returns null.
        if(new Code(TYPE_ALL).equals(code)){
            extendMessageBoxHook = new ExtendMessageBoxHook();
            MessageBoxHookManager.registerMessageBoxHook(extendMessageBoxHook);
        }
    }

    /**
     * Undoes the constructor and the setters in turn. It detaches the binder before destroying the
     * provider, then removes the business-list callback, the event listener registered under
     * mIdentifier, and the box hook.
     */
    public void destroy() {
        mDataProvider.getObservableList().removeOnListChangedCallback(mObserverListBinder);
        mDataProvider.destory();

        if (mBusinessListCallback != null) {
            mBusinessList.removeOnListChangedCallback(mBusinessListCallback);
        }
        if (mEventListener != null) {
            EventChannelSupportDelegate.removeEventListener(mEventListener, mIdentifier);
        }

        if (extendMessageBoxHook != null){
            MessageBoxHookManager.unRegisterMessageBoxHook(extendMessageBoxHook);
            extendMessageBoxHook = null;
        }
    }

    @Override
    public void setEventListener(@Nullable EventListener eventListener) {
        mEventListener = eventListener;
        EventChannelSupportDelegate.addEventListener(eventListener, mIdentifier);
    }

    public ObservableList<MessageWrapper> getObservableList() {
        return mWrapperList;
    }

    public ObservableList<BaseVO> getBusinessList() {
        return mBusinessList;
    }

    public DinamicVO getDinamicVO() {
        return extendMessageBoxHook == null ? null : extendMessageBoxHook.getDinamicVO();
    }

    public void setListChangedCallback(ObservableList.OnListChangedCallback callback) {
        mBusinessListCallback = callback;
        mBusinessList.addOnListChangedCallback(callback);
    }

    /**
     * Asks the provider for the next page and adapts its GetResultListener to OnGetResultCallback;
     * success passes null data, so callers read results from the observable lists instead.
     */
    public void loadMessage(final OnGetResultCallback<Object, Void> listener) {
        if (mDataProvider == null) {
            return;
        }
        mDataProvider.loadMore(new GetResultListener<List<Code>, Void>() {
            @Override
            public void onSuccess(List<Code> data, Void param) {
                if (listener != null) {
                    listener.onSuccess(null, null);
                }
            }

            @Override
            public void onError(String code, String msg, Void param) {
                if (listener != null) {
                    listener.onError(code, msg, null);
                }
            }
        });
    }

    /**
     * Same adaptation as loadMessage, applied to a full refresh; a null listener is allowed and is
     * never called.
     */
    public void refresh(final OnGetResultCallback<Object, Void> listener) {
        if (mDataProvider == null) {
            return;
        }
        mDataProvider.refresh(new GetResultListener<Void, Void>() {
            @Override
            public void onSuccess(Void data, Void param) {
                if (listener != null) {
                    listener.onSuccess(null, null);
                }
            }

            @Override
            public void onError(String code, String msg, Void param) {
                if (listener != null) {
                    listener.onError(code, msg, null);
                }
            }
        });
    }


    public void clearLocalNonReadNum() {
        mMessageClearRemind.clearRemind();
    }

    /**
     * Marks all unread sessions read only when mCode is Code("2"), Code("3") or Code("4"); other
     * codes do nothing, and the outcome is only logged.
     */
    public void clearUnreadNumberByNodeid() {
        if(mCode==null){
            LLog.e(TAG, "mCode is null");
            return;
        }
        if(new Code("2").equals(mCode) || new Code("3").equals(mCode) || new Code("4").equals(mCode)){
            mDataProvider.makeAllUnreadSessonsToReadStatus(new OnGetResultCallback<List<Code>, Void>() {
                @Override
                public void onSuccess(List<Code> data, Void param) {
                    LLog.e(TAG, "clearUnreadNumber: onSuccess");
                }

                @Override
                public void onError(String code, String msg, Void param) {
                    LLog.e(TAG, "clearUnreadNumber: onError");
                }
            });
        }
    }

    public void removeMessageListByMessageIdList(List<Code> listMessages){
        mDataProvider.remove(listMessages);
    }

    /**
     * Sets status to 1 on the caller's own object before passing it, wrapped in a one-element
     * list, to the provider; a null conversation returns without calling the listener.
     */
    public void removeConversions(ConversationDO conversationDO, final GetResultListener listener){
        if(conversationDO == null){
            return;
        }
        conversationDO.status = 1;
        List<ConversationDO> conversationDOList = new ArrayList<>();
        conversationDOList.add(conversationDO);
        mDataProvider.removeConversions(conversationDOList, listener);
    }
    /**
     * Returns true only when this source was built with Code("12").
     */
    public boolean refreshChatList(){
        if(new Code("12").equals(mCode)){
            return true;
        }
        return false;
    }

    /**
     * 默认的数据体转换器
     */
    private static class MessageObserverListBinder extends ObserverListBinder<MessageWrapper, BaseVO> {


        public MessageObserverListBinder(List<MessageWrapper> selfList, List<BaseVO> otherList) {
            super(selfList, otherList);

        }

        /**
         * The binder calls this to turn a wrapper into the BaseVO placed in the business list; the
         * converter can yield null or an ErrorVO.
         */
        @Override
        protected BaseVO convert(MessageWrapper item) {
            return MessageConverter.convertMessageWrapper(item);
        }
    }
}
