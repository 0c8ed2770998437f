/*
 * Exposes stored messages to the UI as a lifecycle-scoped ViewModel. Every query and insert is
 * handed straight to one MessageRepository, which the constructor builds from the Application.
 * Query methods return the repository's LiveData unchanged, so observers get updates however the
 * repository emits them. Insert methods pass a MessageInsertListener through, so callers learn
 * when storing has finished.
 */
package com.oblaren.reseller.messages.dao.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.oblaren.reseller.messages.dao.repository.MessageRepository;
import com.oblaren.reseller.messages.data.MessageItem;
import com.oblaren.reseller.messages.listener.MessageInsertListener;

import java.util.List;

public class MessageDataViewModel extends AndroidViewModel {

    private MessageRepository repository;
    private LiveData<List<MessageItem>> allMessage;
    private LiveData<List<MessageItem>> lastNewestMessage;
    private LiveData<List<MessageItem>> findMessage;
    private LiveData<List<MessageItem>> unreadMsg;

    public MessageDataViewModel(@NonNull Application application) {
        super(application);
        // The repository is created once per ViewModel and shared by every method, so it lives
        // exactly as long as this ViewModel.
        repository = new MessageRepository(application);
    }
    /**
     * Each call asks the repository again and returns its LiveData directly, with no caching in
     * this class.
     */
    public LiveData<List<MessageItem>> getAllMessage(String messageMaskType) {
        return repository.getAllMessages(messageMaskType);
    }
    public LiveData<List<MessageItem>> getLastNewestMessage(String messageMaskType) {
        return repository.getLastNewestMessage(messageMaskType);
    }
    public LiveData<MessageItem> findByMessageId(String messageId) {
        return repository.findByMessageId(messageId);
    }

    public LiveData<List<MessageItem>> getUnreadMsg(String messageMaskType){
        return repository.getUnreadMsg(messageMaskType);
    }

    /**
     * sendTime and offset are forwarded unchanged; how they bound the result is decided by the
     * repository.
     */
    public LiveData<List<MessageItem>>getRemainMessage(String messageMaskType,String sendTime,int offset){
        return repository.getRemainMessage(messageMaskType,sendTime,offset);
    }


    public void insert(MessageItem item, MessageInsertListener listener) {
        repository.insert(item,listener);
    }
    /**
     * Varargs overload for inserting several items at once; the listener comes first because Java
     * requires the varargs parameter to be last.
     */
    public void insert(MessageInsertListener listener, MessageItem... item) {
        repository.insert(listener,item);
    }

    /**
     * Hands out the same repository instance, for operations this ViewModel does not wrap.
     */
    public MessageRepository getRepository() {
        return repository;
    }
}
