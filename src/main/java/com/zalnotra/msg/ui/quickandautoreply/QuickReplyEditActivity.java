/*
 * Lets the user write or edit one quick-reply text and hands it back to the screen that opened it.
 * onCreate reads the id and text passed in, fills the input and title, and pads the root below the
 * status bar. It then wires the keyboard padding and the click and text listeners. Saving a
 * non-empty text returns it with the unchanged id under RESULT_OK; an empty text or the back
 * button just closes the screen.
 */
package com.zalnotra.msg.ui.quickandautoreply;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.bases.AbsBaseActivity;

public class QuickReplyEditActivity extends AbsBaseActivity {
    private TextView mTextTitle;
    private TextView mTextNumber;
    private EditText mInput;
    private TextView mSave;
    private LinearLayout mBack;
    private View mContainer;
    private View mRootView;

    /**
     * Both come from the launching intent. fromId is null when adding, since the add path passes
     * no extras, and it is echoed back unchanged on save so the caller can tell an edit from an
     * add.
     */
    private String fromId, fromValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent();
        setContentView(R.layout.chatting_activity_quickreply_edit);
        // initData must run before initView, which reads fromValue to pick the title and prefill
        // the input. initView must precede the padding and the listeners, which use the views it
        // looks up.
        initData();
        initView();
        int statusHeight = getStatusHeight();
        if (statusHeight > 0) {
            mRootView.setPadding(0, statusHeight, 0, 0);
        }
        initKeyBoard();
        initListener();
    }

    private void initData() {
        fromId = getIntent().getStringExtra(QuickReplySettingActivity.REQ_SETTING_KEY_ID);
        fromValue = getIntent().getStringExtra(QuickReplySettingActivity.REQ_SETTING_KEY_VALUE);
    }

    private void initView(){
        mTextTitle = findViewById(R.id.edit_dialog_title);
        mRootView =  findViewById(R.id.edit_root);
        mContainer = findViewById(R.id.edit_container);
        mInput = findViewById(R.id.edit_input);
        mTextNumber = findViewById(R.id.edit_number);
        if (!TextUtils.isEmpty(fromValue)) {
            mInput.setText(fromValue);
            // The counter only shows the current length over 2000, e.g. 35 characters gives
            // "35/2000"; the TextWatcher in initListener keeps it in step as the user types.
            mTextNumber.setText(mInput.getText().length() + "/2000");
            mTextTitle.setText(getResources().getString(R.string.global_im_quick_reply_setting_title_edit));
        } else {
            mTextTitle.setText(getResources().getString(R.string.global_im_quick_reply_setting_title_add));
        }
        mSave = findViewById(R.id.edit_save);
        mBack = findViewById(R.id.edit_back);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_select_item_view_in);
        mContainer.startAnimation(animation);
    }

    private void initKeyBoard() {
        mInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Pad the counter by the height hidden below the visible frame (e.g. the soft keyboard)
                int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                // Example: a 2000 px root with a keyboard whose top edge sits at 1200 px gives 800
                // px of bottom padding, lifting the counter above the keyboard. With the keyboard
                // hidden, the padding shrinks to whatever lies below the visible frame.
                mTextNumber.setPadding(0, 0, 0, heightDiff);
            }
        });
    }

    private void initListener(){
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty text closes without calling setResult, so the caller receives
                // RESULT_CANCELED and saves nothing.
                if (TextUtils.isEmpty(mInput.getText().toString())) {
                    finish();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(QuickReplySettingActivity.REQ_SETTING_KEY_VALUE, mInput.getText().toString());
                intent.putExtra(QuickReplySettingActivity.REQ_SETTING_KEY_ID, fromId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int num = s.length();
                mTextNumber.setText(num + "/2000");
            }
        });
    }
}
