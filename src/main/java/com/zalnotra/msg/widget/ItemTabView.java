/*
 * One header tab, showing an icon, a title and an unread-count bubble. updateData stores the
 * session and renders all three. A click opens the category activity for that session and sends a
 * tracking event. AnimationManager sets collapsedStyle and then calls updateData, so the bubble
 * style changes only on that redraw.
 */
package com.zalnotra.msg.widget;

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
import com.zalnotra.msg.category.MsgCategoryCenterActivity;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;
import com.zalnotra.msg.track.MessageListTrackUtils;

public class ItemTabView  extends FrameLayout implements View.OnClickListener {

  private TUrlImageView mIvTabIcon;
  private FontTextView mTvTabTitle;
  private BubbleView mBubbleView;
  private TabSessionVO mTabSessionVO;
  /**
   * Read only by showNonreadNum; setting it has no visible effect until the next updateData.
   */
  private boolean collapsedStyle = false;
  public ItemTabView(@NonNull Context context, @Nullable AttributeSet attrs,
                     int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View view = LayoutInflater.from(getContext()).inflate(
            R.layout.item_msg_child_tab_session, this, true);
    mIvTabIcon = view.findViewById(R.id.iv_tab_icon);
    mTvTabTitle = view.findViewById(R.id.tv_tab_title);
    mBubbleView = view.findViewById(R.id.bubble_view);
    // With attachToRoot true, inflate returns this view, so the whole tab is clickable.
    view.setOnClickListener(this);

  }
  public ItemTabView(@NonNull Context context) {
    this(context, null);
  }

  public ItemTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs,0);
  }


  public void updateData(TabSessionVO tabSessionVO) {
    if(tabSessionVO == null){
      return;
    }
    this.mTabSessionVO = tabSessionVO;
    String iconUrl = tabSessionVO.iconUrl;
    // An empty URL clears the icon, so a reused tab does not keep another tab's image.
    if(!TextUtils.isEmpty(iconUrl)){
      mIvTabIcon.setImageUrl(iconUrl);
    }else{
      mIvTabIcon.setImageUrl(null);
    }
    mTvTabTitle.setText(tabSessionVO.title);
    showNonreadNum(tabSessionVO);
  }

  private void showNonreadNum(TabSessionVO tabSessionVO) {
    // parseInt throws on an empty or non-numeric count. HeaderTabView and AnimationManager wrap
    // their calls in catch blocks, and AnimationManager skips empty counts.
    int nonreadNum = Integer.parseInt(tabSessionVO.nonReadNum);
    boolean isEmpty = false;
    if(nonreadNum <= 0){
      isEmpty = true;
    }
    String nonReadNum ;
    // A count of 150 is shown as "99+". Counts of zero or below mark the bubble as empty but still
    // pass the original text.
    if(nonreadNum > 99){
      nonReadNum = "99+";
    }else{
      nonReadNum = tabSessionVO.nonReadNum;
    }
    // Style 0 is used only when the session has isRemind set and the tab is not collapsed; every
    // other case uses style 1.
    int style = 0;
    if (!mTabSessionVO.isRemind) {
      style = 1;
    }
    if(collapsedStyle){
      style = 1;
    }
    mBubbleView.updateBububleView(isEmpty, style , nonReadNum);
  }

  @Override
  public void onClick(View v) {
    try {
      // mTabSessionVO is null until the first updateData. Any exception from launching or tracking
      // is printed rather than propagated.
      MsgCategoryCenterActivity.launchActivity(v.getContext(), mTabSessionVO);
      MessageListTrackUtils.sendTabChannelTrack(mTabSessionVO);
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

  public BubbleView getBubbleView(){
    return mBubbleView;
  }

  public void setCollapsedStyle(boolean collapsedStyle){
    this.collapsedStyle = collapsedStyle;
  }
}
