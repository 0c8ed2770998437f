/*
 * Shows a row of ItemTabView children inside a LinearLayout, one for each session in the list it
 * is given except the first. notifyTabSessionList copies that list and reconciles the children by
 * index, reusing, adding or removing views. AnimationManager reads getHeaderTab and
 * getTabSessionList and relies on child i matching list entry i.
 */
package com.zalnotra.msg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableList;

import com.oblaren.reseller.R;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;

import java.util.ArrayList;
import java.util.List;

public class HeaderTabView extends FrameLayout{
  private static final String TAG = "HeaderTabView";
  /**
   * The row container found in the inflated layout; every child is expected to be an ItemTabView.
   */
  private LinearLayout mLlHeader;
  /**
   * Owned by this view and refilled on each notify. getTabSessionList returns this same instance,
   * so holders see later refills.
   */
  private List<TabSessionVO> mTabSessionList = new ArrayList<>();

  public HeaderTabView(@NonNull Context context) {
    this(context, null);
  }

  public HeaderTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs,0);
  }

  public HeaderTabView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View view = LayoutInflater.from(getContext()).inflate(
            R.layout.header_tab_view, this, true);
    mLlHeader = view.findViewById(R.id.ll_header);
  }

  public void notifyTabSessionList(ObservableList<TabSessionVO> tabSessionList){
    try {
      mTabSessionList.clear();
      if( tabSessionList != null &&  ! tabSessionList.isEmpty()){
        // Index 0 is dropped, so a list of 5 sessions yields 4 tabs. A null or empty list leaves
        // no tabs.
        mTabSessionList.addAll(tabSessionList.subList(1, tabSessionList.size()));
      }
      int childCount = mLlHeader.getChildCount();
      int size = mTabSessionList.size();
      for(int i = 0; i < size; i++){
        ItemTabView child;
        // Existing children are updated by index; missing ones are created and surplus ones
        // removed, so the row matches the current list.
        if(i >= childCount){
          child = new ItemTabView(getContext());
          mLlHeader.addView(child, createParams());
        }else{
          child = (ItemTabView) mLlHeader.getChildAt(i);
        }
        child.updateData(mTabSessionList.get(i));
      }
      // For example, 6 existing children and 4 sessions remove the children at indexes 4 and 5.
      if(childCount > size){
        mLlHeader.removeViews(size, childCount - size);
      }
    }catch (Throwable e){
      LLog.e(TAG, "notifyTabSessionList error",e);
    }
  }

  /**
   * Zero width with weight 1 gives every tab an equal share of the row width.
   */
  private LinearLayout.LayoutParams createParams() {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    params.weight = 1;
    return params;
  }

  public LinearLayout getHeaderTab(){
    return mLlHeader;
  }

  public List<TabSessionVO> getTabSessionList() {
    return mTabSessionList;
  }
}
