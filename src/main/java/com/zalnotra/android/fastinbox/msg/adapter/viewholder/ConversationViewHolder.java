/*
 * Binds a ConversationBO to one swipeable row of a RecyclerView list: title, content, formatted
 * send time, an avatar image and an unread bubble. The holder is built only through newInstance,
 * which inflates the row layout. bindData then stores the item in mConversationBO, so the later
 * click handler reports whichever item is bound at click time. Delete and detail taps both go to
 * the base class listener, and nothing happens while no listener is set.
 */
package com.zalnotra.android.fastinbox.msg.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.R;
import com.zalnotra.android.fastinbox.msg.adapter.bo.ConversationBO;
import com.zalnotra.android.fastinbox.widget.MsgBubbleView;
import com.zalnotra.android.uikit.features.RoundFeature;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.widgets.ui.SwipeMenuLayout;
import com.zalnotra.core.view.FontTextView;

public class ConversationViewHolder extends BaseViewHolder<ConversationBO> {

    private SwipeMenuLayout mSwipeMenuLayout;
    private TUrlImageView mIvMsgIcon;
    private MsgBubbleView mBubbleView;
    private FontTextView mTvMsgTitle;
    private FontTextView mTvMsgTime;
    private FontTextView mTvMsgContent;

    /**
     * Item currently bound. updateBubbleView and onClick read it, so bindData must set it before
     * either runs.
     */
    private ConversationBO mConversationBO;

    public static ConversationViewHolder newInstance(Context context, ViewGroup parent){
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.laz_msg_recycler_item_conversation, parent, false);
        return new ConversationViewHolder(view);
    }

    private ConversationViewHolder(View view){
        super(view);
        mSwipeMenuLayout = view.findViewById(R.id.swipe_menu_layout);
        mIvMsgIcon = view.findViewById(R.id.iv_msg_icon);
        mBubbleView = view.findViewById(R.id.bubble_view);
        mTvMsgTitle = view.findViewById(R.id.tv_msg_title);
        mTvMsgTime = view.findViewById(R.id.tv_msg_time);
        mTvMsgContent = view.findViewById(R.id.tv_msg_content);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        view.findViewById(R.id.rl_msg_detail).setOnClickListener(this);

        mIvMsgIcon.addFeature(new RoundFeature());
    }

    @Override
    public void bindData(ConversationBO conversationBO) {
        // Holders are reused for other rows, so the swipe menu is reset on every bind before new
        // data is shown.
        mSwipeMenuLayout.quickClose();
        mConversationBO = conversationBO;
        mTvMsgTitle.setText(conversationBO.title);
        mTvMsgContent.setText(conversationBO.content);
        setFormatTime(mTvMsgTime, conversationBO.getSendTime());
        updateBubbleView();
        mIvMsgIcon.setPlaceHoldImageResId(R.drawable.laz_im_default_c2c_icon);
        mIvMsgIcon.setImageUrl(conversationBO.imageUrl);
    }

    /**
     * Counts above 99 are capped, e.g. 150 shows "99+" and 7 shows "7". The second argument is 1
     * unless isRemind is set. A count of zero or below takes the other branch with an empty label.
     */
    private void updateBubbleView(){
        int unReadNum = mConversationBO.unReadNum;
        if(unReadNum > 0){
            boolean isNormal = !mConversationBO.isRemind;
            String showNum = (unReadNum > 99) ? "99+" : String.valueOf(unReadNum);
            mBubbleView.updateBububleView(0, isNormal ? 1 : 0, showNum);
        }else{
            mBubbleView.updateBububleView(1, 0, "");
        }
    }

    @Override
    public void onClick(View view) {
        if(mMessageItemListener == null){
            return;
        }
        if(view.getId() == R.id.tv_delete){
            mMessageItemListener.onItemDelete(mConversationBO);
        }else{
            mMessageItemListener.onItemClick(mConversationBO);
        }
    }
}
