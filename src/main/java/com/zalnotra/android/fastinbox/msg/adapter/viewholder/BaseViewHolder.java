/*
 * Base for the inbox row holders. Each subclass binds one MessageVO subtype through bindData and
 * reports taps through the optional OnMessageItemListener. The helpers format times, set unread
 * bubbles and build a rounded-corner image feature from the item view's context.
 */
package com.zalnotra.android.fastinbox.msg.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.android.fastinbox.widget.MsgBubbleView;
import com.zalnotra.android.uikit.features.RoundRectFeature;
import com.zalnotra.msg.utils.DateFormatHelper;
import com.zalnotra.msg.utils.ImageUtils;

public abstract class BaseViewHolder<DATA extends MessageVO> extends RecyclerView.ViewHolder
        implements View.OnClickListener{

    /**
     * Set by setMessageItemListener and may be null; the holders here check it before dispatching.
     */
    protected OnMessageItemListener mMessageItemListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(DATA data);

    protected int getColor(@ColorRes int idRes) {
        return itemView.getContext().getResources().getColor(idRes);
    }

    protected void setFormatTime(TextView tv, long t) {
        tv.setText(DateFormatHelper.getInstance().getConvertor().convert(t));
    }

    /**
     * The holders here pass the message's getRead() value as unRead.
     */
    protected void updateBubbleView(MsgBubbleView bubbleView, int unRead){
        bubbleView.updateBububleView(unRead, 1, "");
    }

    /**
     * Reads laz_msg_round_rect_radius as a pixel offset, so the radius follows screen density. A
     * new feature is built on each call.
     */
    protected RoundRectFeature getRoundRectFecture() {
        int radius = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.laz_msg_round_rect_radius);
        return ImageUtils.getRoundRectFeature(itemView.getContext(), radius);
    }

    public void setMessageItemListener(OnMessageItemListener mMessageItemListener) {
        this.mMessageItemListener = mMessageItemListener;
    }

    /**
     * The holders here send delete taps to onItemDelete and detail-area taps to onItemClick, each
     * with the last bound message.
     */
    public interface OnMessageItemListener {
        void onItemClick(MessageVO messageVO);

        void onItemDelete(MessageVO messageVO);
    }
}
