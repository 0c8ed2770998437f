/*
 * Splits a flat list of ExtendVO items into ViewPager pages of eight, each page a FrameLayout
 * holding a four-column, two-row GridView sized to the keyboard-height area minus the indicator.
 * The page count is the ceiling of size / 8 and is recomputed by setData. Each page's grid gets
 * either the shared adapter from setAdapter, with its data replaced by that page's sublist, or a
 * new InnerExtendIconAdapter. A tap is mapped back to its index in the full list and passed to the
 * listener. Pages built since the last notifyDataSetChanged report themselves as unchanged, and
 * all others are rebuilt.
 */
package com.taobao.message.opensdk.component.panel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.oblaren.reseller.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.component.panel.model.ExtendVO;
import com.taobao.message.opensdk.util.DisplayUtil;
import com.taobao.message.opensdk.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *ExtendPageAdapter
 */
public class ExtendPageAdapter extends PagerAdapter {

    public static final String TAG = "ExtendPageAdapter";

    /**
     * Eight cells per page, which is the four columns times two rows that instantiateItem lays
     * out.
     */
    public static final int EXTEND_TOOL_PAGE_SIZE = 8;

    private Context mContext;
    private int mCount = 0;
    private final int mWidth;
    private final int mHeight;
    private List<ExtendVO> mData = new ArrayList<>();
    private ExtendIconAdapter mAdapter;
    /**
     * Keys are the page views returned by instantiateItem, each mapped to -1, which is
     * PagerAdapter.POSITION_UNCHANGED; views not in the map report POSITION_NONE.
     */
    private Map<Object, Integer> changedMap = new HashMap<>();
    private OnExtendToolselectedListener mListener;

    public ExtendPageAdapter(@NonNull final Context context, @NonNull List<ExtendVO> data, OnExtendToolselectedListener onExtendToolselectedListener) {
        mContext = context;
        this.mData = data;
        this.mListener = onExtendToolselectedListener;
        // Ceiling division, so 9 items give 9 / 8.0 = 1.125 and 2 pages, and 0 items give 0 pages.
        mCount = (int) Math.ceil(data.size() / (EXTEND_TOOL_PAGE_SIZE * 1.0));
        // Vertical room for the grid, which calGridBetween divides into row gaps.
        mHeight = (int) (UiUtils.getKeyBoardHeight() - mContext.getResources().getDimension(R.dimen.exp_indicator_h));
        mWidth = DisplayUtil.getScreenWidth();
    }

    public void setData(List<ExtendVO> data) {
        this.mData = data;
        // No notify happens here, so the caller must call notifyDataSetChanged for the pages to be
        // rebuilt with the new list.
        mCount = (int) Math.ceil(data.size() / (EXTEND_TOOL_PAGE_SIZE * 1.0));
    }

    @Override
    public int getItemPosition(Object object){
        Integer rc = changedMap.get(object);
        if (rc != null){
            return Integer.valueOf(rc);
        }
        return POSITION_NONE;
    }

    public void setAdapter(ExtendIconAdapter adapter) {
        if (adapter != null) {
            this.mAdapter = adapter;
        }
    }

    public @NonNull
    List<ExtendVO> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public void notifyDataSetChanged() {
        // Emptying the map first makes every existing page report POSITION_NONE, so the ViewPager
        // destroys and re-creates all of them.
        changedMap.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object returned by instantiateItem is the page view itself.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        MessageLog.d(TAG,"instantiateItem " + position);
        FrameLayout frameLayout = new FrameLayout(mContext);
        ViewGroup.LayoutParams fragmentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(fragmentParams);

        // Side margin that centers four 68dp cells: at 1080px width and density 3, (1080 - 4 *
        // 204) / 10 = 26px on each side.
        int horizontalSpacing = (mWidth - DisplayUtil.dip2px(68) * 4) / 10;

        final GridView gridView = new GridView(mContext);
        gridView.setGravity(Gravity.CENTER);
        gridView.setNumColumns(4);
        gridView.setVerticalScrollBarEnabled(false);

        // Gap for two 85dp rows: with mHeight 700 at density 3, (700 - 2 * 255) / 3 = 63px.
        int spacing = calGridBetween(DisplayUtil.dip2px(85), 2, mHeight);
        gridView.setVerticalSpacing(spacing);

        gridView.setSelector(R.drawable.exp_bar_item_bg);
        // Only the inner gap goes into the height; centering the grid vertically leaves the outer
        // space above and below.
        int gridViewHeight = spacing + 2 * DisplayUtil.dip2px(85);
        FrameLayout.LayoutParams gridViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, gridViewHeight);
        gridViewParams.gravity = Gravity.CENTER_VERTICAL;
        gridViewParams.setMargins(horizontalSpacing, 0, horizontalSpacing, 0);
        gridView.setLayoutParams(gridViewParams);

        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming move events keeps the grid from scrolling, while down and up still
                // reach it so taps work.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true; //禁止滚动
                } else {
                    return false;
                }
            }
        });

        if (gridView.getAdapter() == null) {
            // With 11 items, page 1 runs from 8 to 16, and because it is the last page, end is cut
            // to 11.
            int start = position * EXTEND_TOOL_PAGE_SIZE;
            int end = (position + 1) * EXTEND_TOOL_PAGE_SIZE;
            if (position == getCount() - 1) {
                end = mData.size();
            }

            ExtendIconAdapter pageAdapter;
            if (null != mAdapter) {
                // The same adapter instance serves every page, and each call swaps in this page's
                // sublist, which is a view over mData.
                mAdapter.setData(mData.subList(start, end));
                mAdapter.setContext(mContext);
                pageAdapter = mAdapter;
            } else {
                pageAdapter = new InnerExtendIconAdapter(mData.subList(start, end), mContext);
            }
            gridView.setAdapter(pageAdapter);

            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (Env.isDebug()){
                        MessageLog.d(TAG,"onItemLongClick");
                    }
                    return false;
                }
            });

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    ExtendVO item = (ExtendVO) gridView.getAdapter().getItem(position1);
                    if (mListener != null) {
                        // Page index times 8 plus the in-page index gives the full-list index, so
                        // page 2, cell 3 gives 19.
                        mListener.onExtendToolsSelected(position * EXTEND_TOOL_PAGE_SIZE + position1, item);
                    }
                }
            });
        }
        frameLayout.addView(gridView);
        container.addView(frameLayout);
        changedMap.put(frameLayout,-1);
        return frameLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        container.removeView((View) o);
    }

    /**
     * Spreads the space left after the rows over rows + 1 equal gaps, and returns 0 when the rows
     * alone overflow measuredH.
     */
    private int calGridBetween(int height, int singleLevelNum, int measuredH) {
        int divider = (measuredH - height * singleLevelNum) / (singleLevelNum + 1);
        return divider < 0 ? 0 : divider;
    }

    /**
     * Base for page cell adapters; it holds the page's item list and context for subclasses, and
     * setData swaps the list without notifying.
     */
    public static abstract class ExtendIconAdapter extends BaseAdapter {
        public List<ExtendVO> mIconInfoList;
        public Context mContext;

        public ExtendIconAdapter() {
        }

        public ExtendIconAdapter(List<ExtendVO> iconInfoList, Context context) {
            this.mContext = context;
            this.mIconInfoList = iconInfoList;
        }

        public void setData(List<ExtendVO> iconInfoList) {
            this.mIconInfoList = iconInfoList;
        }

        public void setContext(Context context) {
            mContext = context;
        }
    }

    /**
     * position is the item's index in the full data list, not within its page.
     */
    public interface OnExtendToolselectedListener {
        void onExtendToolsSelected(int position, ExtendVO extendItem);
    }
}
