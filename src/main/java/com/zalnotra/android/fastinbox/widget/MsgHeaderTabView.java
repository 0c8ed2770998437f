package com.zalnotra.android.fastinbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.fastinbox.tree.node.SessionVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The inbox entrances as a row of equal-width MsgItemTabViews.
 */
public class MsgHeaderTabView extends FrameLayout{
  private static final String TAG = "MsgHeaderTabView";
  private LinearLayout mLlHeader;
  private List<SessionVO> mTabSessionList = new ArrayList<>();

  public MsgHeaderTabView(@NonNull Context context) {
    this(context, null);
  }

  public MsgHeaderTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs,0);
  }

  public MsgHeaderTabView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View view = LayoutInflater.from(getContext()).inflate(
            R.layout.header_tab_view, this, true);
    mLlHeader = view.findViewById(R.id.ll_header);
  }

  /** Shows one tab per entrance; the row is rebuilt when the number of entrances changes. */
  public void showTab(List<SessionVO> sessionList) {
    try {
      mTabSessionList.clear();
      if (sessionList != null) {
        mTabSessionList.addAll(sessionList);
      }
      int size = mTabSessionList.size();
      if (mLlHeader.getChildCount() != size) {
        mLlHeader.removeAllViews();
        for (int i = 0; i < size; i++) {
          mLlHeader.addView(new MsgItemTabView(getContext()), createParams());
        }
      }
      for (int i = 0; i < size; i++) {
        ((MsgItemTabView) mLlHeader.getChildAt(i)).updateData(mTabSessionList.get(i));
      }
    } catch (Throwable e) {
      LLog.e(TAG, "showTab error", e);
    }
  }

  /** Whether any entrance has unread messages. */
  public boolean canClearAll() {
    for (SessionVO session : mTabSessionList) {
      if (session != null && session.getNonReadNumber() > 0) {
        return true;
      }
    }
    return false;
  }

  private LinearLayout.LayoutParams createParams() {
    // Zero width with weight 1 shares the row width equally.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    params.weight = 1;
    return params;
  }

  public LinearLayout getHeaderTab(){
    return mLlHeader;
  }

  /**
   * Returns the live list, which the next showTab clears and refills.
   */
  public List<SessionVO> getSessionList() {
    return mTabSessionList;
  }
}
