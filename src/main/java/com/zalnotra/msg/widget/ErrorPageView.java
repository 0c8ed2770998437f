/*
 * A full-frame error page, inflated with a title text and a "start shopping" button. The public
 * setters pass straight through to those two child views, which initView looks up during
 * construction.
 */
package com.zalnotra.msg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.core.view.FontTextView;

public class ErrorPageView extends FrameLayout {

  private FontTextView mTitle;
  private FontTextView mStartShopping;
  public ErrorPageView(@NonNull Context context) {
    this(context, null);
  }

  public ErrorPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs,0);
  }

  public ErrorPageView(@NonNull Context context, @Nullable AttributeSet attrs,
                         @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Runs from every constructor, because the setters below dereference mTitle and mStartShopping.
   */
  private void initView() {
    View view = LayoutInflater.from(getContext()).inflate(
        R.layout.error_page_view_layout, this, true);
    mTitle = view.findViewById(R.id.title);
    mStartShopping = view.findViewById(R.id.start_shopping);
  }

  public void setTitle(String titleName){
    mTitle.setText(titleName);
  }

  public void setStartShoppingListener(OnClickListener clickListener){
    mStartShopping.setOnClickListener(clickListener);
  }

  public void setStartShoppingVisibility(int visibility){
    mStartShopping.setVisibility(visibility);
  }

  /**
   * Hides the button and removes it from layout with GONE.
   */
  public void resetVisibility(){
    mStartShopping.setVisibility(GONE);
  }
}
