package com.taobao.message.opensdk.component.panel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches between the soft keyboard and the panel below a chat's input (expressions, tools):
 * show() opens the panel in the keyboard's place, showSoftInput() the keyboard, hideAll() neither.
 */
public class KeyBoardPanelSwitch {
    private final Activity mActivity;
    private final EditText mEditText;
    private final View mFocusView;
    private final View mPanel;

    private KeyBoardPanelSwitch(Builder builder) {
        mActivity = builder.activity;
        mEditText = builder.editText;
        mFocusView = builder.focusView;
        mPanel = builder.panel;
        if (!builder.translucent) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public void show() {
        hideSoftInput();
        if (mPanel != null) {
            mPanel.setVisibility(View.VISIBLE);
        }
    }

    public void showSoftInput() {
        if (mPanel != null) {
            mPanel.setVisibility(View.GONE);
        }
        if (mEditText != null) {
            mEditText.requestFocus();
            inputMethodManager().showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideAll() {
        hideSoftInput();
        if (mPanel != null) {
            mPanel.setVisibility(View.GONE);
        }
    }

    private void hideSoftInput() {
        View view = mEditText != null ? mEditText : mFocusView;
        if (view != null) {
            inputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static class Builder {
        private final Activity activity;
        private EditText editText;
        private View focusView;
        private View panel;
        private boolean translucent;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** The input whose keyboard is switched. */
        public Builder focusOn(EditText editText) {
            this.editText = editText;
            return this;
        }

        /** A view that takes the focus along with the input. */
        public Builder focusWith(View focusView) {
            this.focusView = focusView;
            return this;
        }

        /** The panel that takes the keyboard's place. */
        public Builder resizeOn(View panel) {
            this.panel = panel;
            return this;
        }

        /** A translucent (full-screen) window keeps its own soft input mode. */
        public Builder setTranslucent(boolean translucent) {
            this.translucent = translucent;
            return this;
        }

        public KeyBoardPanelSwitch build() {
            return new KeyBoardPanelSwitch(this);
        }
    }
}
