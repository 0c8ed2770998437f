/*
 * Drives the first-use translation guide on a chat screen. start asks TranslationAgreementChecker
 * for the agreement state and, on the UI thread, shows the agreement dialog, the open-translation
 * prompt or nothing, and opens or closes translation in the input panel. Choices are stored as "1"
 * or "0" through TranslationUtil flags. Each guide popup has its own shown-flag, set before it
 * appears, so it is skipped while that flag reads as shown. init must run before any panel work:
 * isInit guards most of that work, while the button handlers use the stored views directly. The
 * Context given to start or showAgreementDialog is cast to Activity, so it must be one.
 */
package com.zalnotra.msg.ui.component.translationpanel.newguide;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.combinepanel.MessagePanel;
import com.zalnotra.msg.ui.component.messageflow.MessageFlowWidget;
import com.zalnotra.msg.ui.component.translationpanel.TranslationAgreementChecker;
import com.zalnotra.msg.ui.component.translationpanel.TranslationUpdateSettingUtil;
import com.zalnotra.msg.ui.component.translationpanel.dialog.TranslationAgreementDialog;
import com.zalnotra.msg.ui.component.translationpanel.dialog.TranslationOpenTipDialog;
import com.zalnotra.msg.ui.util.TranslationUtil;
import com.taobao.message.opensdk.util.DisplayUtil;

public class TranslationNewGuideController {

    /**
     * Set by start and used by every later dialog and popup; each call to start replaces it.
     */
    private Context mContext;
    private MessageFlowWidget mMessageFlowWidget;
    private MessagePanel mMessagePanel;
    /**
     * Becomes true once init has supplied the views; the guarded paths skip panel and popup work
     * until then.
     */
    private boolean isInit = false;
    private LinearLayout mGuideMessageView;
    /**
     * Outer listener for agreement results and errors; it may be null, and every call site checks
     * for that.
     */
    private TranslationNewGuideController.OnAgreementDialogBtnClickListener agreementBtnClickListener;

    /**
     * onError covers two cases: a failed agreement check, and a failed server update after
     * agreeing.
     */
    public interface OnAgreementDialogBtnClickListener{
        void onAcceptBtnClicked();
        void onCancelBtnClicked();
        void onError();
    }

    public void setAgreementBtnClickListener(
            TranslationNewGuideController.OnAgreementDialogBtnClickListener agreementBtnClickListener) {
        this.agreementBtnClickListener = agreementBtnClickListener;
    }

    /**
     * Only stores references; calling it again replaces them.
     */
    public void init(MessageFlowWidget messageFlowWidget , MessagePanel messagePanel , LinearLayout guideMessageView) {
        isInit = true;
        this.mMessageFlowWidget = messageFlowWidget;
        this.mMessagePanel = messagePanel;
        this.mGuideMessageView = guideMessageView;
    }

    /**
     * userClick picks the reaction when the agreement is unanswered or closed. True shows the
     * agreement dialog directly. False goes through the one-time open prompt, or simply closes
     * translation.
     */
    public void start(Context context , final boolean userClick){
        this.mContext = context;

        //判断翻译协议状态
        TranslationAgreementChecker.check(new TranslationAgreementChecker.OnGetRemoteStatus(){

            @Override
            public void onShowDialog() {

                if(mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(userClick) {
                                showAgreementDialog(mContext , true);
                            } else {
                                showTranslateNewGuideLogic();
                            }
                        }
                    });
                }
            }

            @Override
            public void onOpen() {

                //同意协议
                TranslationUtil.setGlobalTranslationOpen("1");
                //同意协议之后，调用接口通知服务端
                TranslationUpdateSettingUtil.remoteUpdatetranslateSetting("true", "true",
                        null, null, new TranslationUpdateSettingUtil.OnUpdateListener() {
                    @Override
                    public void onSuccess() {

                        // onSuccess calls the listener on whatever thread delivers it; onError, by
                        // contrast, posts to the UI thread first.
                        if (agreementBtnClickListener != null) {
                            agreementBtnClickListener.onAcceptBtnClicked();
                        }
                    }

                    @Override
                    public void onError() {
                        if(mContext != null) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, R.string.imui_static_error_tip_try_again,
                                            Toast.LENGTH_LONG).show();

                                    if (agreementBtnClickListener != null) {
                                        agreementBtnClickListener.onError();
                                    }
                                }
                            });
                        }
                    }
                });

                // The server update above is sent even before init; only the panel work below
                // needs the stored views.
                if(!isInit){
                    return;
                }

                if(mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The prompt variant without the agreement check is used here because
                            // the agreement is already on, so "turn on" only opens translation.
                            showTranslateNewGuideLogicOnly();

                            // The user's icon flag decides between two outcomes: inflate the panel
                            // and open translation, or keep translation closed.
                            if(TranslationUtil.userTranslationIconOpen("")) {
                                mMessagePanel.inflateTranslationPanel();
                                mMessagePanel.getInputPanel().openTranslation();
                            } else {
                                mMessagePanel.getInputPanel().closeTranslation();
                            }
                        }
                    });
                }
            }

            @Override
            public void onClose(final int code) {
                TranslationUtil.setGlobalTranslationOpen("0");
                if(mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(userClick) {
                                // A close code of 1 shows nothing; any other code offers the
                                // agreement again.
                                if (code != 1) {
                                    showAgreementDialog(mContext);
                                }
                            } else {
                                // Without a user click, a closed agreement only closes
                                // translation, and only after init.
                                if(!isInit){
                                    return;
                                }

                                mMessagePanel.getInputPanel().closeTranslation();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError() {
                if(mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, R.string.imui_static_error_tip_try_again, Toast.LENGTH_LONG).show();

                            if (agreementBtnClickListener != null) {
                                agreementBtnClickListener.onError();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Used when the agreement is unanswered and start was not triggered by the user. The prompt
     * keeps the agreement check, so "turn on" leads into the agreement dialog and its answer
     * arrives through the two agreement callbacks. onAcceptBtnClicked stays empty because it
     * cannot fire in this mode.
     */
    private void showTranslateNewGuideLogic(){

        //未弹出过打开翻译提醒框，则弹出
        if (!TranslationUtil.isNewGuideOpenTipDialogShow()) {
            // The shown-flag is written before show(), so a second start does not stack another
            // prompt.
            TranslationUtil.setNewGuideOpenTipDialogShow("1");
            TranslationOpenTipDialog openTipDialog = new TranslationOpenTipDialog(mContext);
            openTipDialog.setCanceledOnTouchOutside(false);
            openTipDialog.show();

            // Setting the listener after show() still works, because the dialog reads it only when
            // a button is clicked.
            openTipDialog.setOnClickBtnListener(new TranslationOpenTipDialog.OnClickBtnListener() {
                @Override
                public void onAcceptBtnClicked() {

                }

                @Override
                public void onNoThanksBtnClicked() {
                    noThankBtnClicked();
                }

                @Override
                public void onAgreementDialogAgreeBtnClicked() {
                    //同意协议
                    TranslationUtil.setGlobalTranslationOpen("1");
                    agreeBtnClicked();
                }

                @Override
                public void onAgreementDialogCancelBtnClicked() {
                    TranslationUtil.setGlobalTranslationOpen("0");
                    cancelBtnClicked();
                }
            });

        }
    }

    /**
     * Used once the agreement is already on, so the prompt is built with the check off and only
     * the accept and no-thanks callbacks can fire.
     */
    private void showTranslateNewGuideLogicOnly() {
        //未弹出过打开翻译提醒框，则弹出
        if (!TranslationUtil.isNewGuideOpenTipDialogShow()) {
            TranslationUtil.setNewGuideOpenTipDialogShow("1");
            TranslationOpenTipDialog openTipDialog = new TranslationOpenTipDialog(mContext, false);
            openTipDialog.setCanceledOnTouchOutside(false);
            openTipDialog.show();

            openTipDialog.setOnClickBtnListener(new TranslationOpenTipDialog.OnClickBtnListener() {
                @Override
                public void onAcceptBtnClicked() {
                    TranslationUtil.setGlobalTranslationOpen("1");
                    agreeBtnClicked();
                }

                @Override
                public void onNoThanksBtnClicked() {
                    noThankBtnClicked();
                }

                @Override
                public void onAgreementDialogAgreeBtnClicked() {
                }

                @Override
                public void onAgreementDialogCancelBtnClicked() {
                }
            });

        }
    }

    /**
     * 弹出翻译协议提醒框
     */
    public void showAgreementDialog(final Context context) {
        showAgreementDialog(context, true);
    }

    /**
     * 弹出翻译协议提醒框
     */
    public void showAgreementDialog(final Context context, final boolean showPopWindow) {
        // A new dialog is built on each call. Both answers store the global and icon flags and
        // tell the outer listener before the isInit guard, so callers that never ran init still
        // get the result.
        TranslationAgreementDialog agreementDialog = new TranslationAgreementDialog(context);
        agreementDialog.setOnClickBtnListener(new TranslationAgreementDialog.OnClickBtnListener() {
            @Override
            public void onAgreeBtnClicked() {
                //同意协议
                TranslationUtil.setGlobalTranslationOpen("1");
                TranslationUtil.setUserTranslationIconOpen("1");
                if (agreementBtnClickListener != null) {
                    agreementBtnClickListener.onAcceptBtnClicked();
                }

                if(!isInit){
                    return;
                }

                if(context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            agreeBtnClicked();
                        }
                    });
                }
            }

            @Override
            public void onCancelBtnClicked() {
                TranslationUtil.setGlobalTranslationOpen("0");
                TranslationUtil.setUserTranslationIconOpen("0");
                if (agreementBtnClickListener != null) {
                    agreementBtnClickListener.onCancelBtnClicked();
                }

                if(!isInit){
                    return;
                }
                // cancelBtnClicked posts to the UI thread itself, so it is called directly here.
                cancelBtnClicked();
            }
        });
        agreementDialog.show();
    }

    /**
     * Opens translation, then plays a one-time two-step guide. First a panel popup is anchored
     * below the translation panel's root view and shifted up by 90 dp. When that popup closes, the
     * guide message view appears under a full-screen tip popup, which hides the view again when it
     * closes. Must run on the UI thread after init.
     */
    private void agreeBtnClicked() {

        mMessagePanel.getInputPanel().openTranslation();

        // Translation is opened on every call, even when the guide has already been shown.
        if(TranslationUtil.isAgreementBtnAgreePopWindowShow()){
            return;
        }
        TranslationUtil.setAgreementBtnAgreePopWindowShow("1");
        TranslationPanelPopWindow translationPanelPopWindow = new TranslationPanelPopWindow(mContext);
        translationPanelPopWindow.showAsDropDown(
                mMessagePanel.getTranslationPanel().getTranslationRootView(), 0 , -DisplayUtil.dip2px(90));
        // This dismiss listener is attached after showing; it runs when the popup closes through
        // an outside touch or a back press.
        translationPanelPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mGuideMessageView.setVisibility(View.VISIBLE);
                TranslateMessagePopWindow translateMessagePopWindow = new TranslateMessagePopWindow(mContext);
                translateMessagePopWindow.showAtLocation(mMessageFlowWidget.getRootView(),
                        Gravity.TOP, 0, 0);
                translateMessagePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mGuideMessageView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }


    /**
     * Closes translation, then shows the title-bar settings popup once. The popup is placed
     * against the message flow widget's window with Gravity.TOP, offset 12 dp across and 84 dp
     * down.
     */
    private void cancelBtnClicked() {
        if(mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Translation closes on every call; only the popup is once-only.
                    mMessagePanel.getInputPanel().closeTranslation();
                    if(TranslationUtil.isAgreementBtnCancelPopWindowShow()){
                        return;
                    }
                    TranslationUtil.setAgreementBtnCancelPopWindowShow("1");
                    TranslationTitleBarSettingPopWindow popWindow =
                            new TranslationTitleBarSettingPopWindow(mContext);
                    popWindow.showAtLocation(mMessageFlowWidget ,
                            Gravity.TOP, DisplayUtil.dip2px(12), DisplayUtil.dip2px(84));
                }
            });
        }
    }


    /**
     * Reached only from a prompt button click, which is already on the UI thread, so it does not
     * post. It uses its own shown-flag, separate from the cancel path's flag, so each path can
     * show the same settings popup once.
     */
    private  void noThankBtnClicked(){
        if(TranslationUtil.isNewGuideNoThanksPopWindowShow()){
            return;
        }
        TranslationUtil.setNewGuideNoThanksPopWindowShow("1");
        TranslationTitleBarSettingPopWindow popWindow =
                new TranslationTitleBarSettingPopWindow(mContext);
        popWindow.showAtLocation(mMessageFlowWidget ,
                Gravity.TOP, DisplayUtil.dip2px(12), DisplayUtil.dip2px(84));
    }
}
