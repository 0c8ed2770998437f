/*
 * Hosts the expression keyboard: a paged grid of expressions, a horizontal bar of expression
 * packs, a dot indicator and a delete key whose taps go to an OnExpressionPanelActionListener.
 * Layout inflation happens in the constructor or, when the lazy-init style attribute is set, is
 * deferred until setAdapter. setAdapter wires the page adapter, keeps bar selection and indicator
 * in step with the current page, and only then sets mInitFlag, so refresh and reset do nothing
 * before the first setAdapter. The dots follow a hidden ViewPager whose count mirrors the
 * adapter's data size rather than the visible pager.
 */
package com.taobao.message.opensdk.component.panel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.component.panel.adapter.ExpressionBarAdapter;
import com.taobao.message.opensdk.component.panel.adapter.ExpressionIndicatorAdapter;
import com.taobao.message.opensdk.component.panel.adapter.ExpressionPageAdapter;
import com.taobao.message.opensdk.component.panel.model.ExpressionBar;
import com.taobao.message.opensdk.expression.ExpressionManager;
import com.taobao.message.opensdk.view.CirclePageIndicator;

import java.util.List;

/**
 * 表情面板
 *
 */
public class ExpressionPanel extends LinearLayout {

    private static final String TAG = "ExpressionPanel";

    private ViewPager mViewPager;

    /**
     * Never added to the layout; it exists only so mPageSelect has a pager to follow whose count
     * and position are set by hand.
     */
    private ViewPager indicatorPage;

    private ExpressionIndicatorAdapter mExpressionIndicatorAdapter;

    private CirclePageIndicator mPageSelect;

    private RecyclerView mBarContainer;

    private ExpressionBarAdapter mBarAdapter;
    /**
     * Shared by the bar adapter and the selection logic: selection flags are written onto these
     * objects and the bar redraws after notifyDataSetChanged.
     */
    private List<ExpressionBar> expressionBarList;
    /**
     * Read only in setAdapter, where it is handed to the page adapter.
     */
    private boolean mEnableBar = true;
    private boolean mEnableCustom = true;
    // 标志位，标志已经初始化完成。
    private volatile boolean mInitFlag;
    // 表情包对应的adapter
    private ExpressionPageAdapter mExpressionAdapter;
    /**
     * When true, the constructor skips init and setAdapter inflates the layout on first use.
     */
    private boolean mLazyInit;
    /**
     * Kept so that an adapter set later by setAdapter still receives the listener.
     */
    private ExpressionPageAdapter.OnExpressionItemClickListener mOnExpressionItemClick;
    private OnExpressionPanelActionListener mOnExpressionPanelActionListener;

    public ExpressionPanel(Context context) {
        this(context, null);
    }

    public ExpressionPanel(Context mContext, AttributeSet mAttributeSet) {
        super(mContext, mAttributeSet);
        // Index 1 of the ExpressionPanel styleable is read as the lazy-init flag; its default of
        // false means eager inflation.
        TypedArray mTypedArray = mContext.obtainStyledAttributes(mAttributeSet, R.styleable.ExpressionPanel);
        if (mTypedArray.length() != 0) {
            mLazyInit = mTypedArray.getBoolean(1, false);
            mTypedArray.recycle();
        }
        if (!mLazyInit) {
            init();
        }
    }

    private void init() {
        // attachToRoot is true, so the layout's children are added directly into this panel.
        LayoutInflater.from(getContext()).inflate(R.layout.expression_panel, this, true);
        mViewPager = findViewById(R.id.exp_viewPager);
        indicatorPage = new ViewPager(getContext());
        mExpressionIndicatorAdapter = new ExpressionIndicatorAdapter();
        mPageSelect = findViewById(R.id.pageSelect);
        // 设置mPageSelect的样式
        DisplayMetrics mDisplayMetrics = Env.getApplication().getResources().getDisplayMetrics();
        float tmpF = mDisplayMetrics.density;
        mPageSelect.setBackgroundColor(Color.TRANSPARENT);
        mPageSelect.setRadius(tmpF * 3.0F);
        mPageSelect.setPageColor(0xFFCCCCCC);
        mPageSelect.setFillColor(0xFFFF5000);
        mPageSelect.setStrokeWidth(0.0F);
        mPageSelect.setFocusable(false);
        mPageSelect.setEnabled(false);
        mPageSelect.setClickable(true);

        mBarContainer = findViewById(R.id.exp_tool);
        // The toolbar is shown only for a non-null, non-empty pack list; otherwise mBarAdapter
        // stays null.
        expressionBarList = ExpressionManager.getInstance().getExpressionBars();
        if (expressionBarList != null && !expressionBarList.isEmpty()) {
            findViewById(R.id.exp_toolbar).setVisibility(VISIBLE);
            mBarContainer.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mBarContainer.setLayoutManager(mLayoutManager);
            mBarAdapter = new ExpressionBarAdapter(getContext(), expressionBarList);
            mBarContainer.setAdapter(mBarAdapter);
            mBarAdapter.setBarClickListener(new ExpressionBarAdapter.OnExpressionBarClick() {
                @Override
                public void onClicked(ExpressionBar data) {
                    if (data == null) {
                        return;
                    }
                    // A position within the list is used directly as the page index: the pager
                    // jumps without animation, the dots reset to the first one and only this pack
                    // is marked selected. Any position at or beyond the size, e.g. 5 with five
                    // packs, instead calls callExpressionFunction(1), passing code 1 to the
                    // listener.
                    int position = data.getPosition();
                    if (position < expressionBarList.size()) {
                        mViewPager.setCurrentItem(position, false);
                        indicatorPage.setCurrentItem(0);
                        for (int i = 0; i < expressionBarList.size(); i++) {
                            if (i == position) {
                                expressionBarList.get(i).setSelect(true);
                            } else {
                                expressionBarList.get(i).setSelect(false);
                            }
                        }
                    } else {
                        callExpressionFunction(1);
                    }
                    // Runs on both branches so the bar always redraws after a click.
                    mBarAdapter.notifyDataSetChanged();
                }
            });
        } else {
            findViewById(R.id.exp_toolbar).setVisibility(GONE);
        }

        findViewById(R.id.exp_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete key does nothing until an action listener is set.
                if (mOnExpressionPanelActionListener != null) {
                    mOnExpressionPanelActionListener.OnExpressionPanelDeleteAction();
                }
            }
        });
        configCustom();

    }

    /**
     * 是否启用表情工具栏
     *
     * @param enable true 启用 false 不启用
     */
    public void enableBar(boolean enable) {
        // After setAdapter this only toggles toolbar visibility; the page adapter keeps the flag
        // it received in setAdapter.
        mEnableBar = enable;
        View barContainer = findViewById(R.id.exp_toolbar);
        if (barContainer != null) {
            barContainer.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    public void enableCustom(boolean enable) {
        mEnableCustom = enable;
        configCustom();
    }

    private void configCustom() {

        // Only re-notifies the page adapter so its pages redraw; nothing happens before an adapter
        // is set.
        if (mExpressionAdapter != null) {
            mExpressionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        if (!mInitFlag) {
            return;
        }
        // Reloads page data and redraws the bar; the dot count is updated later, when a page is
        // next selected.
        if (mExpressionAdapter != null) {
            mExpressionAdapter.refreshData();
        }

        if (mBarAdapter != null) {
            mBarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置
     */
    public void reset() {
        if (!mInitFlag) {
            return;
        }
        // Returns the visible pager to its first page.
        mViewPager.setCurrentItem(0);
    }

    /**
     * May be called again; each call replaces the page adapter, re-registers the page listener and
     * rebinds the dots.
     */
    public void setAdapter(@NonNull ExpressionPageAdapter pgAdapter) {
        mExpressionAdapter = pgAdapter;
        // Flag and click listener are passed on before the adapter is attached to the pager.
        mExpressionAdapter.setEnableToolbar(mEnableBar);
        mExpressionAdapter.setOnExpressionItemClick(mOnExpressionItemClick);
        // A lazily created panel inflates its layout here, the first time an adapter arrives.
        if (mViewPager == null) {
            init();
        }
        mViewPager.setAdapter(mExpressionAdapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mExpressionAdapter != null) {
                    // calBarPosition maps the page to its pack index, and the bar and dots update
                    // only when the data has more entries than that index, e.g. data size 4 with
                    // index 4 skips the update.
                    int barIndex = mExpressionAdapter.calBarPosition(position);
                    if (mExpressionAdapter.getData() != null && mExpressionAdapter.getData().size() > barIndex) {
                        // Keeps the dot count equal to the data size before moving the hidden
                        // pager to the same position.
                        refreshCount(mExpressionAdapter.getData().size());
                        mBarContainer.scrollToPosition(barIndex);
                        indicatorPage.setCurrentItem(position);
                        setBarItemSelected(barIndex);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The dot count is set only for non-empty data; otherwise the indicator adapter keeps its
        // previous count.
        if (mExpressionAdapter != null && mExpressionAdapter.getData() != null && !mExpressionAdapter.getData().isEmpty()){
            mExpressionIndicatorAdapter.setCount(mExpressionAdapter.getData().size());
        }
        indicatorPage.setAdapter(mExpressionIndicatorAdapter);
        mPageSelect.setViewPager(indicatorPage);
        mBarContainer.scrollToPosition(0);
        // Set last, once the pager, dots and bar are fully wired, so refresh and reset can rely on
        // them.
        mInitFlag = true;

    }

    private void setBarItemSelected(int barNum) {
        // Single selection: exactly the entry at barNum is flagged, all others are cleared, then
        // the bar redraws.
        for (int i = 0; i < expressionBarList.size(); i++) {
            if (i == barNum) {
                expressionBarList.get(i).setSelect(true);
            } else {
                expressionBarList.get(i).setSelect(false);
            }
        }
        mBarAdapter.notifyDataSetChanged();
    }

    private void refreshCount(int count) {
        if (mExpressionIndicatorAdapter == null) {
            return;
        }
        // An unchanged count skips the notifications, e.g. count 3 with the indicator already at 3
        // returns here.
        if (mExpressionIndicatorAdapter.getCount() == count) {
            return;
        }
        mExpressionIndicatorAdapter.setCount(count);
        // Both the hidden pager's adapter and the indicator are notified so the number of drawn
        // dots changes.
        mExpressionIndicatorAdapter.notifyDataSetChanged();
        mPageSelect.notifyDataSetChanged();
    }

    public void setOnExpressionItemClick(ExpressionPageAdapter.OnExpressionItemClickListener listener) {
        // Stored for later setAdapter calls and also applied at once if an adapter already exists.
        mOnExpressionItemClick = listener;

        if (mExpressionAdapter != null) {
            this.mExpressionAdapter.setOnExpressionItemClick(listener);

        }
    }

    public void setOnExpressionPanelActionListener(OnExpressionPanelActionListener listener) {
        this.mOnExpressionPanelActionListener = listener;
    }

    private void callExpressionFunction(int funCode) {
        // Without a listener the function code is silently dropped.
        if (mOnExpressionPanelActionListener == null) {
            return;
        }
        mOnExpressionPanelActionListener.OnExpressionPanelAction(funCode);
    }
}
