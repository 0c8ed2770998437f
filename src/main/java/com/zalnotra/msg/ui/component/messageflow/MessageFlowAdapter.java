/*
 * RecyclerView adapter that hands each row to one of several registered MessageView renderers and
 * acts as their host, giving out view-type ids and the context. getItemViewType does the routing.
 * It computes the row's display time into formatTime, picks the first MessageView that supports
 * the message, and stores that view in mCurrentView, which onCreateViewHolder and onBindViewHolder
 * then use. Display times are either merged, shown only when at least five minutes separate a
 * message from the previous one, or shown for every message and cached per MessageVO.
 */
package com.zalnotra.msg.ui.component.messageflow;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.os.TraceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message adapter for message flow.
 *
 */

public class MessageFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MessageView.Host{

    private static String TAG = "com.zalnotra.msg.ui.component.messageflow.MessageFlowAdapter";

    /**
     * setData swaps this reference and posts no change notification; getItemCount treats null as
     * empty.
     */
    private List<MessageVO> mData;
    private Context mContext;
    private List<MessageView> mMessageViews;
    /**
     * Set by the latest match in getItemViewType. Creating and binding use it, so they rely on
     * getItemViewType having just chosen a view.
     */
    private MessageView mCurrentView;
    /**
     * Holds the last id given out by allocateType; the first id given out is 0.
     */
    private int maxType = -1;
    /**
     * 当前MessageView是否观察attach状态
     */
    private boolean mCurrentObserveAttachEnabled = false;


    public static final long SENDING_OVER_TIME_DURATION = 180000;

    private MessageTypeListener mMessageTypeListener;

    /** 0-合并展示时间模式，其他-全展示模式 */
    private int mTimeMode;
    /**
     * Keyed through MessageVO equals and hashCode; getDisplayDate reads it back only in full
     * display mode.
     */
    private Map<MessageVO, String> mDisplayTimeMap = new HashMap<>();


    public interface MessageTypeListener {
        void onAddNewType(int newType);
    }

    public MessageFlowAdapter(Context context, int timeMode) {
        mContext = context;
        mData = new ArrayList<>();
        mMessageViews = new ArrayList<>();
        mTimeMode = timeMode;
    }

    public MessageFlowAdapter(Context context) {
        this(context, 0);
    }

    public void setTimeMode(int timeMode) {
        mTimeMode = timeMode;
        mDisplayTimeMap.clear();
    }

    public void setData(List<MessageVO> data) {
        mData = data;
    }

    public List<MessageVO> getData() {
        return mData;
    }


    /**
     *
     * @param messageView 顺序，后addMessageView的Message View在前（优先检查是否是支持的类型）
     */
    public void addMessageView(MessageView messageView) {
        // Inserting at index 0 makes the most recently added view the first one getItemViewType
        // checks. onCreate runs after insertion and receives this adapter as host.
        mMessageViews.add(0, messageView);
        messageView.onCreate(this);
    }

    public void removeMessageView(MessageView messageView) {
        messageView.onDestory();
        mMessageViews.remove(messageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (Env.isDebug()) {
            MessageLog.d(TAG, "[onCreateViewHolder] type:" + viewType);
            TraceCompat.beginSection("createViewHolder");
        }
        // Stays null when no view was matched, or when creation threw in a release build; debug
        // builds rethrow.
        RecyclerView.ViewHolder holder = null;
        if (mCurrentView != null) {
            try {
                holder = mCurrentView.onCreateViewHolder(parent, viewType);
            } catch (Exception e) {
                MessageLog.e(TAG, e.getMessage());
                if (Env.isDebug()){
                    throw e;
                }
            }
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageVO messageVO = mData.get(position);
        if (Env.isDebug()) {
            MessageLog.d(TAG, "[onBindViewHolder] type:" + holder.getItemViewType() + " position:" + position);
        }
        if (mCurrentView != null) {
            try {
                // The full list is handed over before every single bind.
                mCurrentView.onBindMessageVOList(mData);
                mCurrentView.onBindViewHolder(holder, messageVO, position);
            } catch (Exception e) {
                MessageLog.e(TAG, e.getMessage());
                if (Env.isDebug()){
                    throw e;
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows are inserted or removed above it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.size() <= position) {
            return -1;
        }

        // Besides returning a type, this writes formatTime on the message. A supporting view that
        // returns -1 lets the search continue, but mCurrentView keeps pointing at it if no later
        // view matches.
        MessageVO messageVO = mData.get(position);
        messageVO.formatTime = getDisplayDate(messageVO, position);
        int type = -1;
        for (MessageView v : mMessageViews) {
            boolean supported = false;
            try {
                supported = v.isSupportType(messageVO);
            } catch (Exception e) {
                MessageLog.e(TAG, e.getMessage());
            }
            if (!supported) {
                continue;
            }
            mCurrentView = v;
            mCurrentObserveAttachEnabled = v.isObserveAttachStateTrace(messageVO);
            try {
                type = v.getType(messageVO, position);
            } catch (Exception e) {
                MessageLog.e(TAG, e.getMessage());
            }
            if (type != -1) {
                break;
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Context getViewContext() {
        return mContext;
    }

    @Override
    public int allocateType() {
        // Pre-increment makes ids run 0, 1, 2 and so on; the listener hears each new id before it
        // is returned.
        int type = ++maxType;
        if (mMessageTypeListener != null) {
            mMessageTypeListener.onAddNewType(type);
        }
        return maxType;
    }

    public void destory() {
        // Calls onDestory on each view but leaves the views in the list.
        for (MessageView iter : mMessageViews) {
            iter.onDestory();
        }
    }

    public void setMessageTypeListener(MessageTypeListener listener) {
        mMessageTypeListener = listener;
    }

    private String getDisplayDate(MessageVO messageVO, int position) {
        String displayTime = null;
        // Only the full display mode reuses cached values, because merged times depend on the
        // previous message. setTimeMode clears the map.
        if (mTimeMode != 0 && mDisplayTimeMap.containsKey(messageVO)) {
            return mDisplayTimeMap.get(messageVO);
        }
        // Merge mode reads neighbouring entries, so it needs mData.
        if (null == mData) {
            return null;
        }
        if (mTimeMode == 0) {
            displayTime = getMergeForTimeMode(messageVO, position);
        } else {
            displayTime = getAlwaysForTimeMode(messageVO);
        }
        return displayTime;
    }

    private String getAlwaysForTimeMode(MessageVO messageVO) {
        String displayTime = null;
        displayTime = calcDisplayTime(messageVO.strTime);
        mDisplayTimeMap.put(messageVO, displayTime);
        return displayTime;
    }

    private String getMergeForTimeMode(MessageVO messageVO, int position) {
        String displayTime = null;
        // The first message, and any message in a list with fewer than two entries, always shows
        // its time.
        if (mData.size() < 2) {
            displayTime = calcDisplayTime(messageVO.strTime);
        } else {
            if (position == 0) {
                displayTime = calcDisplayTime(messageVO.strTime);
            } else {
                MessageVO preMessageVO = mData.get(position - 1);
                long curTime = messageVO.time;
                // A null previous entry is treated like a first message.
                if (null == preMessageVO) {
                    displayTime = calcDisplayTime(messageVO.strTime);
                } else {
                    long preTime = preMessageVO.time;
                    // The gap is divided by 300000 ms, truncating toward zero, before abs, so the
                    // time shows whenever the two messages are at least five minutes apart in
                    // either order. Example: 420000 ms gives 1 and shows the time; 240000 ms gives
                    // 0 and leaves it null.
                    long mhr = 5 * 60 * 1000;
                    long mint = Math.abs((curTime - preTime) / mhr);
                    if (mint >= 1) {
                        displayTime = calcDisplayTime(messageVO.strTime);
                    }
                }
            }
        }
        // Null is stored too, so rows in merge mode that show no time are recorded like the rest.
        mDisplayTimeMap.put(messageVO, displayTime);
        return displayTime;
    }

    private String calcDisplayTime(String strTime) {
        String calcTime = strTime;
        if (null == calcTime) {
            return null;
        }
        // When the text starts with Yesterday, each occurrence of that word is replaced by a
        // localized string resource; other text passes through unchanged.
        if (calcTime.startsWith("Yesterday")) {
            calcTime = calcTime.replace("Yesterday", Env.getApplication().getResources().getString(R.string.lazada_im_yesterday));
        }
        return calcTime;
    }

}
