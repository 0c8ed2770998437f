package com.zalnotra.android.fastinbox.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.view.FontTextView;
import com.zalnotra.android.fastinbox.msg.LazMsgCenterActivity;
import com.zalnotra.android.fastinbox.tree.node.SessionVO;

/**
 * One inbox entrance with an icon, a title and an unread bubble. A click opens its list.
 */
public class MsgItemTabView  extends FrameLayout implements View.OnClickListener {

  private TUrlImageView mIvTabIcon;
  private FontTextView mTvTabTitle;
  private MsgBubbleView mBubbleView;
  private SessionVO mSessionVO;
  private boolean collapsedStyle = false;
  public MsgItemTabView(@NonNull Context context, @Nullable AttributeSet attrs,
                     int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View view = LayoutInflater.from(getContext()).inflate(
            R.layout.item_msg_child_tab_session, this, true);
    mIvTabIcon = view.findViewById(R.id.iv_tab_icon);
    mTvTabTitle = view.findViewById(R.id.tv_tab_title);
    mBubbleView = view.findViewById(R.id.bubble_view);
    view.setOnClickListener(this);

  }
  public MsgItemTabView(@NonNull Context context) {
    this(context, null);
  }

  public MsgItemTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs,0);
  }


  public void updateData(SessionVO tabSessionVO) {
    // A null session leaves the previous data in place.
    if(tabSessionVO == null){
      return;
    }
    this.mSessionVO = tabSessionVO;
    String iconUrl = tabSessionVO.getIconUrl();
    // An empty URL clears the icon, so a reused tab does not keep another tab's image.
    if(!TextUtils.isEmpty(iconUrl)){
      mIvTabIcon.setImageUrl(iconUrl);
    }else{
      mIvTabIcon.setImageUrl(null);
    }
    mTvTabTitle.setText(tabSessionVO.getTitle());
    showNonreadNum(tabSessionVO);
  }

  private void showNonreadNum(SessionVO tabSessionVO) {
    int nonreadNum = tabSessionVO.getNonReadNumber();
    // A count of 120 shows as "99+".
    String nonReadNum = nonreadNum > 99 ? "99+" : String.valueOf(nonreadNum);
    // Style 0 applies only to a reminding entrance in the expanded state; every other case gets 1.
    int style = 0;
    if (!mSessionVO.isRemind() || collapsedStyle) {
      style = 1;
    }
    mBubbleView.updateBububleView(nonreadNum <= 0 ? 1 : 0, style, nonReadNum);
  }

  @Override
  public void onClick(View v) {
    try {
      // mSessionVO stays null until updateData has run; failures here are only printed.
      LazMsgCenterActivity.launchActivity(v.getContext(), mSessionVO);
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  public ImageView getIvTabIcon() {
    return mIvTabIcon;
  }

  public TextView getTvTabTitle() {
    return mTvTabTitle;
  }

  /**
   * Takes effect on the next updateData, not immediately.
   */
  public void setCollapsedStyle(boolean collapsedStyle){
    this.collapsedStyle = collapsedStyle;
  }
}
