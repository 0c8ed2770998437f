/*
 * Abstract base for message-card holders. It keeps the inflated row as mRootView and an optional
 * OnMessageItemListener. Its helpers resolve colours and dimensions through that root view's
 * Context, format a timestamp, refresh a BubbleView and build a rounded-rect image feature.
 * Subclasses receive the listener through setMessageItemListener and send their clicks to it.
 */
package com.zalnotra.msg.category.adapter.itemholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.features.RoundRectFeature;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;
import com.zalnotra.msg.utils.DateFormatHelper;
import com.zalnotra.msg.utils.ImageUtils;
import com.zalnotra.msg.widget.BubbleView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public View mRootView;
    protected OnMessageItemListener mMessageItemListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mRootView = itemView;
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the row's resources.
     */
    protected int getColor(int color) {
        return mRootView.getContext().getResources().getColor(color);
    }

    protected void setTextViewColor(TextView view, int color) {
        view.setTextColor(getColor(color));
    }

    protected void setFormatTime(TextView textView, long time) {
        textView.setText(DateFormatHelper.getInstance().getConvertor().convert(time));
    }

    /**
     * Every call passes 1 and an empty string along with the read flag, so only isRead differs
     * between rows.
     */
    protected void updateBubbleView(BubbleView bubbleView, boolean isRead) {
        bubbleView.updateBububleView(isRead, 1, "");
    }

    /**
     * Builds a new feature on each call, with the radius read in pixels from a dimension resource.
     */
    protected RoundRectFeature getRoundRectFecture() {
        int radius = mRootView.getContext().getResources().getDimensionPixelOffset(R.dimen.laz_msg_round_rect_radius);
        return ImageUtils.getRoundRectFeature(mRootView.getContext(), radius);
    }

    public void setMessageItemListener(OnMessageItemListener messageItemListener) {
        mMessageItemListener = messageItemListener;
    }

    /**
     * Holders pass the VO they last bound, so the receiver can open or remove that message.
     */
    public interface OnMessageItemListener {
        void onItemClick(BaseVO vo);

        void onItemDelete(BaseVO vo);
    }
}
