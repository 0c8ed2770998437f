/*
 * Abstract per-message renderer for a RecyclerView list: subclasses decide which MessageVOs they
 * support, map them to view types, and create and bind view holders. A Host set in onCreate
 * supplies the view context and allocates types. onDestory clears the host and every listener, so
 * getHost returns null before onCreate and after onDestory.
 */
package com.taobao.message.uicommon.model;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.message.uicommon.listener.EventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 将每条message作为一个独立个体，负责一条message的view create和bind
 */
public abstract class MessageView<Content,VH extends RecyclerView.ViewHolder> {

    public interface Host{
        int allocateType();
        Context getViewContext();
    }

    private Host mHost;
    private List<EventListener> mListeners = new ArrayList<>();


    public void addListener(EventListener listener){
        mListeners.add(listener);
    }

    public void removeListener(EventListener listener){
        mListeners.remove(listener);
    }

    public void removeAllListener(){
        mListeners.clear();
    }
    /**
     * Returns the live list, not a copy, so the caller's changes alter this view's listeners.
     */
    public List<EventListener> getListenerList(){
        return mListeners;
    }

    public Host getHost() {
        return mHost;
    }

    public void onCreate(Host host) {
        mHost = host;
    }

    public void onDestory() {
        mHost = null;
        mListeners.clear();
    }

    /**
     * Returns false for every message unless a subclass overrides it.
     */
    public boolean isObserveAttachStateTrace(MessageVO message) {
        return false;
    }

    public abstract boolean isSupportType(MessageVO messageVO);

    public abstract int getType(MessageVO<Content> messageVO, int position);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, MessageVO<Content> message, int position);

    public abstract void onBindMessageVOList(List<MessageVO> messageList);


}
