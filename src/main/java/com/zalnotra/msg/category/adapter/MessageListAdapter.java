/*
 * Feeds a list of view objects to a RecyclerView by handing creation and binding to registered
 * item views, each of which says which objects it supports and owns a view type handed out by
 * allocateType. getItemViewType picks the matching item view and stores it in mCurrentItemView,
 * which onCreateViewHolder and onBindViewHolder then use, so both depend on a lookup having run
 * first for the same position.
 */
package com.zalnotra.msg.category.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.category.adapter.itemholder.BaseViewHolder;
import com.zalnotra.msg.category.adapter.itemview.BaseItemView;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;
import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<BaseViewHolder> implements BaseItemView.Host {
    private static final String TAG = "MessageListAdapter";

    private List<BaseVO> mDatas;
    private Context mContext;
    private List<BaseItemView> mItemViewList;
    /**
     * Set as a side effect of getItemViewType; it holds the item view matched by the most recent
     * lookup, not one per holder.
     */
    private BaseItemView mCurrentItemView;
    /**
     * Starts at -1 so the first allocateType call returns 0.
     */
    private int mMaxType = -1;
    private BaseViewHolder.OnMessageItemListener mMessageItemListener;
    private MessageTypeListener mMessageTypeListener;

    public interface MessageTypeListener {
        void onAddNewType(int type);
    }

    public MessageListAdapter(Context context) {
        mContext = context;
        mItemViewList = new ArrayList<>();
        mDatas = new ArrayList<>();

    }

    public void initMessageList(ObservableList<BaseVO> messageList) {
        // Keeps a reference to the given list rather than a copy, so later changes to it are seen
        // by getItemCount and binding.
        mDatas = messageList;

    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageLog.e(TAG, "onCreateViewHolder, viewType = " + viewType);
        // Relies on RecyclerView having just called getItemViewType for this type; null comes back
        // when no item view matched or creation throws.
        if (mCurrentItemView != null) {
            try {
                return mCurrentItemView.onCreateViewHolder(parent, viewType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        BaseVO baseVO = mDatas.get(position);
        // Called only to refresh mCurrentItemView for this position, since lookups for other
        // positions may have replaced it after the holder was created.
        getItemViewType(position);
        if (mCurrentItemView != null) {
            try {
                holder.mRootView.setTag(baseVO);
                holder.setMessageItemListener(mMessageItemListener);
                mCurrentItemView.onBindViewHolder(holder, baseVO, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas.size() <= position) {
            return -1;
        }

        BaseVO baseVO = mDatas.get(position);
        int viewType = -1;
        // Views added later sit at the front and are tried first; a supporting view whose type is
        // -1 still becomes current, but the search goes on.
        for (BaseItemView itemView : mItemViewList) {
            if (itemView.isSupportType(baseVO)) {
                mCurrentItemView = itemView;
                viewType = itemView.getType();
                if (viewType != -1) {
                    break;
                }
            }
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }

    public BaseVO getItem(int position){
        return mDatas.get(position);
    }

    @Override
    public Context getViewContext() {
        return mContext;
    }

    @Override
    public int allocateType() {
        // Types count up from 0, one per call, and the listener hears of each new one.
        mMaxType += 1;
        if (mMessageTypeListener != null) {
            mMessageTypeListener.onAddNewType(mMaxType);
        }
        return mMaxType;
    }

    public void addMessageView(BaseItemView messageView) {
        // Insertion at index 0 gives the newest view priority in getItemViewType.
        mItemViewList.add(0, messageView);
        messageView.onCreate(this);

    }

    public void setOnMessageItemListener(BaseViewHolder.OnMessageItemListener messageItemListener) {
        mMessageItemListener = messageItemListener;
    }

    public void setMessageTypeListener(MessageTypeListener messageTypeListener) {
        this.mMessageTypeListener = messageTypeListener;
    }
}
