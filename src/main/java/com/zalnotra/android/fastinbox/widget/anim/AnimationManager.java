/*
 * Collapses and expands a header of tab views as a RecyclerView scrolls. It keeps the total
 * vertical scroll since the last reset and converts it to a dp value clamped to 100 (fully
 * expanded) through 200 (fully collapsed). A single posted runnable reads that shared dpOffset
 * and, in order, resizes the header, fades and resizes the tab titles, resizes the tab icons and
 * rebinds the tabs. When scrolling stops at the top of the list, or when forceExpand is called,
 * the offset resets and the header returns to the 100 state.
 */
package com.zalnotra.android.fastinbox.widget.anim;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.android.fastinbox.tree.node.SessionVO;
import com.zalnotra.android.fastinbox.widget.MsgHeaderTabView;
import com.zalnotra.android.fastinbox.widget.MsgItemTabView;

import java.util.List;

/**
 * Desc: 消息列表热区页动画控制器
 */
public class AnimationManager extends RecyclerView.OnScrollListener {
    public static final String TAG = "AnimationManager";
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the manager must
     * be built on a thread with a looper, normally the main thread.
     */
    private Handler mHandler = new Handler();
    private final RecyclerView recyclerView;
    private final MsgHeaderTabView headerTabView;
    /**
     * Sum of every dy in pixels since the last reset; it can go negative when the list scrolls up,
     * and the clamp in onScrolled absorbs that.
     */
    private int totalOffset = 0;
    private float density;
    /**
     * Last value passed to onChangeView, from 100 to 200. It starts at 0, so the first onScrolled
     * call always applies a layout.
     */
    private int dpOffset;
    private final int screenWidth;

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // An exception in one step skips the steps after it for this run only.
            try {
                //热区宽高
                changeHeaderViewSize(dpOffset);
                //热区文字
                changeHeaderTextAlpha(dpOffset);
                //热区icon
                changeHeaderIcon(dpOffset);
                //热区平台运营泡泡文案
                changeBubbleText(dpOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public AnimationManager(RecyclerView recyclerView, MsgHeaderTabView headerTabView) {
        Context context = recyclerView.getContext();
        Resources resources = context.getResources();
        density = resources.getDisplayMetrics().density;
        this.screenWidth = resources.getDisplayMetrics().widthPixels;
        this.recyclerView = recyclerView;
        this.headerTabView = headerTabView;
        // Registering here means construction alone is enough for the manager to start reacting to
        // scrolls.
        this.recyclerView.addOnScrollListener(this);
    }

    /**
     * 列表停止滑动时回弹到初始位置
     *
     * @param recyclerView
     * @param newState
     */
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        //列表停止滚动
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            expandHeader(recyclerView);
        }
    }

    /**
     * Unlike expandHeader, this resets the header even when the list is not at its top.
     */
    public void forceExpand(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                totalOffset = 0;
                onChangeView(100);
            }
        });
    }

    private void expandHeader(@NonNull RecyclerView recyclerView) {
        //控制顶部不回弹
        if (recyclerView.canScrollVertically(-1)) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                totalOffset = 0;
                onChangeView(100);
            }
        });
    }

    /**
     * 列表滑动时滚动Header
     *
     * @param recyclerView
     * @param dx
     * @param dy
     */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Example at density 2: a totalOffset of 150px gives 75dp, clamped to 100 (expanded);
        // 250px gives 125; 400px or more gives 200.
        totalOffset += dy;
        //在热区最小高度的基础上增加一个 [0,100]范围的值
        int px = convertPixelToDp(totalOffset);
        if (px <= 100) px = 100;
        else if (px >= 200) {
            px = 200;
        }
        // Skipping unchanged values avoids reposting a layout for scroll steps too small to move
        // the dp value.
        if (px == dpOffset) {
            return;
        }
        onChangeView(px);
    }

    private void onChangeView(int dpOffset) {
        this.dpOffset = dpOffset;
        // Removing before posting coalesces fast scroll events, so only the latest dpOffset is
        // applied.
        mHandler.removeCallbacks(scrollRunnable);
        mHandler.post(scrollRunnable);
    }

    private void changeBubbleText(int dpOffset) {
        try {
            List<SessionVO> sessionList = headerTabView.getSessionList();
            if (sessionList == null || sessionList.size() == 0) {
                return;
            }

            LinearLayout headerTab = headerTabView.getHeaderTab();

            int childCount = headerTab.getChildCount();

            int maxIndex = Math.min(sessionList.size(), childCount);

            for (int i = 0; i < maxIndex; i++) {
                SessionVO sessionVO = sessionList.get(i);
                MsgItemTabView tabView = (MsgItemTabView)headerTab.getChildAt(i);
                // Tabs switch to the collapsed style from 175dp; exceptions here, including a
                // child that is not a MsgItemTabView, are dropped silently.
                if (dpOffset >= 175){
                    tabView.setCollapsedStyle(true);
                }else {
                    tabView.setCollapsedStyle(false);
                }
                //更新Session
                tabView.updateData(sessionVO);
            }

        } catch (Exception e) {

        }
    }

    private void changeHeaderViewSize(int dpOffset) {
        ViewGroup.LayoutParams params = headerTabView.getLayoutParams();
        params.width = getHeaderViewWidth(dpOffset);
        params.height = getHeaderViewHeight(dpOffset);
        headerTabView.setLayoutParams(params);
    }

    /**
     * 根据序列获取热区宽度
     *
     * @param dpOffset
     * @return
     */
    private int getHeaderViewWidth(int dpOffset) {
        if (dpOffset <= 150) return screenWidth;
        else if (dpOffset >= 200) {
            return screenWidth / 2;
        }
        // Linear between 150 and 200: 150 gives the full width, 175 gives 0.75 times screenWidth,
        // and 200 gives half.
        return (int)((2.5 - 0.01 * dpOffset) * screenWidth);
    }


    /**
     * 根据序列获取热区高度
     *
     * @param dpOffset
     * @return
     */
    private int getHeaderViewHeight(int dpOffset) {
        // Example values: 100 gives 80dp, 125 gives 70dp, 150 gives 60dp, 175 gives 55dp and 200
        // gives 50dp.
        if (dpOffset <= 100) return convertDpToPixel(80);
        else if (dpOffset <= 150) {
            return convertDpToPixel((int)(120 - 0.4 * dpOffset));
        } else if (dpOffset <= 200) {
            return convertDpToPixel((int)(90 - 0.2 * dpOffset));
        }
        return convertDpToPixel(50);
    }

    /**
     * 根据序列获取tab文字高度
     *
     * @param dpOffset
     * @return
     */
    private int getItemViewHeight(int dpOffset) {
        if (dpOffset <= 150) return convertDpToPixel(80);
        else if (dpOffset <= 200) {
            // For example, 175 gives (int)(90 - 35) = 55dp.
            return convertDpToPixel((int)(90 - 0.2 * dpOffset));
        }
        return convertDpToPixel(50);
    }

    /**
     * 根据序列获取文字alpha
     *
     * @param dpOffset
     * @return
     */
    private float getAlpha(int dpOffset) {
        float alpha;
        if (dpOffset <= 100) alpha = 1f;
        else if (dpOffset >= 150) {
            alpha = 0f;
        } else {
            //150 -> 0
            //100 -> 1
            alpha = (float)(3 - 0.02 * dpOffset);
        }
        return alpha;
    }

    /**
     * 根据序列获取文字Height
     *
     * @param dpOffset
     * @return
     */
    private int getTitleHeight(int dpOffset) {
        if (dpOffset <= 150) return convertDpToPixel(20);
        else if (dpOffset <= 200) {
            return convertDpToPixel((int)(80 - 0.4 * dpOffset));
        }
        return 0;
    }

    /**
     * 刷新tab 的文本alpha
     *
     * @param dpOffset
     */
    private void changeHeaderTextAlpha(int dpOffset) {
        int childCount = headerTabView.getHeaderTab().getChildCount();
        for (int i = 0; i < childCount; i++) {
            MsgItemTabView itemTabView = (MsgItemTabView)headerTabView.getHeaderTab().getChildAt(i);
            TextView tvTabTitle = itemTabView.getTvTabTitle();
            // Every child of the header tab is cast to MsgItemTabView; any exception is caught by
            // the runnable.
            tvTabTitle.setAlpha(getAlpha(dpOffset));
            ViewGroup.LayoutParams layoutParams = tvTabTitle.getLayoutParams();
            layoutParams.height = getItemViewHeight(dpOffset);
            tvTabTitle.setLayoutParams(layoutParams);
        }
    }

    private void changeHeaderIcon(int dpOffset) {
        int childCount = headerTabView.getHeaderTab().getChildCount();
        int size;
        if (dpOffset <= 150) size = convertDpToPixel(40);
        else if (dpOffset >= 200) {
            size = convertDpToPixel(30);
        } else {
            // Example: 175 gives 35dp; the sizes are 40dp up to 150 and 30dp from 200.
            size = convertDpToPixel((int)(70 - 0.2 * dpOffset));
        }
        for (int i = 0; i < childCount; i++) {
            MsgItemTabView itemTabView = (MsgItemTabView)headerTabView.getHeaderTab().getChildAt(i);
            ImageView ivTabIcon = itemTabView.getIvTabIcon();
            ViewGroup.LayoutParams params = ivTabIcon.getLayoutParams();
            params.width = size;
            params.height = size;
            ivTabIcon.setLayoutParams(params);
        }
    }

    //dp 2 px
    private int convertDpToPixel(int dp) {
        float px = dp * density;
        // The cast truncates, so 45dp at density 2.75 is 123.75 and becomes 123px.
        return (int)px;
    }

    private int convertPixelToDp(int px) {
        float dp = px / density;
        return (int)dp;
    }


}
