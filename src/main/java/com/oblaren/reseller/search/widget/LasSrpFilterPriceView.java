/*
 * Edits a price range filter with min and max text fields and reports a committed range to an
 * OnFilterGroupViewActionListener. A range is committed when the keyboard sends DONE or an
 * unspecified action, or when a SearchDoneEvent arrives on the EventBus, which the view joins only
 * while attached to a window. A commit parses both fields, puts them in order and turns a blank
 * field into an empty string. It reports only when the pair differs from the last one reported or
 * bound. Field text is stripped of separators and reformatted whenever a field gains or loses
 * focus.
 */
package com.oblaren.reseller.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.search.data.result.filter.PriceFilterGroupBean;
import com.oblaren.reseller.search.event.SearchDoneEvent;
import com.oblaren.reseller.search.listener.OnFilterGroupViewActionListener;
import com.oblaren.reseller.search.util.LazadaLangInfo;
import com.zalnotra.android.trade.kit.utils.SafeParser;

import de.greenrobot.event.EventBus;

public class LasSrpFilterPriceView extends FrameLayout implements TextView.OnEditorActionListener, View.OnFocusChangeListener {


    private TextView mText;
    private TextView mTitle;
    private EditText mMinText;
    private EditText mMaxText;
    private OnFilterGroupViewActionListener mActionListener;

    public void setActionListener(OnFilterGroupViewActionListener actionListener) {
        mActionListener = actionListener;
    }

    public LasSrpFilterPriceView(@NonNull Context context) {
        this(context, null);
    }

    public LasSrpFilterPriceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.las_filter_price_group, this);
        initViews();
    }

    private void initViews() {
        mText = findViewById(R.id.text);
        mTitle = findViewById(R.id.title);
        mMinText = findViewById(R.id.min_text);
        mMaxText = findViewById(R.id.max_text);

        mMinText.setOnEditorActionListener(this);
        mMaxText.setOnEditorActionListener(this);

        mMinText.setOnFocusChangeListener(this);
        mMaxText.setOnFocusChangeListener(this);

    }

    /**
     * EventBus delivers this while the view is registered; it commits the current field values the
     * same way a keyboard action does.
     */
    public void onEvent(SearchDoneEvent tipEvent) {
        onRangeChanged(getMin(), getMax());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister on detach, so a detached view receives no events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            onRangeChanged(getMin(), getMax());
        }
        return false;
    }

    private void onRangeChanged(int minValue, int maxValue) {

        // Nothing is reported before bindWithData sets the bean.
        if (mBean == null) {
            return;
        }
        // Example: min 500 and max 100 rewrite the fields to show 100 and 500 and report "100" and
        // "500"; a blank side is never swapped.
        if (minValue != DEF_VALUE && maxValue != DEF_VALUE && minValue > maxValue) {
            setMinMaxText(String.valueOf(maxValue), String.valueOf(minValue));
            // swap
            int tmp = minValue;
            minValue = maxValue;
            maxValue = tmp;
        }

        // Example: a blank min field with max 200 reports "" and "200".
        String minValueStr = minValue == DEF_VALUE ? "" : String.valueOf(minValue);
        String maxValueStr = maxValue == DEF_VALUE ? "" : String.valueOf(maxValue);

        // Compared with the last reported pair, or the pair from bindWithData, so repeated commits
        // with unchanged fields send nothing.
        if (TextUtils.equals(minValueStr, mSelectedMinValue) && TextUtils.equals(maxValueStr, mSelectedMaxValue)) {
            return;
        }

        mSelectedMinValue = minValueStr;
        mSelectedMaxValue = maxValueStr;

        if (mActionListener != null) {
            mActionListener.onRangeChanged(minValueStr, maxValueStr, mBean);
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        // Runs both when the field gains focus and when it loses it, so the text is normalized in
        // both cases.
        formatText(editText, removeSeparator(editText.getText()));
    }

    private String removeSeparator(CharSequence s) {
        // Every "." and "," is dropped and the rest trimmed, so "1,299" and "1.299" both become
        // "1299".
        return s.toString().replace(".", "").replace(",", "").trim();
    }

    private String formatText(EditText editText, String inputValue) {
        String formatted = LazadaLangInfo.formatWithNoDecimalAndUnit(inputValue);
        // This setText commits nothing, because no text watcher is attached here; only focus
        // changes reformat, and only keyboard actions and events commit.
        editText.setText(formatted);
        return formatted;
    }

    // 未填写价格时的取值
    private static final int DEF_VALUE = Integer.MIN_VALUE;

    public int getMin() {
        String text = removeSeparator(mMinText.getText().toString().trim());
        // DEF_VALUE is the fallback given to SafeParser, and onRangeChanged treats it as no bound.
        return SafeParser.parseInt(text, DEF_VALUE);
    }

    public int getMax() {
        String text = removeSeparator(mMaxText.getText().toString().trim());
        return SafeParser.parseInt(text, DEF_VALUE);
    }

    /**
     * Last range reported to the listener or set by bindWithData, as strings where "" means no
     * bound; null before binding.
     */
    private String mSelectedMinValue;
    private String mSelectedMaxValue;

    /**
     * Only rewrites the field text; the stored range is untouched, so the next commit still
     * compares against the old pair.
     */
    public void setMinMaxText(String minText, String maxText) {
        formatText(mMinText, removeSeparator(minText));
        formatText(mMaxText, removeSeparator(maxText));
    }

    PriceFilterGroupBean mBean;

    public void bindWithData(PriceFilterGroupBean bean) {
        mBean = bean;
        mTitle.setText(bean.title);
        mMinText.setHint(bean.showMin);
        mMaxText.setHint(bean.showMax);
        String minValueStr = bean.getSelectedMin();
        String maxValueStr = bean.getSelectedMax();

        formatText(mMinText, removeSeparator(minValueStr));
        formatText(mMaxText, removeSeparator(maxValueStr));

        // Stored as the last reported range, so committing the bound values unchanged sends
        // nothing to the listener.
        mSelectedMinValue = minValueStr;
        mSelectedMaxValue = maxValueStr;
    }
}
