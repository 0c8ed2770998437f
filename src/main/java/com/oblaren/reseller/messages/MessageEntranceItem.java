/*
 * Holds the message state for one message entrance: the entrance itself, messages from the network
 * request, messages read from the local database, and the list shown by the adapter. It also keeps
 * the view models used to load and mark messages. Callers fill requestData and dbData through the
 * add and clear methods and store the list to display with setMessageDatas; the last-message
 * helpers read only that list. As the click listener, it marks a tapped message read through the
 * mark view model.
 */
package com.oblaren.reseller.messages;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.messages.data.MessageEntrance;
import com.oblaren.reseller.messages.data.MessageItem;
import com.oblaren.reseller.messages.data.QueryMessageEntity;
import com.oblaren.reseller.messages.listener.MessageClickListener;
import com.oblaren.reseller.messages.viewmodel.MessageMarkViewModel;
import com.oblaren.reseller.messages.viewmodel.QueryMessageViewModel;

import java.util.ArrayList;
import java.util.List;

public class MessageEntranceItem implements MessageClickListener {
    @NonNull
    MessageEntrance entrance;
    List<MessageItem> requestData;
    List<MessageItem> dbData;
    List<MessageItem> messageDatas;
    RecyclerView.Adapter messageAdapter;
    MessageMarkViewModel messageMarkViewModel;
    QueryMessageViewModel messageViewModel;
    boolean onlyUseNetworkData = true;
    boolean needSpecialUI = false;
    // 最新一次更新数据的时间戳
    String currentNewestTimeStamp = "-1";
    String messageTaskType;

    public boolean isOnlyUseNetworkData() {
        return onlyUseNetworkData;
    }

    public void setOnlyUseNetworkData(boolean onlyUseNetworkData) {
        this.onlyUseNetworkData = onlyUseNetworkData;
    }

    public String getMessageTaskType() {
        return messageTaskType;
    }

    public void setMessageTaskType(String messageTaskType) {
        this.messageTaskType = messageTaskType;
    }

    public String getCurrentNewestTimeStamp() {
        return currentNewestTimeStamp;
    }

    public void setCurrentNewestTimeStamp(String currentNewestTimeStamp) {
        this.currentNewestTimeStamp = currentNewestTimeStamp;
    }

    public List<MessageItem> getMessageDatas() {
        return messageDatas;
    }

    public void setMessageDatas(List<MessageItem> messageDatas) {
        this.messageDatas = messageDatas;
    }

    public RecyclerView.Adapter getMessageAdapter() {
        return messageAdapter;
    }

    public void setMessageAdapter(RecyclerView.Adapter messageAdapter) {
        this.messageAdapter = messageAdapter;
    }

    public QueryMessageViewModel getMessageViewModel() {
        return messageViewModel;
    }

    public void setMessageViewModel(QueryMessageViewModel messageViewModel) {
        this.messageViewModel = messageViewModel;
    }

    public MessageMarkViewModel getMessageMarkViewModel() {
        return messageMarkViewModel;
    }

    public void setMessageMarkViewModel(MessageMarkViewModel messageMarkViewModel) {
        this.messageMarkViewModel = messageMarkViewModel;
    }

    public MessageEntrance getEntrance() {
        return entrance;
    }

    public void setEntrance(MessageEntrance entrance) {
        this.entrance = entrance;
    }
    /**
     * Reads entrance directly, so the entrance must be set before this is called.
     */
    public boolean isCurrentSelected() {
        return entrance.selected;
    }
    public boolean isNeedSpecialUI() {
        // Without an entrance it falls back to the local flag, which defaults to false.
        if (entrance != null) {
            return entrance.needSpecialUI;
        } else {
            return this.needSpecialUI;
        }
    }
    // 最后一条消息
    public MessageItem getLastMessageItem() {
        // Returns null for a null or empty list; otherwise the final element, as ordered by
        // whoever set messageDatas.
        if (messageDatas != null && messageDatas.size() != 0) {
            return messageDatas.get(messageDatas.size() - 1);
        } else {
            return null;
        }
    }
    // 最后一条消息是否是从数据库中查询出来的
    public boolean lastMessageFromDB() {
        if (messageDatas != null && messageDatas.size() != 0) {
            // The same null-or-empty rule as getLastMessageItem, answering false in that case.
            return messageDatas.get(messageDatas.size() - 1).fromDB;
        } else {
            return false;
        }
    }
    // 获取网络请求的数据
    public List<MessageItem> getRequestData() {
        return requestData;
    }

    // 获取DB请求的数据
    public List<MessageItem> getDbData() {
        return dbData;
    }

    public void addRequestData(@NonNull QueryMessageEntity data) {
        // The list is created only when there is something to add, so requestData can stay null
        // after calls with an empty message list.
        if (data.messageList != null && data.messageList.size() != 0) {
            if (requestData == null) {
                requestData = new ArrayList<>();
            }
            requestData.addAll(data.messageList);
        }
    }

    public void addDBData(List<MessageItem> data) {
        // Unlike addRequestData, this always leaves dbData non-null, even when the input is null
        // or empty.
        if (dbData == null) {
            dbData = new ArrayList<>();
        }
        if (data != null && data.size() != 0) {
            dbData.addAll(data);
        }

    }

    public void clearRequestData() {
        // Afterwards requestData is an empty, non-null list.
        if (null == requestData) {
            requestData = new ArrayList<>();
        }
        requestData.clear();
    }

    public void clearDBData() {
        if (dbData == null) {
            dbData = new ArrayList<>();
        }
        dbData.clear();
    }

    @Override
    public void onMessageClick(MessageItem item) {
        // Silently does nothing until a mark view model is set or when the item is null.
        if (getMessageMarkViewModel() == null) {
            return;
        }
        if (item == null) {
            return;
        }
        // 点击某条消息时将其标记为已读
        List<String> messageIds = new ArrayList<>();
        // Wraps the single id in a list because markMessageRead takes a batch.
        messageIds.add(item.messageId);
        getMessageMarkViewModel().markMessageRead(messageIds);
    }
}
