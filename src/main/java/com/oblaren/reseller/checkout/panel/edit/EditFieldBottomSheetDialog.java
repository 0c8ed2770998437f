/*
 * Bottom-sheet panel for editing one text value. init stores the initial text, hint, tip, button
 * label and listener. onViewUi then binds the editor, the clear icon, the error view and the enter
 * action, focuses the editor and opens the keyboard. Pressing enter checks that the input is
 * non-empty and passes it to OnEditConfirmedListener.
 */
package com.oblaren.reseller.checkout.panel.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.panel.BaseDrzBottomSheetDialogFragment;
import com.oblaren.reseller.utils.LazKeyboardUtils;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.view.DrzMessageView;
import com.zalnotra.android.uikit.view.iconfont.IconFontTextView;
import com.zalnotra.core.view.FontEditText;

import java.util.Map;

public class EditFieldBottomSheetDialog extends BaseDrzBottomSheetDialogFragment implements View.OnClickListener {


    private OnEditConfirmedListener confirmedListener;
    private IconFontTextView iftClear;
    private FontEditText fetEditor;
    private DrzMessageView mvErrorField;
    private String tip;
    private String contentText;
    private String confirmButton;
    private int type;
    private String hint;

    /**
     * This only stores values that onViewUi reads later, so it must be called before the sheet
     * view is built.
     */
    public void init(int type, String contentText, String hint, String tip, String confirmButton, OnEditConfirmedListener listener) {
        this.contentText = contentText;
        this.hint = hint;
        this.tip = tip;
        this.type = type;
        this.confirmButton = confirmButton;
        confirmedListener = listener;
    }

    /**
     * This requires onViewUi to have run, because mvErrorField is bound there. An empty tip clears
     * the text and hides the view.
     */
    public void setTip(String tip) {
        this.tip = tip;
        if (!TextUtils.isEmpty(tip)) {
            mvErrorField.setTvMsg(tip);
            mvErrorField.setIvMessageIcon(LazResHelper.getDrawable(R.drawable.error_tips_icon));
            mvErrorField.setVisibility(View.VISIBLE);
        } else {
            mvErrorField.setTvMsg("");
            mvErrorField.setVisibility(View.GONE);
        }
    }

    @Override
    protected String onTitle() {
        return getTypeString();
    }

    @Override
    protected int onResId() {
        return R.layout.drz_bottom_sheet_edit;
    }

    @Override
    protected void onViewUi(View rootView, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        iftClear = rootView.findViewById(R.id.iftClear);
        fetEditor = rootView.findViewById(R.id.fetEditor);
        fetEditor.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mvErrorField = rootView.findViewById(R.id.llErrorField);
        // The error view starts hidden even when a tip is set. The text and icon are prepared so
        // they appear when confirming with empty input.
        mvErrorField.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(hint)) {
            fetEditor.setHint(hint);
        }
        if (!TextUtils.isEmpty(contentText)) {
            fetEditor.setText(contentText);
        }
        if (!TextUtils.isEmpty(tip)) {
            mvErrorField.setTvMsg(tip);
            mvErrorField.setIvMessageIcon(LazResHelper.getDrawable(R.drawable.error_tips_icon));
        }
        // If no label was given, the button falls back to the confirm string. The fragment itself
        // handles the click.
        setEnterButton(TextUtils.isEmpty(confirmButton) ? LazResHelper.getString(R.string.address_confirm, getContext()) : confirmButton, this);

        // This sets the initial visibility of the clear icon from the prefilled text.
        if (!TextUtils.isEmpty(fetEditor.getText())) {
            iftClear.setVisibility(View.VISIBLE);
        } else {
            iftClear.setVisibility(View.GONE);
        }
        iftClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetEditor.setText("");
            }
        });

        // On focus, the clear icon appears and the cursor moves to the end only when there is
        // text. On blur, the icon is hidden.
        fetEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(fetEditor.getText())) {
                        iftClear.setVisibility(View.VISIBLE);
                        fetEditor.setSelection(fetEditor.getText().length());
                    }
                } else {
                    iftClear.setVisibility(View.GONE);
                }

            }
        });

        // This reveals the close action provided by the base class.
        hasCancelButton();
        fetEditor.setFocusable(true);
        fetEditor.setFocusableInTouchMode(true);
        fetEditor.requestFocus();
        if (getContext() != null) {
            LazKeyboardUtils.showKeyboard(getContext(), fetEditor);
        }
        if (getDialog() != null) {
            // The always-visible state keeps the keyboard up whenever the dialog window takes
            // focus.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    private String getTypeString() {


        // The title is always the same string resource.
        return getString(R.string.drz_cnic);

    }

    @Override
    public Map<String, String> onTrackExtraParam() {
        Map<String, String> args = super.onTrackExtraParam();

        return args;
    }

    /**
     * This receives clicks from the enter action, because this object was passed as its listener.
     */
    @Override
    public void onClick(View v) {
        confirmInputText();
    }

    /**
     * This does nothing without a listener or a bound editor. For example, empty input shows the
     * error view and does not call the listener. Otherwise it hides the error and delivers the
     * text. The dialog stays open either way.
     */
    private void confirmInputText() {
        if (confirmedListener == null) {
            return;
        }
        if (fetEditor == null) {
            return;
        }
        clickTracker(null);
        if (TextUtils.isEmpty(fetEditor.getText().toString())) {
            mvErrorField.setVisibility(View.VISIBLE);
            return;
        }
        mvErrorField.setVisibility(View.GONE);
        confirmedListener.onConfirmed(fetEditor.getText().toString());
    }


}
