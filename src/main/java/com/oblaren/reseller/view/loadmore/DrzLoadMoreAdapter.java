/*
 * Wraps another RecyclerView adapter and appends one footer row after its items, showing a
 * load-more spinner or an end message. Row creation, binding, view types, IDs and lifecycle
 * callbacks go to the wrapped adapter for real rows; the footer is handled here. The footer's
 * state lives in mLodingState and is pushed to the latest footer holder. A scroll listener fires
 * the caller's callback at the bottom and hides the footer otherwise.
 */
package com.oblaren.reseller.view.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.view.loading.DrzLoadingBar;

/**
 * 上拉加载RecyclerView Adapter
 */
public class DrzLoadMoreAdapter extends RecyclerView.Adapter {

	private final RecyclerView.Adapter mAdapter; //实际的adapter
	//footview加载更多样式
	private static final int TYPE_FOOTER = 0x10_0001;
	private CharSequence endTip;
	private LodingState mLodingState = LodingState.LOADING_COMPLETE;
	/**
	 * Holds the most recently created footer holder, so updateFooterViewState can refresh it
	 * without a rebind.
	 */
	private FootViewHolder mFootViewHolder;

	public DrzLoadMoreAdapter(RecyclerView.Adapter adapter) {
		if (adapter == null) {
			throw new IllegalArgumentException();
		}
		mAdapter = adapter;
		// The wrapper copies the wrapped adapter's stable-ID setting; getItemId gives the footer
		// the ID -1.
		setHasStableIds(adapter.hasStableIds());
	}

	public void setEndTip(CharSequence s) {
		endTip = s;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_FOOTER) {
			Context context = parent.getContext();
			View view = LayoutInflater.from(context)
				.inflate(R.layout.drz_uik_swipe_refresh_footer, parent, false);
			FootViewHolder holder = new FootViewHolder(view);
			mFootViewHolder = holder;
			if (endTip != null) {
				holder.setEndTip(endTip);
			}
			// When the inflated footer has no layout params, it gets StaggeredGridLayoutManager
			// params with full width. Full span makes it cover every column of a staggered grid.
			// Its height is always forced to the footview_height dimension.
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			int defaultHeight = context.getResources().getDimensionPixelOffset(R.dimen.laz_ui_footview_height);
			if (lp == null) {
				view.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight));
				lp = view.getLayoutParams();
			}
			if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
				((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
			}
			lp.height = defaultHeight;
			view.setLayoutParams(lp);
			return holder;
		} else {
			return mAdapter.onCreateViewHolder(parent, viewType);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof FootViewHolder) {
			((FootViewHolder) holder).updateLoadingState(mLodingState);
		} else {
			mAdapter.onBindViewHolder(holder, position);
		}
	}

	@Override
	public int getItemCount() {
		// The extra 1 is the footer. With 3 inner items the count is 4, and position 3 is the
		// footer.
		return mAdapter.getItemCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the last position is the footer; every earlier position keeps the wrapped adapter's
		// type.
		if (position + 1 == getItemCount()) {
			return TYPE_FOOTER;
		} else {
			return mAdapter.getItemViewType(position);
		}
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		mAdapter.onDetachedFromRecyclerView(recyclerView);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		mAdapter.onAttachedToRecyclerView(recyclerView);
	}

	/**
	 * Observers register on the wrapped adapter, so its notify calls reach the RecyclerView with
	 * the wrapped adapter's positions.
	 */
	@Override
	public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
		mAdapter.unregisterAdapterDataObserver(observer);
	}

	@Override
	public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
		mAdapter.registerAdapterDataObserver(observer);
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		// The wrapped adapter never created the footer holder, so the footer is kept out of these
		// lifecycle callbacks.
		if (!(holder instanceof FootViewHolder)) {
			mAdapter.onViewDetachedFromWindow(holder);
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		if (!(holder instanceof FootViewHolder)) {
			mAdapter.onViewAttachedToWindow(holder);
		}
	}

	@Override
	public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
		if (holder instanceof FootViewHolder) {
			return false;
		}
		return mAdapter.onFailedToRecycleView(holder);
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		if (!(holder instanceof FootViewHolder)) {
			mAdapter.onViewRecycled(holder);
		}
	}

	@Override
	public long getItemId(int position) {
		// Any position outside the wrapped range, including the footer's, returns -1.
		if (position < 0 || position >= mAdapter.getItemCount()) {
			return -1;
		}
		return mAdapter.getItemId(position);
	}

	/**
	 * The new state is stored for later binds and is also applied right away to the current
	 * footer, if one has been created.
	 */
	public void updateFooterViewState(LodingState lodingState) {
		mLodingState = lodingState;
		if (mFootViewHolder != null) {
			mFootViewHolder.updateLoadingState(lodingState);
		}
	}

	/**
	 * 底部监听滑动到底部
	 * @param listener
	 */
	public void addOnLoadMoreScrollListener(RecyclerView recyclerView, final RecyclerView.OnScrollListener listener) {
		if (recyclerView == null || listener == null) {
			return;
		}
		// When the scroll state changes, the caller's listener runs only if the list is at its
		// bottom. Anywhere else the footer is hidden with LOADING_NON.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (isSlideToBottom(recyclerView)) {
					listener.onScrollStateChanged(recyclerView, newState);
				} else {
					updateFooterViewState(LodingState.LOADING_NON);
				}
			}
		});
	}

	public static boolean isSlideToBottom(RecyclerView recyclerView) {
		if (recyclerView == null) {
			return false;
		}
		// At the bottom, the visible extent plus the scrolled offset reaches the full range. For
		// example, 800 + 1200 >= 2000 is true, while 800 + 1100 is false.
		if (recyclerView.computeVerticalScrollExtent()
			+ recyclerView.computeVerticalScrollOffset()
			>= recyclerView.computeVerticalScrollRange())
			return true;
		return false;
	}

	public static class FootViewHolder extends RecyclerView.ViewHolder {

		private View mLoadingMoreView;
		private DrzLoadingBar mLoadingView;
		private TextView mLoadingEndTextView;

		public FootViewHolder(View view) {
			super(view);
			// Footer holders are never recycled, so the one held in mFootViewHolder stays its own
			// view.
			this.setIsRecyclable(false);
			mLoadingMoreView = view;
			mLoadingView = itemView.findViewById(R.id.laz_uik_load_more_footer_progress);
			mLoadingEndTextView = itemView.findViewById(R.id.laz_uik_load_more_footer_text);
		}

		void setEndTip(CharSequence s) {
			mLoadingEndTextView.setText(s);
		}

		public void updateLoadingState(LodingState state) {
			switch (state) {
				case LOADING_NON:
					// LOADING_NON acts only if the footer is not already invisible, which avoids
					// repeating the stop and hide on every scroll away from the bottom.
					if (mLoadingMoreView.getVisibility() != View.INVISIBLE) {
						mLoadingView.stopLoadingAnimation();
						mLoadingEndTextView.setVisibility(View.INVISIBLE);
						mLoadingMoreView.setVisibility(View.INVISIBLE);
					}
					break;
				// The spinner view is shown again here because LOADING_END hides it.
				case LOADING:
					//正在加载
					mLoadingView.startLoadingAnimaton();
					mLoadingView.setVisibility(View.VISIBLE);
					mLoadingEndTextView.setVisibility(View.INVISIBLE);
					mLoadingMoreView.setVisibility(View.VISIBLE);
					break;
				// Completion hides the whole footer but keeps the spinner view visible, so the
				// next LOADING state only has to show the root again.
				case LOADING_COMPLETE:
					//加载完成
					mLoadingView.stopLoadingAnimation();
					mLoadingEndTextView.setVisibility(View.INVISIBLE);
					mLoadingMoreView.setVisibility(View.INVISIBLE);
					break;
				case LOADING_END:
					//结束界面
					mLoadingView.stopLoadingAnimation();
					mLoadingView.setVisibility(View.INVISIBLE);
					mLoadingEndTextView.setVisibility(View.VISIBLE);
					mLoadingMoreView.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}
	}

	public enum LodingState {
		LOADING,//正在加载中
		LOADING_COMPLETE, //加载完成
		LOADING_END, //加载到底
		LOADING_NON //未滑动到底部
	}
}
