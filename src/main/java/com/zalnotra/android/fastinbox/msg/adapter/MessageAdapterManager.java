/*
 * Builds and drives the message list: a MessageListAdapter wrapped by HeaderWrapperAdapter and
 * then by DrzLoadMoreAdapter, which setMessageAdapter attaches to the RecyclerView. Callers feed
 * it new lists, a header, and click and delete events, and it turns these into list updates plus
 * change notifications on the header wrapper. An isLoading flag is set when the list comes to rest
 * and cleared through updateLoadMoreStatus, and it keeps load-more requests from overlapping. A
 * delayed UI runnable repeats a full refresh every ten minutes while the list is non-empty. The
 * class also supplies section divider text for the spacing decoration used in the home-page
 * layout.
 */
package com.zalnotra.android.fastinbox.msg.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.view.loadmore.DrzLoadMoreAdapter;
import com.zalnotra.android.fastinbox.msg.adapter.viewholder.BaseViewHolder;
import com.zalnotra.android.fastinbox.mtop.data.DinamicData;
import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.android.fastinbox.widget.MsgHeaderTabView;
import com.zalnotra.android.fastinbox.widget.MsgPushSwitchView;
import com.zalnotra.android.fastinbox.widget.anim.AnimationManager;
import com.zalnotra.android.fastinbox.widget.recyclerview.DividerLineItemDecoration;
import com.zalnotra.android.fastinbox.widget.recyclerview.DividerSpaceItemDecoration;
import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.android.utils.LLog;

import java.util.List;

public class MessageAdapterManager implements DividerSpaceItemDecoration.DividerSpaceCallback {
    private static final String TAG = "MessageAdapterManager";
    private DrzLoadMoreAdapter mLazLoadMoreAdapter;
    private HeaderWrapperAdapter mHeaderWrapperAdapter;
    private Context mContext;
    private MessageListAdapter mMessageListAdapter;
    private OnLoadMoreListener mOnLoadMoreListener;
    private RecyclerView mRecyclerView;
    /**
     * True from a load-more trigger until the caller reports completion with
     * updateLoadMoreStatus(false); while it is true, further idle events are ignored.
     */
    private boolean isLoading = false;
    /**
     * Rebinds all rows, then reschedules itself through refreshMsgTime(false); an empty list or
     * refreshMsgTime(true) ends the cycle.
     */
    private Runnable notifyMsgTimeRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            MessageAdapterManager.this.mHeaderWrapperAdapter.notifyDataSetChanged();
            MessageAdapterManager.this.refreshMsgTime(false);
        }
    };
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean showMsgHomePage;
    private AnimationManager animationManager;
    private MsgHeaderTabView mHeaderTabView;
    private MsgPushSwitchView mPushSwitchView;
    private String sessionId;

    public MessageAdapterManager(Context context, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, MsgHeaderTabView tabView, MsgPushSwitchView pushSwitchView, String sessionId, boolean showMsgHomePage) {
        this.mContext = context;
        this.mSwipeRefreshLayout = swipeRefreshLayout;
        this.mRecyclerView = recyclerView;
        this.mHeaderTabView = tabView;
        this.mPushSwitchView = pushSwitchView;
        this.showMsgHomePage = showMsgHomePage;
        this.sessionId = sessionId;
        // The home-page layout uses a spacing decoration that asks this object for divider text;
        // the other layout uses plain divider lines.
        this.mRecyclerView.addItemDecoration(showMsgHomePage ? new DividerSpaceItemDecoration(this.mContext, this) : new DividerLineItemDecoration(this.mContext));
        if (this.showMsgHomePage) {
            // The animation manager exists only in the home-page layout, which is why expandHeader
            // checks it for null.
            this.animationManager = new AnimationManager(this.mRecyclerView, this.mHeaderTabView);
        }
        createAdapter();
    }

    private void createAdapter() {
        this.mMessageListAdapter = new MessageListAdapter(this.mContext);
        this.mHeaderWrapperAdapter = new HeaderWrapperAdapter(this.mMessageListAdapter);
        // Wrapping order matters: positions seen by the RecyclerView pass through the load-more
        // adapter, then the header offset, then the message list.
        this.mLazLoadMoreAdapter = new DrzLoadMoreAdapter(this.mHeaderWrapperAdapter);
        this.mLazLoadMoreAdapter.addOnLoadMoreScrollListener(this.mRecyclerView, new RecyclerView.OnScrollListener() {
            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only scroll state 0 (idle) can trigger a load; the dragging and settling states
                // return at once.
                if (newState != 0) {
                    return;
                }
                if (MessageAdapterManager.this.isLoading) {
                    LLog.d("GetMsg", "LoadMore isLoading");
                    return;
                }
                LLog.d("GetMsg", "LoadMore msg");
                // The flag and footer are set before the listener runs, so another idle event
                // during the request returns early.
                MessageAdapterManager.this.updateLoadMoreStatus(true);
                if (MessageAdapterManager.this.mOnLoadMoreListener != null) {
                    MessageAdapterManager.this.mOnLoadMoreListener.onLoadMore();
                }
            }

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void setMessageAdapter() {
        // Until this is called the RecyclerView shows nothing, even though the adapters and scroll
        // listener already exist.
        this.mRecyclerView.setAdapter(this.mLazLoadMoreAdapter);
    }

    public void updateHeaderView(DinamicData header) {
        this.mHeaderWrapperAdapter.updateHeader(header);
    }

    public boolean isEmpty() {
        // Counts the header plus messages, so a header alone makes the list non-empty; rows added
        // by the load-more adapter are not included.
        return this.mHeaderWrapperAdapter.getItemCount() == 0;
    }

    public void setOnMessageItemListener(BaseViewHolder.OnMessageItemListener onMessageItemListener) {
        this.mMessageListAdapter.setOnMessageItemListener(onMessageItemListener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.mOnLoadMoreListener = loadMoreListener;
    }

    public void updateLoadMoreStatus(boolean isStartLoading) {
        this.isLoading = isStartLoading;
        // true shows the loading footer state, and false shows the completed state.
        this.mLazLoadMoreAdapter.updateFooterViewState(isStartLoading ? DrzLoadMoreAdapter.LodingState.LOADING : DrzLoadMoreAdapter.LodingState.LOADING_COMPLETE);
    }

    public void notifyMessageList(List<MessageVO> messages) {
        // Whether a header is present decides if the first message's section title is cleared.
        boolean isShowSwipeRefreshingHeader = this.mHeaderWrapperAdapter.getHeadersCount() > 0;
        this.mMessageListAdapter.refreshList(messages, isShowSwipeRefreshingHeader);
        this.mHeaderWrapperAdapter.notifyDataSetChanged();
        // An empty list cancels the pending periodic refresh; a non-empty one restarts the
        // ten-minute delay from now.
        refreshMsgTime(messages == null || messages.size() == 0);
    }

    public void notifyClickMessage(MessageVO messageVO) {
        List<MessageVO> messages = this.mMessageListAdapter.getMessageList();
        // Lookup uses MessageVO equality; a message no longer in the list is ignored.
        if (messages.contains(messageVO)) {
            int index = messages.indexOf(messageVO);
            this.mHeaderWrapperAdapter.notifyItemClick(index);
        }
    }

    public void notifyDeleteMessage(MessageVO messageVO) {
        LLog.d(TAG, "notifyDeleteMessage :" + messageVO);
        List<MessageVO> messages = this.mMessageListAdapter.getMessageList();
        if (messages.contains(messageVO)) {
            LLog.d(TAG, "notifyDeleteMessage contains:" + messageVO);
            int index = messages.indexOf(messageVO);
            // Removes the message from the adapter's live list before notifying, so the wrapper's
            // item count already reflects the deletion when it computes the changed range.
            messages.remove(messageVO);
            boolean isShowSwipeRefreshingHeader = this.mHeaderWrapperAdapter.getHeadersCount() > 0;
            // Section titles are recomputed because the removed message may have carried the
            // recent or the older-than-seven-days title.
            this.mMessageListAdapter.updateSplitText(isShowSwipeRefreshingHeader);
            this.mHeaderWrapperAdapter.notifyItemDelete(index);
        }
    }

    public void refreshMsgTime(boolean remove) {
        // Any pending run is removed first, so repeated calls never queue duplicate refreshes.
        TaskExecutor.getUiHandler().removeCallbacks(this.notifyMsgTimeRunnable);
        if (remove) {
            LLog.d("refreshMsgTime", "remove");
        } else {
            // 600000 ms is ten minutes.
            TaskExecutor.postUIDelay(this.notifyMsgTimeRunnable, 600000);
        }
    }

    @Override // com.zalnotra.android.fastinbox.widget.recyclerview.DividerSpaceItemDecoration.DividerSpaceCallback
    public String getDividerText(int position) {
        try {
            // Positions are header-wrapper positions; outside 0 to count-1 there is no divider
            // text.
            if (position < 0 || position >= this.mHeaderWrapperAdapter.getItemCount()) {
                return null;
            }
            Object obj = this.mHeaderWrapperAdapter.getItem(position);
            // The header row at position 0 gets no divider text.
            if (position == 0 && (obj instanceof DinamicData)) {
                return null;
            }
            // Any other item is cast to MessageVO; a failing cast or any other error is caught and
            // yields null.
            return ((MessageVO) obj).getSplitText();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public void expandHeader() {
        AnimationManager animationManager = this.animationManager;
        if (animationManager != null) {
            animationManager.forceExpand();
        }
    }
}
