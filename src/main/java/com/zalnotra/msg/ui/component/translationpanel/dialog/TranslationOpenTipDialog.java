/*
 * Shows a centred, untitled prompt that offers to turn translation on, with a "turn on" and a "no
 * thanks" button, and reports the choice through OnClickBtnListener. When mCheckAgreement is true,
 * "turn on" first opens a TranslationAgreementDialog, and this prompt closes once that dialog is
 * answered or dismissed. When it is false and a listener is set, "turn on" reports acceptance at
 * once and closes. The listener may be set after show(), because onClick reads it only when a
 * button is pressed.
 */
package com.zalnotra.msg.ui.component.translationpanel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;

/**
 * 打开翻译提醒框，有同意，忽略选项。
 */

public class TranslationOpenTipDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private TextView mBtnTurnOn;
    private TextView mBtnNoThanks;
    private OnClickBtnListener mClickBtnListener;
    private boolean mCheckAgreement = true; //是否检查协议还应该显示协议弹窗
    /**
     * Built on the first agreement-gated "turn on" click and reused on later clicks, so its button
     * listener is attached only once.
     */
    private TranslationAgreementDialog agreementDialog;

    /**
     * Which callbacks fire depends on mCheckAgreement: with the check on, onAcceptBtnClicked is
     * never called and the two agreement callbacks take its place; with it off, only the accept
     * and no-thanks callbacks are reached.
     */
    public interface OnClickBtnListener {
        void onAcceptBtnClicked();
        void onNoThanksBtnClicked();
        void onAgreementDialogAgreeBtnClicked();
        void onAgreementDialogCancelBtnClicked();
    }

    public TranslationOpenTipDialog(@NonNull Context context) {
        super(context);
        this.mCheckAgreement = true;
        init(context);
    }

    public TranslationOpenTipDialog(@NonNull Context context , boolean checkAgreemen) {
        super(context);
        this.mCheckAgreement = checkAgreemen;
        init(context);
    }

    public void setOnClickBtnListener(OnClickBtnListener listener) {
        this.mClickBtnListener = listener;
    }

    /**
     * The no-title feature is requested before setContentView runs in onCreateView, as Window
     * requires, and the window attributes are applied after the content exists. Width is 93% of
     * the screen width, truncated: a 1080 px screen gives 1004 px. Height wraps the layout.
     */
    protected void init(Context context) {
        this.mContext = context;
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreateView();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        attributes.width = (int) (width * 0.93);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        // A transparent window background leaves only the inflated layout visible, and the zeroed
        // decor padding lets the layout fill the set width.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void onCreateView() {
        setContentView(R.layout.chatting_translation_dialog_open_tip);
        mBtnTurnOn = findViewById(R.id.translation_dialog_open_tip_btn_turn_on);
        mBtnNoThanks = findViewById(R.id.translation_dialog_open_tip_btn_no_thanks);
        mBtnTurnOn.setOnClickListener(this);
        mBtnNoThanks.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        long id = v.getId();
        if(id == R.id.translation_dialog_open_tip_btn_turn_on){
            //同意
            if(!mCheckAgreement && mClickBtnListener != null){
                mClickBtnListener.onAcceptBtnClicked();
                dismiss();
                return;
            }

            if(agreementDialog == null){
                agreementDialog = new TranslationAgreementDialog(mContext);
                agreementDialog.setOnClickBtnListener(new TranslationAgreementDialog.OnClickBtnListener() {
                    @Override
                    public void onAgreeBtnClicked() {
                        // This prompt is dismissed before the listener runs, so anything the
                        // listener shows appears after it has closed.
                        dismiss();
                        if (mClickBtnListener != null) {
                            mClickBtnListener.onAgreementDialogAgreeBtnClicked();
                        }
                    }

                    @Override
                    public void onCancelBtnClicked() {
                        dismiss();
                        if (mClickBtnListener != null) {
                            mClickBtnListener.onAgreementDialogCancelBtnClicked();
                        }
                    }
                });
            }
            // This listener is set again on each click, so dismissing the agreement dialog in any
            // way, back press included, also closes this prompt.
            agreementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismiss();
                }
            });
            agreementDialog.show();

        }else if(id == R.id.translation_dialog_open_tip_btn_no_thanks){
            //忽略
            dismiss();
            if(mClickBtnListener!=null){
                mClickBtnListener.onNoThanksBtnClicked();
            }
        }
    }
}
