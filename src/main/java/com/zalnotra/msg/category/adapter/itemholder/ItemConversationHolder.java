/*
 * Renders a chat conversation card with a title, content text, formatted time, an icon with a
 * conversation placeholder, and an unread-count bubble. The holder is built only through
 * newInstance. bindData must store the ConversationVo before calling the overridden
 * updateBubbleView, because that method reads the field. A delete tap reports onItemDelete and a
 * detail-row tap reports onItemClick, but only when a listener is set.
 */
package com.zalnotra.msg.category.adapter.itemholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.features.RoundFeature;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.widgets.ui.SwipeMenuLayout;
import com.zalnotra.core.view.FontTextView;
import com.zalnotra.msg.category.adapter.itemview.BaseItemView;
import com.zalnotra.msg.category.adapter.vo.ConversationVo;
import com.zalnotra.msg.widget.BubbleView;

public class ItemConversationHolder extends BaseViewHolder implements View.OnClickListener {

    private TUrlImageView mIvMsgIcon;
    private BubbleView mBubbleView;
    private FontTextView mTvMsgTitle;
    private FontTextView mTvMsgTime;
    private FontTextView mTvMsgContent;
    private SwipeMenuLayout mSwipeMenuLayout;

    private ConversationVo mConversationVo;

    public static ItemConversationHolder newInstance(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_msg_card_conversation, parent, false);
        return new ItemConversationHolder(itemView);
    }

    private ItemConversationHolder(View itemView) {
        super(itemView);

        mSwipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
        mIvMsgIcon = itemView.findViewById(R.id.iv_msg_icon);
        mBubbleView = itemView.findViewById(R.id.bubble_view);
        mTvMsgTitle = itemView.findViewById(R.id.tv_msg_title);
        mTvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        mTvMsgContent = itemView.findViewById(R.id.tv_msg_content);

        itemView.findViewById(R.id.tv_delete).setOnClickListener(this);
        itemView.findViewById(R.id.rl_msg_detail).setOnClickListener(this);

        mIvMsgIcon.addFeature(new RoundFeature());
    }

    public void bindData(ConversationVo convo, BaseItemView itemView) {
        mSwipeMenuLayout.quickClose();

        mConversationVo = convo;

        mTvMsgTitle.setText(convo.title);
        mTvMsgContent.setText(convo.content);

        setFormatTime(mTvMsgTime, convo.time);

        // The override below ignores both arguments and reads mConversationVo and mBubbleView,
        // which is why this call comes after the field is assigned.
        updateBubbleView(null, false);

        // The placeholder is set on every bind, before the URL, rather than once in the
        // constructor.
        mIvMsgIcon.setPlaceHoldImageResId(R.drawable.laz_im_default_c2c_icon);
        mIvMsgIcon.setImageUrl(convo.imageUrl);
    }

    @Override
    protected void updateBubbleView(BubbleView bubble, boolean isRead) {

        int unReadNum = mConversationVo.unReadNum;
        if (unReadNum > 0) {
            // style 0 for reminder-enabled conversations, style 1 otherwise
            int bubbleStyle = mConversationVo.isRemind ? 0 : 1;
            String number = unReadNum > 99 ? "99+" : String.valueOf(unReadNum);
            mBubbleView.updateBububleView(false, bubbleStyle, number);
        } else {

            mBubbleView.updateBububleView(true, 0, "");
        }
    }


    @Override
    public void onClick(View v) {
        if (mMessageItemListener == null) {
            return;
        }
        int vid = v.getId();
        // Only the delete view and the detail row register this listener, so the else branch
        // handles the detail row.
        if (vid == R.id.tv_delete) {
            mMessageItemListener.onItemDelete(mConversationVo);
        } else {
            mMessageItemListener.onItemClick(mConversationVo);
        }
    }
}
