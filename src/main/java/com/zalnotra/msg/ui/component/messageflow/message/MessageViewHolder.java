/*
 * Holds the views of one chat message row, plus helpers to set them by id. The constructor looks
 * up a fixed set of ids, and any field stays null when the inflated layout lacks that id. getView
 * searches from the item view and caches hits in a SparseArray created on first use. Every setter
 * returns the holder so calls can be chained. setText, setTextValueIfEmptyGone and setVisibility
 * skip a missing view, while the other setters require the view to exist.
 */
package com.zalnotra.msg.ui.component.messageflow.message;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;

public class MessageViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Generic payload slot that this class never sets or reads.
     */
    public T content;
    public View tvContent;
    public TextView tvSendTime;
    public TextView tvUserName;
    public MessageUrlImageView ivAvatarView;
    public ViewStub stateStub;
    public View tvSendFail;
    public ProgressBar pbSending;
    public ViewGroup tvSenderLayout;
    public TextView tvSenderName;
    public TextView tvDescContent;
    public View tvBaseDivider;
    public View tvBaseBottomDividerBig;
    public View tvBaseBottomDividerSmall;
    public RelativeLayout rlQAndARootRight;
    public ImageView ivQAndAIconLeft;
    public ImageView ivQAndAIconRight;
    public ViewGroup viewParent;


    /**
     * Left, right and no-sender layouts contain different subsets of these ids, so callers must
     * null-check the fields their layout may lack.
     */
    public MessageViewHolder(View itemView) {
        super(itemView);
        tvContent = itemView.findViewById(R.id.tv_chatcontent);
        tvSendTime = itemView.findViewById(R.id.tv_sendtime);
        ivAvatarView = itemView.findViewById(R.id.iv_userhead);
        tvUserName = itemView.findViewById(R.id.tv_user_name);
        stateStub = itemView.findViewById(R.id.state_stub);
        tvSenderLayout = itemView.findViewById(R.id.sender_info_layout);
        tvSenderName = itemView.findViewById(R.id.sender_name);
        tvDescContent = itemView.findViewById(R.id.tv_chatdesc);
        tvBaseDivider = itemView.findViewById(R.id.tv_base);
        tvBaseBottomDividerBig = itemView.findViewById(R.id.tv_base_bottom_big);
        tvBaseBottomDividerSmall = itemView.findViewById(R.id.tv_base_bottom_small);
        rlQAndARootRight = itemView.findViewById(R.id.rl_QandARoot_right);
        ivQAndAIconRight = itemView.findViewById(R.id.icon_QandARoot_right);
        ivQAndAIconLeft = itemView.findViewById(R.id.icon_QandARoot_left);
        // The item view must be a ViewGroup, or this cast throws ClassCastException.
        viewParent = (ViewGroup) itemView;

    }

    /**
     * 按ViewId缓存已查找的View
     */
    private SparseArray<View> mViews;

    /**
     * 根据ViewId来获取对应View
     */
    public <T extends View> T getView(int viewId) {

        if (mViews == null) {
            mViews = new SparseArray<View>();
        }
        // A failed lookup stores null, which reads back as a miss, so an absent id is searched
        // again on every call.
        View view = mViews.get(viewId);
        if (null == view) {
            view = getConvertView().findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type throws ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    /**
     * 返回这个Item的convertView
     */
    public View getConvertView() {
        // The root that getView searches from.
        return viewParent;
    }

    public MessageViewHolder setText(int viewId,String text){
        TextView view=getView(viewId);
        if(view!=null){
            view.setText(text);
        }
        return this;
    }

    /**
     * null or "" hides the view, while "Hi" shows it with that text. Both branches set visibility,
     * so a recycled row that was hidden comes back correctly.
     */
    public MessageViewHolder setTextValueIfEmptyGone(int viewId,String text){
        TextView view=getView(viewId);
        if(view!=null){
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(text);
            }
        }
        return this;
    }

    /**
     * Overload resolution picks the most specific type: a SpannableString argument goes to the
     * SpannableString version and a plain String to the String one. All of them end in the same
     * setText.
     */
    public MessageViewHolder setText(int viewId,CharSequence text){
        TextView view=getView(viewId);
        if(view!=null){
            view.setText(text);
        }
        return this;
    }

    public MessageViewHolder setText(int viewId,SpannableString text){
        TextView view=getView(viewId);
        if(view!=null){
            view.setText(text);
        }
        return this;
    }

    /**
     * res is a string resource id, resolved by the TextView.
     */
    public MessageViewHolder setText(int viewId,int res){
        TextView view=getView(viewId);
        if(view!=null){
            view.setText(res);
        }
        return this;
    }

    /**
     * The view must exist and be a MessageUrlImageView.
     */
    public MessageViewHolder setImageUrl(int viewId,String url){
        MessageUrlImageView view=getView(viewId);
        view.setImageUrl(url);
        return this;
    }

    public MessageViewHolder  setBackgroundColor(int viewId,int color){
        View view=getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }


    public MessageViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }


    public MessageViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public MessageViewHolder setAlpha(int viewId, float value) {
        getView(viewId).setAlpha(value);
        return this;
    }

    public MessageViewHolder setVisibility(int viewId, int visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible);
        }
        return this;
    }

    public MessageViewHolder setTypeface(int viewId,Typeface typeface){
        TextView view=getView(viewId);
        view.setTypeface(typeface);
        // The subpixel flag is OR-ed in, so the existing paint flags are kept.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public MessageViewHolder setTag(int viewId,Object tag){
        View view=getView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * Android requires key to be an application resource id, and any other key throws
     * IllegalArgumentException.
     */
    public MessageViewHolder setTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    public MessageViewHolder setChecked(int viewId,boolean checked){
        // The view must implement Checkable, or the cast fails.
        Checkable view=getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public MessageViewHolder setOnClickListener(int viewId, View.OnClickListener listener){
        View view=getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public MessageViewHolder setOnLongClickListener(int viewId,View.OnLongClickListener listener){
        View view=getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }
    public MessageViewHolder setSelected(int viewId, boolean selected) {
        View view = getView(viewId);
        view.setSelected(selected);
        return this;
    }

    /**
     * The view's layout params must be MarginLayoutParams, and they are changed in place rather
     * than replaced.
     */
    public MessageViewHolder setMargins(int viewId, int left, int top, int right, int bottom) {
        View view = getView(viewId);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        marginLayoutParams.setMargins(left, top, right, bottom);
        return this;
    }
}
