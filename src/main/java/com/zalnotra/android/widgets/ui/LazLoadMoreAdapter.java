/*
 * Wraps another RecyclerView adapter and appends one footer row that shows a loading bar or an
 * end-of-list tip for paged lists. Positions below the wrapped adapter's count pass through to it
 * for view types, ids, binding and lifecycle callbacks, and the last position is always the
 * footer. The footer state lives in mLodingState, which updateFooterViewState sets; it is pushed
 * to the newest footer holder at once and applied again on each footer bind. A wrapping scroll
 * listener forwards scroll-state changes to the caller's listener only while the list is at its
 * bottom, and otherwise hides the footer.
 */
package com.zalnotra.android.widgets.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalnotra.android.uikit.view.LazLoadingBar;
import com.zalnotra.android.widgets.R;

/**
 * 使用方法如下：
 *
 页脚使用说明：
 1，创建一个普通的adapter(例如SimpleAdapter)。
 2，用这个adapter的实例创建LazLoadMoreAdapter
 3，listview = layoutref.findViewById(R.id.listview);
 4，listview.setAdapter(LazLoadMoreAdapter)；
 5，mLazLoadMoreAdapter.addOnLoadMoreScrollListener(listview, onScrollListener)
 其中 onScrollListener（RecyclerView.OnScrollListener 的子类）要实现 onScrollStateChanged(RecyclerView recyclerView, int newState)，该方法里执行查询数据操作。（newState == RecyclerView.SCROLL_STATE_IDLE）
 当newState == RecyclerView.SCROLL_STATE_IDLE时，代表已收听到scroll事件，查询请求和响应间会存在时差，因此在调用查询数据操作时，最好封装 onScrollListener 的委托对象，以便在下次scroll时取消请求操作，避免发送重复的查询请求。
 当调用更新数据操作时，设置mLazLoadMoreAdapter.updateFooterViewState(LodingState.LOADING)，适配后应该显示loading状态；数据查询执行完毕后，如果还有数据设置mLazLoadMoreAdapter.updateFooterViewState(LodingState.LOADING_COMPLETE)，适配后应该不显示；
 6，再下拉时，检查data，如果已无数据，mLazLoadMoreAdapter.updateFooterViewState(LodingState.LOADING_END);
 7，当有新数据到来时，调用adatper.notifyDataSetChanged()方法。
 */

public class LazLoadMoreAdapter extends RecyclerView.Adapter {

    /**
     * LOADING shows the bar, LOADING_COMPLETE hides the whole footer, LOADING_END shows the end
     * tip, and LOADING_NON hides the footer only if it is not already invisible.
     */
    public enum LodingState {
        LOADING, LOADING_COMPLETE, LOADING_END, LOADING_NON
    }

    /**
     * View type of the footer row; the wrapped adapter must never return this value, or its rows
     * would be built as footers.
     */
    private static final int TYPE_FOOTER = 1048577;

    private final RecyclerView.Adapter mAdapter;

    /**
     * Starts as LOADING_COMPLETE, so a footer bound before any update is hidden but still takes
     * its height.
     */
    private LodingState mLodingState = LodingState.LOADING_COMPLETE;

    /**
     * Replaced each time a footer holder is created, so only the newest one follows
     * updateFooterViewState.
     */
    private FootViewHolder mFootViewHolder;

    private CharSequence endTip;

    public LazLoadMoreAdapter(RecyclerView.Adapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException();
        }
        mAdapter = adapter;
        // Mirrors the wrapped adapter's stable-id setting; the footer needs no id because
        // getItemId gives it NO_ID.
        setHasStableIds(mAdapter.hasStableIds());
    }

    /**
     * set the tip for end of pagination
     *
     * @param endTip the text to show while no more data
     */
    public void setEndTip(CharSequence endTip) {
        this.endTip = endTip;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            Context ctx = parent.getContext();
            View footView = LayoutInflater.from(ctx).inflate(R.layout.laz_uik_swipe_refresh_footer, parent, false);
            // The end tip is only applied here, so setEndTip must be called before the footer is
            // first created to take effect.
            mFootViewHolder = new FootViewHolder(footView);
            if (endTip != null) {
                mFootViewHolder.setEndTip(endTip);
            }
            setViewLayoutParam(ctx, footView);
            return mFootViewHolder;
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * Forces the footer to the fixed footer height and, in a staggered grid, makes it span every
     * column instead of sitting in one.
     */
    private void setViewLayoutParam(Context ctx,View itemView) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        Resources res = ctx.getResources();
        int height = res.getDimensionPixelOffset(R.dimen.laz_ui_footview_height);
        // With no params, full-width staggered-grid params are set and then read back from the
        // view, so the later height change goes to the params the view holds.
        if (lp == null) {
            lp = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            itemView.setLayoutParams(lp);
            lp = itemView.getLayoutParams();
        }

        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
        lp.height = height;
        itemView.setLayoutParams(lp);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            // The footer takes the stored state on every bind, so a state set before the footer
            // existed is shown when it first appears.
            footHolder.updateLoadingState(mLodingState);
        } else {
            mAdapter.onBindViewHolder(holder, position);
        }
    }


    @Override
    public int getItemCount() {
        // One extra row for the footer; an empty wrapped adapter still yields a count of 1, with
        // the footer at position 0.
        return mAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 wrapped items the count is 6, so only position 5 is the footer; smaller positions
        // ask the wrapped adapter.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return mAdapter.getItemViewType(position);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        mAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        // Observers are registered on the wrapped adapter, so its notify calls reach the
        // RecyclerView with its own positions, which match here because the footer sits after
        // them.
        mAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Footer holders are kept out of the wrapped adapter's attach, detach and recycle
        // callbacks, since it never created them.
        if (holder instanceof FootViewHolder) {
            return;
        }
        mAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FootViewHolder) {
            return;
        }
        mAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FootViewHolder) {
            return false;
        }
        return mAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FootViewHolder) {
            return;
        }
        mAdapter.onViewRecycled(holder);
    }

    @Override
    public long getItemId(int position) {
        // The footer position equals the wrapped count, so it falls outside this range and gets
        // NO_ID.
        if (position >= 0 && position < mAdapter.getItemCount()) {
            return mAdapter.getItemId(position);
        }
        return RecyclerView.NO_ID;
    }

    public void updateFooterViewState(LodingState lodingsate) {
        // The state is kept for later binds. Until a footer holder exists no view is updated. Only
        // the most recently created footer holder is updated.
        mLodingState = lodingsate;
        if (mFootViewHolder == null) {
            return;
        }
        mFootViewHolder.updateLoadingState(lodingsate);
    }

    /**
     * 给listView添加分页加载更多scroll事件.
     * 添加的listener除了完成分页查询，需要在更新数据之前，用updateFooterViewState设置更新状态。
     */
    public void addOnLoadMoreScrollListener(RecyclerView listView, RecyclerView.OnScrollListener onScrollListener) {
        // A null list or listener makes this call do nothing; each call with both set adds another
        // wrapper listener.
        if (listView == null) {
            return;
        }

        if (onScrollListener == null) {
            return;
        }

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The caller's listener hears every state change, idle included, only while at the
                // bottom; elsewhere the footer is set to LOADING_NON, which also becomes the state
                // used on later binds.
                if (isSlideToBottom(recyclerView)) {
                    onScrollListener.onScrollStateChanged(recyclerView, newState);
                } else {
                    updateFooterViewState(LazLoadMoreAdapter.LodingState.LOADING_NON);
                }
            }
        });
    }


    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // At the bottom when the visible extent plus the scrolled offset reaches the total range:
        // with range 2000 and extent 800, offset 1200 gives true and 1100 gives false; content
        // shorter than the view has range equal to extent and offset 0, so it counts as the
        // bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;

    }

    public static  class FootViewHolder extends RecyclerView.ViewHolder {
        private LazLoadingBar mLoadingView;
        private TextView mLoadingEndTextView;

        private View mLoadingMoreView;

        public FootViewHolder(View view) {
            super(view);
            // Footer holders are never recycled, so every footer row gets a new holder from
            // onCreateViewHolder.
            setIsRecyclable(false);
            mLoadingMoreView = view;
            mLoadingView = view.findViewById(R.id.laz_uik_load_more_footer_progress);
            mLoadingEndTextView = view.findViewById(R.id.laz_uik_load_more_footer_text);
        }

        void setEndTip(CharSequence tip) {
            this.mLoadingEndTextView.setText(tip);
        }

        /**
         * Hiding uses INVISIBLE rather than GONE, so the footer row keeps its fixed height in
         * every state.
         */
        public void updateLoadingState(LodingState lodingState) {
            switch (lodingState) {
                case LOADING:
                    mLoadingView.startLoadingAnimaton();
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingEndTextView.setVisibility(View.INVISIBLE);
                    mLoadingMoreView.setVisibility(View.VISIBLE);
                    break;
                case LOADING_COMPLETE:
                    // The loading bar's own visibility is left as is; hiding the root view hides
                    // it anyway.
                    mLoadingView.stopLoadingAnimation();
                    mLoadingEndTextView.setVisibility(View.INVISIBLE);
                    mLoadingMoreView.setVisibility(View.INVISIBLE);
                    break;

                case LOADING_END:
                    mLoadingView.stopLoadingAnimation();
                    mLoadingView.setVisibility(View.INVISIBLE);
                    mLoadingEndTextView.setVisibility(View.VISIBLE);
                    mLoadingMoreView.setVisibility(View.VISIBLE);

                    break;
                case LOADING_NON:
                    // Skips the stop and hide steps when the footer is already invisible, so
                    // scrolling away from the bottom repeats no work.
                    if (mLoadingMoreView.getVisibility() != View.INVISIBLE) {
                        mLoadingView.stopLoadingAnimation();
                        mLoadingEndTextView.setVisibility(View.INVISIBLE);
                        mLoadingMoreView.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    }


}
