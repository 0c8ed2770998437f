/*
 * A FrameLayout that wraps a RecyclerView in a pull-to-refresh layout and keeps the list in step
 * with an ObservableList of items. initData takes an adapter and a list. An empty list shows a
 * shimmer placeholder adapter; otherwise the real adapter is attached, and a change callback is
 * registered on the list. Each insert, change or removal then attaches the real adapter if it is
 * not yet attached, forwards the range shifted by the recycler's header count, and shows the empty
 * view as a footer only while the list is empty. Clicks, long clicks and swipe refreshes reach one
 * EventListener as Events with codes 1, 2, 3 and 4. onDestroy or the next initData unregisters the
 * callback.
 */
package com.zalnotra.msg.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayout;
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayoutDirection;
import com.zalnotra.msg.ui.view.viewwraper.MessageRecyclerView;
import com.zalnotra.msg.ui.view.viewwraper.viewinterface.MessageRecyclerViewInterface;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.list.ConversationListView;
import com.taobao.message.opensdk.widget.WrapContentLinearLayoutManager;
import com.taobao.message.opensdk.widget.listener.IEventHandler;
import com.taobao.message.opensdk.widget.shimmer.ShimmerLoadingAdapter;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;

public class BaseListWidget<T> extends FrameLayout implements ConversationListView<T>, IEventHandler {
    public static final String TAG = "BaseListWidget";
    protected SwipyRefreshLayout refreshLayout;
    protected RecyclerView conversationRecycleView;
    protected View mEmptyView;
    private boolean isMoreLoading = false;
    private View mLoadMoreView;
    private static final int VISIBLE_THRESHOLD = 1;
    private EventListener mListEventListener;
    protected LinearLayoutManager layoutManager;
    /**
     * Holds the caller's adapter, which reaches the RecyclerView only through setDataAdapter;
     * shimmerAdapter may be shown in its place until then.
     */
    protected RecyclerView.Adapter listAdapter;
    protected ObservableList<T> elements;

    protected ShimmerLoadingAdapter shimmerAdapter;
    /**
     * True once listAdapter has been set on the RecyclerView; initData clears it so that the next
     * setDataAdapter call attaches the new adapter.
     */
    private boolean realAdapterSet;

    /**
     * Registered on elements by initData; each handler maps list positions to adapter positions by
     * adding the recycler's header count.
     */
    private ObservableList.OnListChangedCallback mListChangeCallback = new ObservableList.OnListChangedCallback() {
        @Override
        public void onChanged(ObservableList sender) {

        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            int headerCount = ((MessageRecyclerViewInterface) conversationRecycleView).getHeaderViewsCount();
            // Attaching the real adapter here replaces the shimmer as soon as the first data
            // change arrives.
            setDataAdapter();
            if (listAdapter != null) {
                // Example: with 2 headers, a change at list position 3 is reported to the adapter
                // at position 5.
                listAdapter.notifyItemRangeChanged(positionStart + headerCount, itemCount);
            }
            // The empty view is removed first and re-added only if the list is now empty, so it
            // never appears twice and goes away once items exist.
            if (mEmptyView != null) {
                ((MessageRecyclerViewInterface)conversationRecycleView).removeMessageFooterView(mEmptyView);
                if (elements.size() == 0) {
                    ((MessageRecyclerViewInterface)conversationRecycleView).addMessageFooterView(0, mEmptyView);
                }
            }
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            int headerCount = ((MessageRecyclerViewInterface) conversationRecycleView).getHeaderViewsCount();
            setDataAdapter();
            if (listAdapter != null) {
                listAdapter.notifyItemRangeInserted(positionStart + headerCount, itemCount);
                // Rebinds every item from the insertion point to the end, because their positions
                // shifted; e.g. 12 adapter items, 2 headers and an insert at 3 rebind 7 items
                // starting at position 5.
                listAdapter.notifyItemRangeChanged(positionStart + headerCount, listAdapter.getItemCount() - positionStart - headerCount);
            }
            if (mEmptyView != null) {
                ((MessageRecyclerViewInterface)conversationRecycleView).removeMessageFooterView(mEmptyView);
                if (elements.size() == 0) {
                    ((MessageRecyclerViewInterface)conversationRecycleView).addMessageFooterView(0, mEmptyView);
                }
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            int headerCount = ((MessageRecyclerViewInterface) conversationRecycleView).getHeaderViewsCount();
            setDataAdapter();
            if (listAdapter != null) {
                listAdapter.notifyItemRangeRemoved(positionStart + headerCount, itemCount);
                // Same rebind after a removal, so the items that moved up are bound with their new
                // positions.
                listAdapter.notifyItemRangeChanged(positionStart + headerCount, listAdapter.getItemCount() - positionStart - headerCount);
            }
            if (mEmptyView != null) {
                ((MessageRecyclerViewInterface)conversationRecycleView).removeMessageFooterView(mEmptyView);
                if (elements.size() == 0) {
                    ((MessageRecyclerViewInterface)conversationRecycleView).addMessageFooterView(0, mEmptyView);
                }
            }
        }
    };

    /**
     * Every constructor builds the layout immediately through initView.
     */
    public BaseListWidget(Context context) {
        super(context);
        initView();
    }

    public BaseListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BaseListWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView getConversationRecycleView() {
        return conversationRecycleView;
    }

    /**
     * Only stored here; the list callback adds it as a footer on the next list change, not at
     * once.
     */
    public void setEmptyView(View mEmptyView) {
        this.mEmptyView = mEmptyView;
    }

    @Override
    public void setEventListener(EventListener eventListener) {
        this.mListEventListener = eventListener;
    }


    protected void initView() {
        shimmerAdapter = new ShimmerLoadingAdapter();
        // Inflated without a parent and then added with match-parent width and wrap-content
        // height; removeAllViews first leaves exactly one root even if initView runs again.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.msg_widget_base_list, null);
        removeAllViews();
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // findViewById works on this FrameLayout because the inflated root was already added as
        // its child.
        refreshLayout = findViewById(R.id.conversation_swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(com.taobao.vpmsdk.R.color.action_dot_num_bg_color,
                com.taobao.vpmsdk.R.color.A_orange);
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The indicator is shown even when no listener is set; completeRefresh or
                // completeLoadMore turn it off.
                refreshLayout.setRefreshing(true);
                if (mListEventListener != null) {
                    conversationRecycleView.setVisibility(VISIBLE);
                    // 3: refresh from top, 4: load more from bottom
                    mListEventListener.onEvent(new Event<Object>(direction == SwipyRefreshLayoutDirection.TOP ? 3 : 4));
                }
            }
        });
        conversationRecycleView = findViewById(R.id.conversation_main_list);
        layoutManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // No item animator, fixed size and no item view cache; the casts below throw unless the
        // inflated list view implements MessageRecyclerViewInterface.
        conversationRecycleView.setItemAnimator(null);
        conversationRecycleView.setLayoutManager(layoutManager);
        //优化
        conversationRecycleView.setHasFixedSize(true);
        conversationRecycleView.setItemViewCacheSize(0);

        ((MessageRecyclerViewInterface)conversationRecycleView).setOnItemClickListener(new MessageRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(MessageRecyclerView tRecyclerView, View itemView, int position, long id) {
                // Positions at or beyond the size of elements are ignored; the position is tagged
                // on the item view as a string before Event code 1 is sent.
                if (mListEventListener != null && elements != null && elements.size() > position) {
                    itemView.setTag(R.id.base_list_widget_position, String.valueOf(position));
                    mListEventListener.onEvent(new Event<T>(1,
                            elements.get(position), itemView));
                }
            }
        });

        ((MessageRecyclerViewInterface)conversationRecycleView).setOnItemLongClickListener(new MessageRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(MessageRecyclerView parent, View itemView, int position, long id) {
                // Long clicks send Event code 2; the method returns false in every case.
                if (mListEventListener != null && elements != null && elements.size() > position) {
                    mListEventListener.onEvent(new Event<T>(2,
                            elements.get(position), itemView));
                }
                return false;
            }
        });
    }

    /**
     * Forwards the placeholder item layout to the shimmer adapter.
     */
    public void setShimmeLayoutReference(int layoutReference) {
        if (shimmerAdapter != null) {
            shimmerAdapter.setLayoutReference(layoutReference);
        }
    }

    /**
     * Attaches listAdapter at most once per initData call; later calls do nothing until initData
     * resets realAdapterSet.
     */
    protected void setDataAdapter() {
        if (listAdapter != null && !realAdapterSet) {
            realAdapterSet = true;
            conversationRecycleView.setAdapter(listAdapter);
        }
    }

    public void setPullRefreshDrection(SwipyRefreshLayoutDirection drection){
        refreshLayout.setDirection(drection);
    }

    private void onLoadMore() {
        isMoreLoading = true;
        ((MessageRecyclerViewInterface)conversationRecycleView).addMessageFooterView(mLoadMoreView);
        conversationRecycleView.scrollToPosition(layoutManager.getItemCount() - 1);
        if (mListEventListener != null) {
            mListEventListener.onEvent(new Event<Object>(4));
        }
    }

    @Override
    public void completeLoadMore() {
        // Clears the load-more flag and hides the refresh indicator.
        isMoreLoading = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void notifyDataSetChanged() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData(RecyclerView.Adapter adapter, ObservableList<T> elements) {
        this.listAdapter = adapter;
        // A null adapter is logged in debug builds and returns early, so elements and the callback
        // on the old list stay in place.
        if (this.listAdapter == null) {
            if (Env.isDebug())
                MessageLog.d(TAG, "initData: list adapter is null");
            return;
        }
        // Reset before the new list is examined, so the new adapter can be attached even if an
        // earlier one already was.
        this.realAdapterSet = false;
        // Unregistering from the previous list stops it from driving this widget after the switch.
        if (this.elements != null) {
            this.elements.removeOnListChangedCallback(mListChangeCallback);
        }
        this.elements = elements;
        // An empty list keeps the shimmer until the first list change calls setDataAdapter; a
        // non-empty list attaches the real adapter right away.
        if (this.elements.size() == 0) {
            shimmering();
        } else {
            setDataAdapter();
        }
        // This callback stays registered until onDestroy or the next initData removes it, and the
        // list holds this widget through it.
        this.elements.addOnListChangedCallback(mListChangeCallback);
    }

    public void shimmering() {
        // Sets shimmerAdapter when the recycler has no adapter, or when its adapter is not the
        // shimmer and the real one is not attached; since && binds tighter than ||, a null adapter
        // alone is enough.
        if (((MessageRecyclerViewInterface)conversationRecycleView).getRawAdapter() == null || !(((MessageRecyclerViewInterface)conversationRecycleView).getRawAdapter() instanceof ShimmerLoadingAdapter) && !realAdapterSet) {
            realAdapterSet = false;
            conversationRecycleView.setAdapter(shimmerAdapter);
        }
    }

    public void stopShimmering() {
        // Swaps in the real adapter only while the recycler shows no adapter or the shimmer;
        // setDataAdapter still does nothing if listAdapter is null or already attached.
        if (((MessageRecyclerViewInterface)conversationRecycleView).getRawAdapter() == null || ((MessageRecyclerViewInterface)conversationRecycleView).getRawAdapter() instanceof ShimmerLoadingAdapter) {
            setDataAdapter();
        }
    }

    @Override
    public void completeRefresh() {
        // Makes the list visible again and hides the refresh indicator.
        conversationRecycleView.setVisibility(VISIBLE);
        refreshLayout.setRefreshing(false);
    }

    public void onDestroy() {
        // Unregisters the list callback, so later list changes no longer update this widget.
        if (this.elements != null) {
            this.elements.removeOnListChangedCallback(mListChangeCallback);
        }
    }
}
