/*
 * Collapses and expands a tab header as a RecyclerView scrolls. onScrolled adds up the vertical
 * pixel offset, converts it to dp and clamps it to 100..200. When the clamped value changes, one
 * runnable is posted that resizes the header, fades and shrinks the titles, shrinks the icons and
 * switches the bubble style. When scrolling settles at the top, expandHeader resets the offset and
 * applies 100, the fully expanded state. The dpOffset field is shared: the runnable reads it when
 * it runs, not when it is posted.
 */
package com.zalnotra.msg.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.category.adapter.vo.TabSessionVO;

import java.util.List;

public class AnimationManager extends RecyclerView.OnScrollListener {
  public static final String TAG = "AnimationManager";

  /**
   * The list whose scrolling drives the animation; the constructor registers this object as its
   * scroll listener.
   */
  private final RecyclerView recyclerView;
  private final HeaderTabView headerTabView;
  private float density;
  /**
   * Built with the no-argument constructor, so it posts to the looper of the thread that creates
   * this manager.
   */
  private Handler mHandler = new Handler();
  private final int screenWidth;
  /**
   * Running sum of dy in pixels since the last reset; scrolling up subtracts. Only expandHeader
   * resets it.
   */
  private int totalOffset = 0;
  /**
   * Last clamped dp value handed to onChangeView; scrollRunnable reads it at run time.
   */
  private int dpOffset;

  public AnimationManager(final RecyclerView recyclerView, HeaderTabView headerTabView){
    this.recyclerView = recyclerView;
    this.headerTabView = headerTabView;
    final Context context = recyclerView.getContext();
    Resources res = context.getResources();
    density = res.getDisplayMetrics().density;
    screenWidth = res.getDisplayMetrics().widthPixels;
    recyclerView.addOnScrollListener(this);
  }
  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    // Only the idle state can re-expand, so the header does not snap open in the middle of a fling
    // or drag.
    if(newState == RecyclerView.SCROLL_STATE_IDLE){
      expandHeader(recyclerView);
    }
  }

  private void expandHeader(RecyclerView recyclerView) {
    // A value of true means content remains above, so the list is not at the top and the header
    // keeps its current size.
    if(recyclerView.canScrollVertically(-1)){
      return;
    }
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        // Zeroing the sum makes later onScrolled calls count from the top again, which matches the
        // expanded state applied next.
        totalOffset = 0;
        onChangeView(100);
      }
    });

  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    totalOffset += dy;
    // The local variable shadows the field. With density 2.0, a totalOffset of 300 px gives 150
    // dp.
    int dpOffset = convertPixelToDp(totalOffset);
    // The clamp keeps every later calculation within 100..200. For example, 40 dp becomes 100 and
    // 260 becomes 200.
    if(dpOffset <= 100){
      dpOffset = 100;
    }else if(dpOffset >= 200){
      dpOffset = 200;
    }
    // Skips redundant layout passes when the scroll moves less than one clamped dp step.
    if(dpOffset == this.dpOffset){
      return;
    }

    onChangeView(dpOffset);
  }

  private void onChangeView(int dpOffset){
    this.dpOffset = dpOffset;
    // Removing the pending runnable before posting keeps at most one in the queue. It then applies
    // whichever dpOffset was stored last.
    mHandler.removeCallbacks(scrollRunnable);
    mHandler.post(scrollRunnable);

  }

  private Runnable scrollRunnable = new Runnable() {
    @Override
    public void run() {
      try {
        changeHeaderViewSize(dpOffset);
        changeHeaderTextAlpha(dpOffset);
        changeHeaderIcon(dpOffset);
        changeBubbleText(dpOffset);
      }catch (Exception e){
        e.printStackTrace();
      }
    }
  };

  /**
   * Child i of the header row is paired with entry i of the tab list, because HeaderTabView keeps
   * them the same length. Tabs with an empty unread count are skipped. At 175 dp or more the
   * bubble switches to the collapsed style, and updateData redraws it. Any exception is swallowed.
   */
  private void changeBubbleText(int dpOffset) {
    try {
      List<TabSessionVO> tabSessionList = headerTabView.getTabSessionList();
      if(tabSessionList == null || tabSessionList.size() == 0){
        return;
      }
      LinearLayout headerTab = headerTabView.getHeaderTab();
      int childCount  = headerTab.getChildCount();
      for(int i = 0; i < childCount; i++){
        TabSessionVO tabSessionVO = tabSessionList.get(i);
        if(TextUtils.isEmpty(tabSessionVO.nonReadNum)){
          continue;
        }
        ItemTabView itemTabView = (ItemTabView) headerTab.getChildAt(i);
        if(dpOffset >= 175){
          itemTabView.setCollapsedStyle(true);
        }else {
          itemTabView.setCollapsedStyle(false);
        }
        itemTabView.updateData(tabSessionVO);
      }
    }catch(Exception e){

    }
  }

  private void changeHeaderViewSize(int dpOffset) {
    ViewGroup.LayoutParams layoutParams = headerTabView.getLayoutParams();
    int realWidth = getHeaderViewWidth(dpOffset);
    layoutParams.width = realWidth;
    int realHeight = getHeaderViewHeight(dpOffset);
    layoutParams.height = realHeight;
    headerTabView.setLayoutParams(layoutParams);
  }

  /**
   * Full width up to 150 dp and half width from 200. Between them the width falls linearly: at 175
   * it is screenWidth * (2.5 - 1.75) = 0.75 of the screen.
   */
  private int getHeaderViewWidth(int dpOffset) {
    if(dpOffset <= 150){
      return screenWidth;
    }else if(dpOffset >= 200){
      return screenWidth/2;
    }
    return (int)(screenWidth * (2.5 - 0.01 * dpOffset));
  }

  /**
   * Height in dp: 80 at 100, then 120 - 0.4x down to 60 at 150, then 90 - 0.2x down to 50 at 200.
   * For example, 125 gives 70 dp.
   */
  private int getHeaderViewHeight(int dpOffset){
    if(dpOffset <= 100){
      return convertDpToPixel(80);
    }else if(dpOffset <= 150){
      return convertDpToPixel((int)(120 - 0.4 * dpOffset));
    }else if(dpOffset <= 200){
      return convertDpToPixel((int)(90 - 0.2 * dpOffset));
    }else{
      return convertDpToPixel(50);
    }
  }

  /**
   * Title height in dp: 80 up to 150, then 90 - 0.2x, so 151 gives 59 and 175 gives 55.
   */
  private int getItemViewHeight(int dpOffset){
    if(dpOffset <= 150){
      return convertDpToPixel(80);
    }else if(dpOffset <= 200){
      return convertDpToPixel((int)(90 - 0.2 * dpOffset));
    }else{
      return convertDpToPixel(50);
    }
  }


  /**
   * Fully opaque at 100, transparent from 150. Between them alpha is 3 - 0.02x, so 125 gives 0.5.
   */
  private float getAlpha(int dpOffset){
    if(dpOffset <= 100){
      return 1.0f;
    }else if(dpOffset >= 150){
      return 0;
    }else{
      return (float) (3.0f - 0.02 * dpOffset);
    }
  }

  private int getTitleHeight(int dpOffset){
    if(dpOffset <= 150){
      return convertDpToPixel(20);
    }else if(dpOffset <= 200){
      return convertDpToPixel((int)(80 - 0.4 * dpOffset));
    }else{
      return 0;
    }
  }
  /**
   * Applies getAlpha and getItemViewHeight to the title of every tab in the row.
   */
  private void changeHeaderTextAlpha(int dpOffset){
    int childCount  = headerTabView.getHeaderTab().getChildCount();
    for(int i = 0; i < childCount; i++){
      ItemTabView itemTabView = (ItemTabView) headerTabView.getHeaderTab().getChildAt(i);
      TextView itemTitle = itemTabView.getTvTabTitle();
      itemTitle.setAlpha(getAlpha(dpOffset));
      ViewGroup.LayoutParams layoutParams = itemTitle.getLayoutParams();
      layoutParams.height = getItemViewHeight(dpOffset);
      itemTitle.setLayoutParams(layoutParams);
    }
  }

  /**
   * Icon side in dp is 40 up to 150 and 30 from 200. Between them it is 70 - 0.2x, so 175 gives
   * 35.
   */
  private void changeHeaderIcon(int dpOffset){
    int childCount  = headerTabView.getHeaderTab().getChildCount();
    int iconSize;
    if(dpOffset <= 150){
      iconSize = convertDpToPixel(40);
    }else if(dpOffset >= 200){
      iconSize= convertDpToPixel(30);
    }else{
      iconSize = convertDpToPixel((int)(70 - 0.2 * dpOffset));
    }
    for(int i = 0; i < childCount; i++){
      ItemTabView itemTabView = (ItemTabView) headerTabView.getHeaderTab().getChildAt(i);
      ImageView ivIcon = itemTabView.getIvTabIcon();
      ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
      layoutParams.width = iconSize;
      layoutParams.height = iconSize;
      ivIcon.setLayoutParams(layoutParams);
    }
  }

  /**
   * 像素转换成dp
   **/
  private int convertPixelToDp(int pix) {
    // The cast truncates toward zero. With density 2.75, 100 px gives 36 dp.
    return (int) (pix / density);
  }

  /**
   * dp转换成像素
   */
  private int convertDpToPixel(int dp) {
    // Also truncates: 25 dp at density 1.5 gives 37 px.
    return (int) (dp * density);

  }
}
