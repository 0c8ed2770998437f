package com.taobao.message.opensdk.component.panel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.message.opensdk.component.panel.model.ExpressionBar;
import com.taobao.message.opensdk.util.DisplayUtil;

import java.util.List;

/**
 * The expression panel's tab bar: one icon per tab, the selected one highlighted.
 */
public class ExpressionBarAdapter extends RecyclerView.Adapter<ExpressionBarAdapter.BarHolder> {

    public interface OnExpressionBarClick {
        void onClicked(ExpressionBar data);
    }

    private final Context mContext;
    private final List<ExpressionBar> mBars;
    private OnExpressionBarClick mBarClickListener;

    public ExpressionBarAdapter(Context context, List<ExpressionBar> bars) {
        mContext = context;
        mBars = bars;
    }

    public void setBarClickListener(OnExpressionBarClick listener) {
        mBarClickListener = listener;
    }

    @Override
    public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(mContext);
        int size = DisplayUtil.dip2px(mContext, 44);
        int padding = DisplayUtil.dip2px(mContext, 8);
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        icon.setPadding(padding, padding, padding, padding);
        return new BarHolder(icon);
    }

    @Override
    public void onBindViewHolder(BarHolder holder, int position) {
        final ExpressionBar bar = mBars.get(position);
        ImageView icon = (ImageView) holder.itemView;
        icon.setImageResource(bar.getIconRes());
        icon.setSelected(bar.isSelect());
        icon.setBackgroundColor(bar.isSelect() ? 0xFFEEEEEE : 0x00000000);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBarClickListener != null) {
                    mBarClickListener.onClicked(bar);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBars == null ? 0 : mBars.size();
    }

    static class BarHolder extends RecyclerView.ViewHolder {
        BarHolder(View itemView) {
            super(itemView);
        }
    }
}
