/*
 * Holds chat-related info, such as group or person data, and loads it lazily once for many
 * callers. prepareData queues each caller and starts the subclass's onPrepareData only once,
 * through a shared proxy listener. When the load succeeds, the object is marked prepared and every
 * queued listener is called. On an error, the queued listeners are told and the prepared mark
 * stays unset. invalidate clears the prepared mark and pings the invalidate listeners, so the next
 * prepareData loads again, while putContacts fills a contact map kept across loads.
 */
package com.taobao.message.opensdk.component.msgflow;

import androidx.annotation.CallSuper;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uicommon.model.ChatElement;
import com.taobao.message.uicommon.type.ConversationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天的相关信息，比如群信息，或者人的信息，包括群成员等
 */
public abstract class ChatInfo<T> {

    private final static String TAG = "ChatInfo";

    /**
     * Read and written under this object's lock in prepareData and in the proxy callbacks. Once
     * true, prepareData answers at once without loading.
     */
    private boolean mPrepareFlag = false;

    /**
     * Non-null only while a load is in flight, which is what stops a second concurrent prepareData
     * from calling onPrepareData again.
     */
    private GetResultListener mProxyListener = null;

    /**
     * Callers waiting for the in-flight load; the list is emptied after each success or error.
     */
    private List<GetResultListener> mListeners = new ArrayList<>();

    /**
     * Kept across invalidations; each listener stays until it is removed explicitly.
     */
    private List<GetResultListener> mInvalidateListeners = new ArrayList<>();

    /**
     * Filled only through putContacts, so entries from earlier loads remain unless a later put
     * overwrites the same key.
     */
    private HashMap<Long, ChatElement> mChatElements = new HashMap<>();

    private ConversationType mConversationType;

    private Code mConversationCode;

    private String mDataSourceType;

    public ChatInfo(ConversationType type, Code code) {
        // The data source type stays null with this constructor.
        this(type, code, null);
    }

    public ChatInfo(ConversationType type, Code code, String dataSourceType) {
        mConversationType = type;
        mConversationCode = code;
        mDataSourceType = dataSourceType;
    }

    @CallSuper
    public void invalidate() {
        // With the mark cleared, the next prepareData call queues its listener and starts a fresh
        // onPrepareData.
        mPrepareFlag = false;
        for (GetResultListener getResultListener: mInvalidateListeners) {
            MessageLog.d(TAG, "onDataSuccess listener name:" + getResultListener.getClass().getName() + "time:" + System.currentTimeMillis());
            // Invalidate listeners get onSuccess with both arguments null as the signal, not the
            // loaded data.
            getResultListener.onSuccess(null, null);
            MessageLog.d(TAG, "onDataSuccess listener name:" + getResultListener.getClass().getName() + "time:" + System.currentTimeMillis());
        }

    }

    public void addInvalidateListener(GetResultListener getResultListener) {
        mInvalidateListeners.add(getResultListener);
    }

    public void removeInvalidateListener(GetResultListener getResultListener) {
        mInvalidateListeners.remove(getResultListener);
    }

    /**
     * for subclass
     */
    protected void setPrepareData(T data) {
        // Sets only the prepared mark; the data argument is not kept here and queued listeners are
        // not called.
        mPrepareFlag = true;
    }


    public final void prepareData(final GetResultListener getResultListener) {
        MessageLog.d(TAG, "prepareData time:" + System.currentTimeMillis());
        synchronized (this) {
            if (mPrepareFlag) {
                if (getResultListener != null) {
                    // An already prepared object answers with Boolean true as the data, not with
                    // the loaded info, which callers read through getChatInfo.
                    getResultListener.onSuccess(true, null);
                }
                return;
            }
            if (getResultListener != null) {
                // A null listener is allowed: the load still starts, but nobody is called back for
                // this call.
                mListeners.add(getResultListener);
            }
            // Example: A calls, so a proxy is made and onPrepareData(proxy) runs; B calls before
            // the callback, so B is only queued; on success both A and B are called and the proxy
            // is dropped.
            if (mProxyListener == null) {
                mProxyListener = new GetResultListener() {
                    @Override
                    public void onSuccess(Object data, Object context) {
                        // Locks the same monitor as prepareData, so a callback on another thread
                        // waits until prepareData's block exits. Listeners run while the lock is
                        // held.
                        synchronized (ChatInfo.this) {
                            MessageLog.d(TAG, "onDataSuccess time:" + System.currentTimeMillis());
                            mPrepareFlag = true;
                            for (GetResultListener listener : mListeners) {
                                MessageLog.d(TAG, "onDataSuccess listener name:" + listener.getClass().getName() + "time:" + System.currentTimeMillis());
                                listener.onSuccess(data, context);
                                MessageLog.d(TAG, "onDataSuccess listener name:" + listener.getClass().getName() + "time:" +  System.currentTimeMillis());
                            }
                            mListeners.clear();
                            // Clearing the proxy lets a later load, for example after invalidate,
                            // create a new one.
                            mProxyListener = null;
                        }
                    }

                    @Override
                    public void onError(String s, String s1, Object context) {
                        synchronized (ChatInfo.this) {
                            // The prepared mark is left false, so the next prepareData retries the
                            // load.
                            for (GetResultListener listener : mListeners) {
                                listener.onError(s,s1, context);
                            }
                            mListeners.clear();
                            mProxyListener = null;
                        }
                    }

                };
                MessageLog.d(TAG, "onPrepareData time:" + System.currentTimeMillis());
                // Called inside the lock; because the monitor is reentrant, a subclass that
                // answers on the same thread runs the proxy at once, so the listeners are called
                // before prepareData returns.
                onPrepareData(mProxyListener);
            }
        }
    }

    public abstract void doGetChatElements(Map<String, List<String>> ids , GetResultListener getResultListener);

    protected void putContacts(HashMap<Long, ChatElement> contacts){
        // putAll replaces any existing entry with the same Long key.
        this.mChatElements.putAll(contacts);
    }


    public Map<Long, ChatElement> getContactMap(){
        // Returns the live map, so callers see later putContacts additions and their own changes
        // write through.
        return mChatElements;
    }

    public ConversationType getConversationType() {
        return mConversationType;
    }

    public Code getConversationCode() {
        return mConversationCode;
    }

    public final String getDataSourceType() {
        return mDataSourceType;
    }

    /**
     * for subclass
     * 业务自实现加载数据的逻辑
     */
    public abstract void onPrepareData(GetResultListener listener);

    /**
     * for subclass
     * 获取page名称
     */
    public abstract String getPageName();

    /**
     * 获取聊天相关信息实体对象
     */
    public abstract T getChatInfo();
}
