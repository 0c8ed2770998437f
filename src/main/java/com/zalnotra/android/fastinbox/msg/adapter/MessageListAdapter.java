/*
 * Backs the message rows. It keeps its own list of MessageVO, takes each row's view type from the
 * message's card value, creates holders through VHGenerator and binds each one with the shared
 * item listener. refreshList replaces the whole list and then recomputes section titles, which
 * updateSplitText stores on the messages themselves. getMessageList hands out the live list, so
 * callers that remove entries must call updateSplitText and send the notifications themselves.
 */
package com.zalnotra.android.fastinbox.msg.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.fastinbox.msg.adapter.viewholder.BaseViewHolder;
import com.zalnotra.android.fastinbox.msg.adapter.viewholder.VHGenerator;
import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.msg.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context mContext;
    /**
     * Refilled in place by refreshList and never reassigned, so a reference returned by
     * getMessageList keeps tracking the adapter's contents.
     */
    private List<MessageVO> messageList = new ArrayList();
    private BaseViewHolder.OnMessageItemListener onMessageItemListener;

    public MessageListAdapter(Context context) {
        this.mContext = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return this.messageList.get(position).getCard();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemViewType) {
        return VHGenerator.createViewHolder(viewGroup, itemViewType);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull BaseViewHolder vh, int position) {
        MessageVO messageVO = this.messageList.get(position);
        // The listener is set on every bind because holders are recycled between rows.
        vh.setMessageItemListener(this.onMessageItemListener);
        vh.bindData(messageVO);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.messageList.size();
    }

    public void refreshList(List<MessageVO> messages, boolean isShowSwipeRefreshingHeader) {
        this.messageList.clear();
        // Elements are copied into this list, so later changes to the caller's list do not affect
        // the adapter.
        this.messageList.addAll(messages);
        updateSplitText(isShowSwipeRefreshingHeader);
    }

    public void setOnMessageItemListener(BaseViewHolder.OnMessageItemListener onMessageItemListener) {
        this.onMessageItemListener = onMessageItemListener;
    }

    public List<MessageVO> getMessageList() {
        return this.messageList;
    }

    public MessageVO getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return this.messageList.get(position);
    }

    public void updateSplitText(boolean isShowSwipeRefreshingHeader) {
        long sevenDayAgo = DateUtils.getSevenDayAgoDate().getTime();
        int size = this.messageList.size();
        // Every title is cleared first so that a message whose position changed keeps no stale
        // title.
        for (int i = 0; i < size; i++) {
            this.messageList.get(i).setSplitText(null);
        }
        int j = 0;
        while (true) {
            if (j < size) {
                MessageVO message = this.messageList.get(j);
                // The first message older than the cutoff gets the older title and the scan stops
                // there. For example, with send times [today, 3 days ago, 9 days ago, 10 days
                // ago], index 0 gets the last-seven-days title, index 2 gets the older title, and
                // index 3 gets none. If index 0 is already older, it gets only the older title.
                if (message.getSendTime() < sevenDayAgo) {
                    message.setSplitText(this.mContext.getResources().getString(R.string.laz_msg_section_title_7daysago));
                    break;
                } else {
                    if (j == 0) {
                        message.setSplitText(this.mContext.getResources().getString(R.string.laz_msg_section_title_last7days));
                    }
                    j++;
                }
            } else {
                break;
            }
        }
        // With a header shown, the first message carries no section title.
        if (isShowSwipeRefreshingHeader && this.messageList.size() > 0) {
            this.messageList.get(0).setSplitText(null);
        }
    }
}
