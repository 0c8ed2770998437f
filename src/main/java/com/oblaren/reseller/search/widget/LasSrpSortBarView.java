/*
 * A horizontal sort bar that inflates its own layout, starts hidden, and shows one config item
 * view per widget in a LasSrpSortBarConfigBean, each placed by the widget's 1-based position.
 * handleConfigurationWidget creates any missing item views, binds each widget's text, image and
 * style, wires clicks to the action listener, and then shows or hides the bar.
 * refreshConfigurationWidget only rebinds views that already exist, so it depends on
 * handleConfigurationWidget having built them. Taps on the filter button go to the listener's
 * onFilterClicked, while setFilterSelected and setFilterCount update the filter icon and its count
 * badge.
 */
package com.oblaren.reseller.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.search.data.entities.LasSrpSortBarConfigBean;
import com.oblaren.reseller.search.listener.OnSortBarActionListener;
import com.zalnotra.android.trade.kit.utils.SafeParser;
import com.zalnotra.core.utils.UIUtils;

import java.util.Set;

public class LasSrpSortBarView extends FrameLayout implements View.OnClickListener {

    /**
     * Holds the config item views; the child at index i shows the widget whose position is i + 1.
     */
    private ViewGroup mConfigLayout;

    private View mFilterButton;
    private TextView mFilterText;
    private ImageView mFilterImage;
    private TextView mFilterCount;
    private ImageView mFilterSelectedIcon;
    private View mFuncFilterContainer;
    private View mConfigLine;

    /**
     * May be null; each callback checks it before calling, so clicks before setActionListener are
     * ignored.
     */
    private OnSortBarActionListener mActionListener;

    public void setActionListener(OnSortBarActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    public LasSrpSortBarView(@NonNull Context context) {
        this(context, null);
    }

    public LasSrpSortBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating must come before initViews, because every findViewById there looks inside this
        // inflated layout.
        inflate(context, R.layout.las_sortbar, this);
        initViews();
    }

    private void initViews() {
        mConfigLayout = findViewById(R.id.scroller_layout);
        mConfigLine = findViewById(R.id.config_divider);
        mFuncFilterContainer = findViewById(R.id.func_sort_container);
        View view = findViewById(R.id.horizontal_scroller);
        view.setVisibility(VISIBLE);
        setVisibility(GONE); /* 这里默认是要隐藏sortbar */
        mFilterButton = findViewById(R.id.filter_button);
        mFilterButton.setOnClickListener(this);
        mFilterText = findViewById(R.id.filter_text);
        mFilterImage = findViewById(R.id.filter_image);
        mFilterCount = findViewById(R.id.count_new);
        mFilterSelectedIcon = findViewById(R.id.select_state_new);
        mFilterImage.setVisibility(VISIBLE);
        mFilterImage.setBackgroundResource(R.drawable.las_sortbar_filter_upgrade);
    }

    /**
     * 这里封装处理配置项的布局
     *
     * @param bean
     */
    public void handleConfigurationWidget(final LasSrpSortBarConfigBean bean, boolean hideSortBar) {
        // The first loop only fills gaps: with 3 keys and 1 existing child, it adds 2 views,
        // giving children 0 to 2. Existing children are reused, not replaced.
        final Set<String> keys = bean.mWidgets.keySet();
        int count = keys.size();
        for (int i = 0; i < count; i++) {
            if (mConfigLayout.getChildAt(i) == null) {
                ConfigItemViewUpgrade configView = new ConfigItemViewUpgrade(getContext());
                this.mConfigLayout.addView(configView);
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        boolean direction = false;
        for (final String key : keys) {
            final LasSrpSortBarConfigBean.Widget widget = bean.mWidgets.get(key);
            if (widget == null) {
                continue;
            }
            // Position is 1-based, so a widget with position 2 is bound to child index 1.
            int position = widget.position - 1;
            final ConfigItemViewUpgrade configView = (ConfigItemViewUpgrade) this.mConfigLayout.getChildAt(position);
            bindWidgetData(configView, widget);
            // Collects the widget texts separated by commas, for example "Price,Sales,".
            if (widget.text != null) {
                stringBuilder.append(widget.text).append(",");
            }
            // Set to true once any widget's style direction is "right", and it stays true.
            if ("right".equals(widget.style.direction)&&!direction) {
                direction = true;
            }

            // The cast assumes mConfigLayout is a LinearLayout. Every item gets vertical centering
            // and a 1dp right margin from the dimension resource.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) configView.getLayoutParams();
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.laz_ui_adapt_1dp);

            configView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        // Passes the opposite of the current selection as the requested state; the
                        // view itself is not changed here, so the listener must call back to
                        // update it.
                        mActionListener.onConfigViewClicked(configView, widget, !configView.isSelected());
                    }
                }
            });
        }

        // Visibility is applied only after every widget is bound, which overrides the default GONE
        // set in initViews.
        if (hideSortBar) { /* 设置可见性 */
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }

        // Drops the trailing comma, so "Price,Sales," becomes "Price,Sales"; if no widget had
        // text, the result stays empty.
        String configKeys = "";
        if (stringBuilder.length() > 0)
            configKeys = stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    /**
     * 绑定数据到view上
     *
     * @param view
     * @param widget
     */
    private void bindWidgetData(ConfigItemViewUpgrade view, @NonNull LasSrpSortBarConfigBean.Widget widget) {
        // A missing child view makes binding a no-op for that widget.
        if (view == null) {
            return;
        }
        // The three type checks are separate ifs. text shows only the label, image shows only the
        // picture, and text_image shows both and also sets a backup selected image. The state,
        // direction and margin lines at the end run for every type, including unmatched ones.
        if (LasSrpSortBarConfigBean.Widget.Type.text.name().equals(widget.type)) {
            view.setTextViewVisibility(View.VISIBLE);
            view.setText(widget.text);
            // The size is the pixel value of 12dp, not a value in sp.
            view.setTextSize(UIUtils.dpToPx(12));
            view.setDefaultColor(widget.style.defaultColor);
            view.setSelectedColor(widget.style.selectedColor);
        }

        if (LasSrpSortBarConfigBean.Widget.Type.image.name().equals(widget.type)) {
            view.setImageViewVisibility(View.VISIBLE);
            view.setImage(widget.normalImgUrl, widget.selectImgUrl);
            // Width and height come from the style in dp and are converted to pixels here.
            view.setImageWH(UIUtils.dpToPx(widget.style.width), UIUtils.dpToPx(widget.style.height));
        }

        if (LasSrpSortBarConfigBean.Widget.Type.text_image.name().equals(widget.type)) {
            view.setTextViewVisibility(View.VISIBLE);
            view.setText(widget.text);
            view.setTextSize(UIUtils.dpToPx(12));
            view.setDefaultColor(widget.style.defaultColor);
            view.setSelectedColor(widget.style.selectedColor);

            view.setImageViewVisibility(View.VISIBLE);
            view.setImage(widget.normalImgUrl, widget.selectImgUrl);
            view.setSelectedBackupImage(widget.select1ImgUrl);
            view.setImageWH(UIUtils.dpToPx(widget.style.width), UIUtils.dpToPx(widget.style.height));
        }
        // Selection and price direction are reapplied on every bind, so a refresh brings the view
        // back in line with the bean.
        view.setSelectState(widget.isActive, widget.isPriceUp);
        view.setDirection(widget.style.direction);
        view.setMargin(UIUtils.dpToPx(widget.style.marginLeft), UIUtils.dpToPx(widget.style.marginTop), UIUtils.dpToPx(widget.style.marginRight), UIUtils.dpToPx(widget.style.marginBottom));
    }

    @Override
    public void onClick(View v) {
        if (v == mFilterButton) {
            if (mActionListener != null) {
                mActionListener.onFilterClicked();
            }
        }
    }

    public void setFilterSelected(boolean selected) {
        mFilterImage.setBackgroundResource(selected
                ? R.drawable.las_sortbar_filter_selected
                : R.drawable.las_sortbar_filter_upgrade);
    }

    public void setFilterCount(String filterCount) {
        // The count string is parsed with a default of 0. "3" shows the badge with the text "3",
        // while "0" or "-2" hides it.
        if (SafeParser.parseInt(filterCount, 0) <= 0) {
            mFilterCount.setVisibility(GONE);
        } else {
            mFilterCount.setVisibility(VISIBLE);
            mFilterCount.setText(filterCount);
        }
    }

    /**
     * Takes the base ConfigItemView type and only forwards both flags to it.
     */
    public void updateConfigSelectState(ConfigItemView configView, boolean isSelected, boolean isFinallySelected) {
        configView.setSelectState(isSelected, isFinallySelected);
    }

    /**
     * A null bean is ignored. Unlike handleConfigurationWidget, this adds no views, click
     * listeners or visibility changes.
     */
    public void refreshConfigurationWidget(LasSrpSortBarConfigBean bean) {
        if (bean == null) {
            return;
        }
        final Set<String> keys = bean.mWidgets.keySet();
        for (final String key : keys) {
            final LasSrpSortBarConfigBean.Widget widget = bean.mWidgets.get(key);
            if (widget == null) {
                continue;
            }
            int position = widget.position - 1;
            final ConfigItemViewUpgrade configView = (ConfigItemViewUpgrade) this.mConfigLayout.getChildAt(position);
            bindWidgetData(configView, widget);
        }
    }
}
