package com.taobao.message.opensdk.component.panel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;
import com.taobao.message.opensdk.util.DisplayUtil;

import java.util.List;

/**
 * Pages of the expression panel, one per tab (only the first tab while the toolbar is off): a grid
 * of the tab's expressions, 7 a row for emoji and 4 for stickers. A click reports the expression,
 * its index and whether it is an emoji.
 */
public class ExpressionPageAdapter extends PagerAdapter {

    public interface OnExpressionItemClickListener {
        void onExpressionItemClick(ExpressionInfo exp, int indx, boolean emoji);
    }

    private static final String TYPE_EMOJI = "emoji";
    private final Context mContext;
    private List<ExpressionTab> mData;
    private boolean mEnableToolbar = true;
    private OnExpressionItemClickListener mOnExpressionItemClick;

    public ExpressionPageAdapter(Context context, List<ExpressionTab> data) {
        mContext = context;
        mData = data;
    }

    public List<ExpressionTab> getData() {
        return mData;
    }

    public void setData(List<ExpressionTab> data) {
        mData = data;
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public void setEnableToolbar(boolean enable) {
        mEnableToolbar = enable;
    }

    public void setOnExpressionItemClick(OnExpressionItemClickListener listener) {
        mOnExpressionItemClick = listener;
    }

    /** The tab bar index of a page. */
    public int calBarPosition(int position) {
        return position;
    }

    @Override
    public int getCount() {
        if (mData == null) {
            return 0;
        }
        return mEnableToolbar ? mData.size() : Math.min(1, mData.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ExpressionTab tab = mData.get(position);
        final boolean emoji = TYPE_EMOJI.equals(tab.getType());
        RecyclerView grid = new RecyclerView(mContext);
        grid.setLayoutManager(new GridLayoutManager(mContext, emoji ? 7 : 4));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = viewType == 0 ? new ImageView(mContext) : new TextView(mContext);
                int size = DisplayUtil.dip2px(mContext, emoji ? 40 : 72);
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                if (item instanceof TextView) {
                    ((TextView) item).setGravity(Gravity.CENTER);
                }
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public int getItemViewType(int index) {
                return tab.getList().get(index).getLocalDrawableId() != 0 ? 0 : 1;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
                final ExpressionInfo info = tab.getList().get(index);
                if (holder.itemView instanceof ImageView) {
                    ((ImageView) holder.itemView).setImageResource(info.getLocalDrawableId());
                } else {
                    ((TextView) holder.itemView).setText(info.getName());
                }
                holder.itemView.setContentDescription(info.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnExpressionItemClick != null) {
                            mOnExpressionItemClick.onExpressionItemClick(info, index, emoji);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return tab.getList() == null ? 0 : tab.getList().size();
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
