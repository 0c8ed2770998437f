/*
 * A search bar with a back button, a text field, a clear button and a search button, which reports
 * user actions to one SearchBarActionListener. Each text change shows or hides the clear and
 * search buttons. It also reports onTextClear or onTriggerSearchSuggest with the new text. The
 * search button and the keyboard's search action both report onTriggerSearch with the current
 * text. Every callback is skipped while no listener is set.
 */
package com.oblaren.reseller.search.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.ScaleTouchAreaUtils;
import com.zalnotra.core.view.FontEditText;

public class DrzSearchBarWidget extends LinearLayout {

    private ImageView mSearchLeftBack;

    private FontEditText mSearchInputText;

    private ImageView mClearText;

    private TextView mSearchTriggerBtn;

    private SearchBarActionListener mSearchActionListener;

    public void setSearchActionListener(SearchBarActionListener searchActionListener) {
        this.mSearchActionListener = searchActionListener;
    }

    public DrzSearchBarWidget(Context context) {
        this(context, null);
    }

    public DrzSearchBarWidget(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.drz_search_bar_widget, this);
        initViews();
    }


    private void initViews() {
        // 给返回按钮增加点击区域
        mSearchLeftBack = findViewById(R.id.drz_search_left_back);
        ScaleTouchAreaUtils.scaleTouchArea(mSearchLeftBack, 20);
        mSearchInputText = findViewById(R.id.drz_search_input_text);
        mClearText = findViewById(R.id.iv_clear_text);
        mSearchTriggerBtn = findViewById(R.id.drz_search_trigger_btn);

        mSearchLeftBack.setOnClickListener((v) -> {
            if (mSearchActionListener != null) {
                mSearchActionListener.onBackClick();
            }
        });

        // Cleared before the watcher is added, so this initial reset fires no onTextClear.
        mSearchInputText.setText("");
        mSearchInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "ab" gives suggest calls for "a" and then "ab"; deleting both
                // characters gives a call for "a" and then onTextClear.
                String key = s.toString();
                if (TextUtils.isEmpty(key)) {
                    // 隐藏清除和搜索按钮
                    mClearText.setVisibility(View.GONE);
                    mSearchTriggerBtn.setVisibility(View.GONE);
                    if (mSearchActionListener != null) {
                        mSearchActionListener.onTextClear();
                    }
                } else {
                    mClearText.setVisibility(View.VISIBLE);
                    mSearchTriggerBtn.setVisibility(View.VISIBLE);
                    if (mSearchActionListener != null) {
                        mSearchActionListener.onTriggerSearchSuggest(key);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchInputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // 根据 actionId 判断动作
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for any other
                // action leaves it to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    triggerSearch();
                    return true;
                }
                return false;
            }
        });

        mClearText.setOnClickListener((v) -> {
            // Goes through the watcher, which hides both buttons and reports onTextClear.
            mSearchInputText.setText("");
        });
        // 触发搜索
        mSearchTriggerBtn.setOnClickListener((v) -> {
            triggerSearch();

        });
    }

    private void triggerSearch() {
        // The keyboard's search action can still report an empty string, while the search button
        // is hidden whenever the field is empty.
        if (mSearchActionListener != null && mSearchInputText.getText() != null) {
            mSearchActionListener.onTriggerSearch(mSearchInputText.getText().toString());
        }
    }

    public EditText getEditText() {
        return mSearchInputText;
    }

    public void updateSearchInput(String searchKey) {
        // setText fires the watcher, so a non-empty key also reports onTriggerSearchSuggest and an
        // empty one reports onTextClear. The cursor then moves to the end of the text.
        mSearchInputText.setText(searchKey);
        if (mSearchInputText.getText() != null) {
            mSearchInputText.setSelection(mSearchInputText.getText().length());
        }
    }

    public interface SearchBarActionListener {
        void onTextClear();

        void onTriggerSearchSuggest(String searchKey);

        void onTriggerSearch(String searchKey);

        void onBackClick();
    }

}
