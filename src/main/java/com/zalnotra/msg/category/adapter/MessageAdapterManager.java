/*
 * Builds and drives a message RecyclerView whose adapters are chained: DrzLoadMoreAdapter wraps
 * HeaderWrapperAdapter, which wraps MessageListAdapter. The constructor's showMsgHomePage flag
 * decides three things: whether the header tab and push switch views are shown, whether an
 * AnimationManager is made, and whether dividers are section titles from getDividerText or plain
 * lines. setRecyclerView must run before any setter or notify method that reaches the adapters,
 * since those fields are null until then. Data comes in through setMessageList and
 * setTabSessionList and is shown by notifyMessagList; load-more starts from scrolling and is ended
 * through updateLoadMoreStatus.
 */
package com.zalnotra.msg.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.view.loadmore.DrzLoadMoreAdapter;
import com.zalnotra.msg.category.adapter.itemholder.BaseViewHolder;
import com.zalnotra.msg.category.adapter.itemview.ItemBigImageView;
import com.zalnotra.msg.category.adapter.itemview.ItemCollectVoucherView;
import com.zalnotra.msg.category.adapter.itemview.ItemCommentView;
import com.zalnotra.msg.category.adapter.itemview.ItemConversationView;
import com.zalnotra.msg.category.adapter.itemview.ItemCopyVoucherView;
import com.zalnotra.msg.category.adapter.itemview.ItemErrorView;
import com.zalnotra.msg.category.adapter.itemview.ItemLeftImageView;
import com.zalnotra.msg.category.adapter.itemview.ItemSkuImageView;
import com.zalnotra.msg.category.adapter.vo.DinamicVO;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;
import com.zalnotra.msg.utils.DateUtils;
import com.zalnotra.msg.utils.LoginUtils;
import com.zalnotra.msg.utils.NoticationUtils;
import com.zalnotra.msg.widget.AnimationManager;
import com.zalnotra.msg.widget.HeaderTabView;
import com.zalnotra.msg.widget.PushSwitchView;
import com.zalnotra.msg.widget.recyclerview.DividerLineItemDecoration;
import com.zalnotra.msg.widget.recyclerview.DividerSpaceItemDecoration;

public class MessageAdapterManager implements DividerSpaceItemDecoration.DividerSpaceCallback {

    private Context mContext;

    private ObservableList<TabSessionVO> mTabSessionList;

    private RecyclerView mRecyclerView;

    private HeaderWrapperAdapter mHeaderWrapperAdapter;

    private MessageListAdapter mMessageListAdapter;

    private DrzLoadMoreAdapter mLazLoadMoreAdapter;

    private OnLoadMoreListener mOnLoadMoreListener;

    private HeaderTabView mHeaderTabView;
    private final PushSwitchView mPushSwitchView;
    private boolean showMsgHomePage;
    private AnimationManager animationManager;

    public MessageAdapterManager(Context context, RecyclerView recyclerView, HeaderTabView headerTabView, PushSwitchView pushSwitchView, boolean showMsgHomePage) {
        mContext = context;
        mRecyclerView = recyclerView;
        mHeaderTabView = headerTabView;
        mPushSwitchView = pushSwitchView;
        this.showMsgHomePage = showMsgHomePage;

        if (showMsgHomePage) {
            animationManager = new AnimationManager(mRecyclerView, mHeaderTabView);
        }
        // The space decoration takes this manager as its callback and asks getDividerText for each
        // position; the line decoration needs no callback.
        mRecyclerView.addItemDecoration(showMsgHomePage ? new DividerSpaceItemDecoration(context, this) : new DividerLineItemDecoration(context));
    }


    public void setRecyclerView() {
        // Order matters: the message adapter must exist before createLoadMoreAdapter wraps it, or
        // the wrapper would receive null. The first step only sets the visibility of the header
        // tab and push switch views.
        createHeaderWrapperAdapter();

        createMessageListAdapter(mRecyclerView);

        createLoadMoreAdapter(mRecyclerView);

        mRecyclerView.setAdapter(mLazLoadMoreAdapter);
    }

    private void createHeaderWrapperAdapter() {
        if (showMsgHomePage) {
            mHeaderTabView.setVisibility(View.VISIBLE);
            // In home mode the push switch view is updated from isShowPushPop rather than hidden.
            mPushSwitchView.notifyPushSwitch(NoticationUtils.isShowPushPop(mContext));
        } else {
            mHeaderTabView.setVisibility(View.GONE);
            mPushSwitchView.setVisibility(View.GONE);
        }
    }

    private void createMessageListAdapter(final RecyclerView recyclerView) {
        mMessageListAdapter = new MessageListAdapter(mContext);
        // Each time MessageListAdapter reports a new view type, the recycled pool for that type is
        // capped at 20 spare holders.
        mMessageListAdapter.setMessageTypeListener(new MessageListAdapter.MessageTypeListener() {
                                                       @Override
                                                       public void onAddNewType(int viewType) {
                                                           // 设置RecyclerView列表中各消息卡片的缓存数
                                                           if (recyclerView != null && recyclerView.getRecycledViewPool() != null) {
                                                               recyclerView.getRecycledViewPool().setMaxRecycledViews(viewType, 20);
                                                           }
                                                       }
                                                   }
        );

        // 设置会话卡片样式
        mMessageListAdapter.addMessageView(new ItemErrorView());
        mMessageListAdapter.addMessageView(new ItemLeftImageView());
        mMessageListAdapter.addMessageView(new ItemBigImageView());
        mMessageListAdapter.addMessageView(new ItemConversationView());
        mMessageListAdapter.addMessageView(new ItemSkuImageView());
        mMessageListAdapter.addMessageView(new ItemCopyVoucherView());
        mMessageListAdapter.addMessageView(new ItemCollectVoucherView());
        mMessageListAdapter.addMessageView(new ItemCommentView());
    }

    private void createLoadMoreAdapter(RecyclerView recyclerView) {
        // The wrapper is built here, so mHeaderWrapperAdapter stays null until setRecyclerView
        // reaches this step.
        mHeaderWrapperAdapter = new HeaderWrapperAdapter(mContext, mMessageListAdapter);

        mLazLoadMoreAdapter = new DrzLoadMoreAdapter(mHeaderWrapperAdapter);

        mLazLoadMoreAdapter.addOnLoadMoreScrollListener(mRecyclerView, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load-more fires only when scrolling stops, the last attached row is the
                // load-more adapter's final position, the user is logged in and a listener is set.
                // With 10 rows, a last visible position of 9 triggers it and 8 returns.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mHeaderWrapperAdapter != null) {
                    if (getLastVisiblePosition() != mLazLoadMoreAdapter.getItemCount() - 1) {
                        return;
                    }

                    if (!LoginUtils.isLogin()) {
                        return;
                    }

                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();

                        // The loading footer is shown only when a listener was actually called;
                        // updateLoadMoreStatus(false) ends it.
                        updateLoadMoreStatus(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private int getLastVisiblePosition() {
        final int lastVisibleItemPosition;
        // Takes the last child attached to the RecyclerView as the last visible row and maps it to
        // its adapter position.
        final int pos = mRecyclerView.getChildCount() - 1;
        View child = mRecyclerView.getChildAt(pos);
        lastVisibleItemPosition = mRecyclerView.getChildAdapterPosition(child);
        return lastVisibleItemPosition;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setOnMessageItemListener(BaseViewHolder.OnMessageItemListener onMessageItemListener) {
        // Needs setRecyclerView first, since the message adapter is created there.
        mMessageListAdapter.setOnMessageItemListener(onMessageItemListener);
    }

    public void setMessageList(ObservableList<BaseVO> messageList) {
        mMessageListAdapter.initMessageList(messageList);
    }

    public void setTabSessionList(ObservableList<TabSessionVO> tabSessionList) {
        // Only stored here; it is shown on the next notifyTabSessionList or notifyMessagList.
        mTabSessionList = tabSessionList;
    }

    // 更新尾部View状态
    public void updateLoadMoreStatus(boolean isLoading) {
        // true maps to LOADING, false to LOADING_COMPLETE.
        mLazLoadMoreAdapter.updateFooterViewState(isLoading ? DrzLoadMoreAdapter.LodingState.LOADING : DrzLoadMoreAdapter.LodingState.LOADING_COMPLETE);
    }

    // 更新导航栏会话列表
    public void notifyTabSessionList() {
        // Outside home mode the tab view is hidden, so the list is not pushed to it.
        if (showMsgHomePage) {
            mHeaderTabView.notifyTabSessionList(mTabSessionList);
        }
    }

    // 刷新会话列表
    public void notifyMessagList() {
        notifyTabSessionList();

        // The tabs are refreshed first, then the whole list is redrawn through the wrapper, which
        // also shows header changes from updateHeader.
        mHeaderWrapperAdapter.notifyDataSetChanged();
    }

    // 判断会话列表是否为空
    public boolean isEmptyMessageList() {
        // A null wrapper, before setRecyclerView, counts as empty. Headers are counted too, so a
        // header with no messages is not empty.
        if (mHeaderWrapperAdapter == null || mHeaderWrapperAdapter.getItemCount() == 0) {
            return true;
        }

        return false;
    }

    // 更新推送开关状态
    public void notifyPushSwitch() {
        if (showMsgHomePage) {
            // Outside home mode the switch view stays hidden, as set during setRecyclerView.
            mPushSwitchView.notifyPushSwitch(NoticationUtils.isShowPushPop(mContext));
        }
    }

    // 更新表头View
    public void updateHeader(BaseVO baseVO) {
        // Nothing is redrawn until notifyMessagList.
        mHeaderWrapperAdapter.updateHeader(baseVO);
    }

    @Override
    public String getDividerText(int position) {
        try {
            // Positions are wrapper positions; any extra rows the load-more adapter adds beyond
            // them get no title.
            if (position < 0 || position >= mHeaderWrapperAdapter.getItemCount()) {
                return null;
            }

            BaseVO preBaseVO = null;
            BaseVO baseVO = mHeaderWrapperAdapter.getItem(position);
            long sevenDayAgoTime = DateUtils.getSevenDayAgoDate().getTime();

            // The first item gets no title if it is a DinamicVO; otherwise it gets last7days when
            // its time is at or after the seven-days-ago cutoff, and 7daysago when it is before.
            if (position == 0) {
                // 如果是第一个消息
                if (baseVO instanceof DinamicVO) {
                    return null;
                }
                if (baseVO.time >= sevenDayAgoTime) {
                    return mContext.getResources().getString(R.string.laz_msg_section_title_last7days);
                } else {
                    return mContext.getResources().getString(R.string.laz_msg_section_title_7daysago);
                }
            } else {
                // 不为第一个消息
                preBaseVO = mHeaderWrapperAdapter.getItem(position - 1);
                // No title is placed below a DinamicVO.
                if (preBaseVO instanceof DinamicVO) {
                    return null;
                }

                // A title appears only where the previous and current items fall on different
                // sides of the cutoff, and it is always 7daysago. With cutoff T, a previous item
                // at T+5 and a current one at T-1 gives 7daysago; T+5 then T+2 gives none.
                if ((baseVO.time >= sevenDayAgoTime && preBaseVO.time >= sevenDayAgoTime)
                        || (baseVO.time < sevenDayAgoTime && preBaseVO.time < sevenDayAgoTime)) {
                    return null;
                }

                return mContext.getResources().getString(R.string.laz_msg_section_title_7daysago);
            }
        } catch (Exception e) {
            // A failure here, such as a null item's time being read, is printed and leaves the
            // position without a title.
            e.printStackTrace();
        }

        return null;
    }
}
