// Stand-in for the uikit view library (not served by any registry).
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header and footer views and item click listeners. The adapter set on it is
 * wrapped, so getAdapter() counts headers and footers; listeners get the position in the wrapped
 * adapter.
 */
public class TRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = Integer.MIN_VALUE / 2;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2 + 100000;

    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private OnItemClickListener mClickListener;
    private OnItemLongClickListener mLongClickListener;
    private Wrapper mWrapper;

    public interface OnItemClickListener {
        void onItemClick(TRecyclerView recyclerView, View itemView, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(TRecyclerView recyclerView, View itemView, int position, long id);
    }

    public TRecyclerView(Context context) {
        super(context);
    }

    public TRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        mWrapper = adapter == null ? null : new Wrapper(adapter);
        super.setAdapter(mWrapper);
    }

    /** The adapter given to setAdapter, without the header/footer wrapper. */
    public Adapter getRawAdapter() {
        return mWrapper == null ? null : mWrapper.mInner;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void addHeaderView(View view) {
        addHeaderView(mHeaders.size(), view);
    }

    public void addHeaderView(int index, View view) {
        if (view != null && !mHeaders.contains(view)) {
            mHeaders.add(Math.max(0, Math.min(index, mHeaders.size())), view);
            changed();
        }
    }

    public void addFooterView(View view) {
        addFooterView(mFooters.size(), view);
    }

    public void addFooterView(int index, View view) {
        if (view != null && !mFooters.contains(view)) {
            mFooters.add(Math.max(0, Math.min(index, mFooters.size())), view);
            changed();
        }
    }

    public boolean removeHeaderView(View view) {
        boolean removed = mHeaders.remove(view);
        if (removed) {
            changed();
        }
        return removed;
    }

    public boolean removeFooterView(View view) {
        boolean removed = mFooters.remove(view);
        if (removed) {
            changed();
        }
        return removed;
    }

    public int getHeaderViewsCount() {
        return mHeaders.size();
    }

    public int getFooterViewsCount() {
        return mFooters.size();
    }

    private void changed() {
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
    }

    private static class Holder extends ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    private class Wrapper extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> mInner;

        Wrapper(Adapter<ViewHolder> inner) {
            mInner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + mHeaders.size(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + mHeaders.size(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + mHeaders.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + mHeaders.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    for (int i = 0; i < count; i++) {
                        notifyItemMoved(from + i + mHeaders.size(), to + i + mHeaders.size());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mHeaders.size() + mInner.getItemCount() + mFooters.size();
        }

        @Override
        public int getItemViewType(int position) {
            int inner = position - mHeaders.size();
            if (inner < 0) {
                return TYPE_HEADER + position;
            }
            if (inner >= mInner.getItemCount()) {
                return TYPE_FOOTER + inner - mInner.getItemCount();
            }
            return mInner.getItemViewType(inner);
        }

        @Override
        public long getItemId(int position) {
            int inner = position - mHeaders.size();
            return inner >= 0 && inner < mInner.getItemCount() ? mInner.getItemId(inner) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
                return new Holder(detach(mHeaders.get(viewType - TYPE_HEADER)));
            }
            if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
                return new Holder(detach(mFooters.get(viewType - TYPE_FOOTER)));
            }
            final ViewHolder holder = mInner.onCreateViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition() - mHeaders.size();
                if (mClickListener != null && pos >= 0) {
                    mClickListener.onItemClick(TRecyclerView.this, v, pos, holder.getItemId());
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getAdapterPosition() - mHeaders.size();
                return mLongClickListener != null && pos >= 0
                        && mLongClickListener.onItemLongClick(TRecyclerView.this, v, pos, holder.getItemId());
            });
            return holder;
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inner = position - mHeaders.size();
            if (!(holder instanceof Holder) && inner >= 0 && inner < mInner.getItemCount()) {
                mInner.onBindViewHolder(holder, inner);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            int inner = position - mHeaders.size();
            if (!(holder instanceof Holder) && inner >= 0 && inner < mInner.getItemCount()) {
                mInner.onBindViewHolder(holder, inner, payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof Holder)) {
                mInner.onViewRecycled(holder);
            }
        }
    }
}
