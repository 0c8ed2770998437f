/*
 * A centred confirmation dialog with a title, a message and two buttons, which reports the button
 * pressed through DialogBtnClickedListener. Both public constructors chain to the protected one
 * with cancelable false and no cancel listener. That constructor calls init, which builds the
 * window and content before it returns. The text setters store their value and push it into the
 * views found during init. A button click dismisses the dialog and then calls the listener.
 */
package com.zalnotra.msg.ui.view.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.oblaren.reseller.R;

public class WarningDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mTextViewContent;
    private TextView mBtnConfirm;
    private TextView mBtnCancel;
    /**
     * Set by setListener; while it is null, neither button dismisses the dialog or reports
     * anything.
     */
    private DialogBtnClickedListener listener;
    private TextView mTextViewTitle;

    private String content;
    private String leftValue;
    private String rightValue;
    private String title;
    private String text;

    public WarningDialog(Context context) {
        this(context, 0);
    }

    public WarningDialog(Context context, int themeResId) {
        this(context, false, null);
    }



    protected WarningDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }


    public void setListener(DialogBtnClickedListener listener){
        this.listener =  listener;
    }


    public void setTitle(String title) {
        this.title = title;
        if (mTextViewContent != null){
            mTextViewTitle.setText(title);
        }
    }

    public void setContent(String content) {
        this.content = content;
        if (mTextViewContent != null){
            mTextViewContent.setText(content);
        }
    }

    public void setLeftValue(String leftValue) {
        this.leftValue = leftValue;
        if (mBtnCancel != null){
            mBtnCancel.setText(leftValue);
        }
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
        if (mBtnConfirm != null){
            mBtnConfirm.setText(rightValue);
        }

    }

    protected void init(Context context) {
        mContext = context;
        Window window = getWindow();
        // Window features must be requested before content is set, so this has to run before
        // onCreateView calls setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreateView();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        // The dialog spans 80% of the screen width and is as tall as its content; for example, a
        // 1080 px wide display gives 864 px.
        lp.width = (int) (0.8 * displayWidth);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // A transparent window background together with the zero decor padding leaves only the
        // layout's own drawing visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }


    private void onCreateView() {
        setContentView(R.layout.common_warning_dialog);
        mBtnCancel = findViewById(com.zalnotra.pdp.R.id.dialog_btn_cancel);
        mBtnConfirm = findViewById(R.id.dialog_btn_confirm);
        mTextViewTitle = findViewById(com.zalnotra.pdp.R.id.dialog_title);
        mTextViewContent = findViewById(R.id.dialog_content);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel button maps to onNotSendBtnClicked and the confirm button to
        // onSendBtnClicked.
        if (id ==R.id.dialog_btn_cancel){
            if (listener!=null){
                // The dialog is dismissed before the callback, so the listener runs with it
                // already closed.
                this.dismiss();
                listener.onNotSendBtnClicked();
            }
        }else if (id==R.id.dialog_btn_confirm){
            if (listener!=null){
                this.dismiss();
                listener.onSendBtnClicked();
            }
        }
    }

    public interface DialogBtnClickedListener{
        void onNotSendBtnClicked();
        void onSendBtnClicked();
    }
}
