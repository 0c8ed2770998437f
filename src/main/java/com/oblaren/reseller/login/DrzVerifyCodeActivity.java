/*
 * Code entry screen shared by phone login and password reset. The presence of a token extra picks
 * the flow, choosing the token-based or plain presenter call both when requesting a code and when
 * verifying it. A code is requested as soon as the page is created. The presenter reports back
 * through IDrzVerifyCodeView to show a toast, start the countdown, show errors or close the page.
 * When the countdown is idle, tapping it opens a bottom dialog for picking a delivery channel;
 * sending from that dialog updates deliveryMethod, rewrites the hint and requests a new code.
 */
package com.oblaren.reseller.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.dialog.OtpChannelView;
import com.oblaren.reseller.login.presenter.impl.VerifyCodePresenter;
import com.oblaren.reseller.login.presenter.view.IDrzVerifyCodeView;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.share.util.ShareUtil;
import com.oblaren.reseller.utils.LazKeyboardUtils;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.utils.UICommonUtils;
import com.oblaren.reseller.view.DrzCountDownView;
import com.oblaren.reseller.view.DrzTopNavBar;
import com.oblaren.reseller.view.DrzVerifyCodeView;
import com.oblaren.reseller.view.LazTradeToast;
import com.tencent.mmkv.MMKV;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码页面
 */
public class DrzVerifyCodeActivity extends DrzBaseLoginActivity<VerifyCodePresenter> implements IDrzVerifyCodeView {
    private String mobilePrefix;
    private String mobileNum;
    /**
     * When non-empty, this marks the reset-password flow. Requests and verifies then use the
     * token-based presenter methods, and analytics record "reset_passwd" instead of "login".
     */
    private String token;
    private DrzCountDownView mCountDownView;
    private TextView mEnterHint;
    private DrzVerifyCodeView mVerifyCodeView;
    /**
     * Defaults to true when the newUser extra is absent. It is passed to verifyPhoneCode only in
     * the login flow and is also reported in the page properties.
     */
    private boolean isNewUser;
    private String from;
    private TextView mNextBtn;
    /**
     * parseIntent sets it from the deliveryType extra; without that extra it stays SMS.
     */
    private String deliveryMethod= "SMS";
    private int codeLength;

    //error tip
    private ViewGroup mErrorTipLayout;
    private TextView mErrorTipText;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drz_verify_code);
        getSystemBarDecorator().enableImmersiveStatusBar(true);
        DrzTopNavBar navBar = findViewById(R.id.drz_login_top_bar);
        navBar.hideRightIcon();
        navBar.setActionListener(new DrzTopNavBar.TopBarActionListener() {
            @Override
            public void onLeftClick() {
                Map<String,String> args = new HashMap<>();
                args.put("spm","a2odre.login_verify_code.back_btn.0");
                UTTracker.trackClickEvent(LoginConstant.PAGE_NAME_LOGIN_VERIFY_CODE,"back_btn",args);
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // Order matters: parseIntent fills the fields that initViews uses for the hint, and
        // requestVerifyCode reads those same fields.
        parseIntent();
        initViews();
        requestVerifyCode();
        // Focus and keyboard are requested 200 ms after creation; this happens once, in onCreate,
        // not on every resume.
        new Handler().postDelayed(()-> {
            mVerifyCodeView.requestFocus();
            LazKeyboardUtils.showKeyboard(this,mVerifyCodeView);
        },200);
    }

    private void requestVerifyCode(){
        // Example: with a token extra, the code is requested through requestCodeByToken for the
        // reset flow; with a null or empty token, the login request is used.
        if (!TextUtils.isEmpty(token)) {
            mPresenter.requestCodeByToken(mobilePrefix, mobileNum, token, deliveryMethod);
        } else {
            mPresenter.requestVerifyCode(mobilePrefix, mobileNum, deliveryMethod);
        }
    }

    @Override
    public VerifyCodePresenter buildPresenter(Bundle savedInstanceState) {
        return new VerifyCodePresenter(this);
    }

    private void initViews() {
        mEnterHint = findViewById(R.id.drz_enter_code_hint);
        updateOtpSendHint();
        mVerifyCodeView = findViewById(R.id.drz_verify_code_view);
        // Submits automatically when exactly six characters are entered; the next button submits
        // whatever length is present.
        mVerifyCodeView.setOnTextChangedListener((textLength)->{
            if (textLength==6){
                verifyCodeAction();
            }
        });
        mCountDownView = findViewById(R.id.drz_count_down_view);
        mCountDownView.setOnClickListener((view)->{
            // Taps are ignored unless the countdown is IDLE, so a new channel choice and code
            // request are only possible once it has finished.
            if (mCountDownView.getState()== DrzCountDownView.State.IDLE) {
                showSelectOtpChannelDialog();
            }
        });
        mNextBtn = findViewById(R.id.drz_login_next_btn);

        mNextBtn.setOnClickListener((view)->verifyCodeAction());

        mErrorTipLayout = findViewById(R.id.drz_error_tip_layout);
        mErrorTipLayout.setVisibility(View.GONE);
        mErrorTipText = findViewById(R.id.tip_content);
    }

    private void updateOtpSendHint(){
        // Example: prefix "880" and number "1712345678" give "+880 1712345678", 15 characters
        // long.
        String mobileStr = "+"+mobilePrefix + " " + mobileNum;
        String methodStr = deliveryMethod;
        MMKV mkv = MMKV.defaultMMKV();
        // The hint is built only for "en-BD", which is also the default when nothing is stored,
        // and for "bn-BD". Any other stored language leaves the layout's own text. The two
        // languages pass the format arguments in different orders.
        String language = mkv.getString("language","en-BD");
        if (TextUtils.equals(language,"en-BD")) {
            String allHint = getString(R.string.drz_login_enter_code_hint,"6",mobileStr,methodStr);
            SpannableString img = new SpannableString(allHint);
            // Highlighting starts at the first "+" in the formatted text, which is expected to
            // begin the phone string; if no "+" is found, the text is shown without spans.
            int startIndex = allHint.indexOf("+");
            if (startIndex!=-1){
                img.setSpan(new StyleSpan(Typeface.BOLD),startIndex,startIndex+mobileStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                img.setSpan(new ForegroundColorSpan(LazResHelper.getColor(R.color.drz_mybix_blue)),startIndex,startIndex+mobileStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                // The method highlight relies on exactly five characters sitting between the end
                // of the phone string and the method in the resource text. Example: "+" at index
                // 30 with a 15-character phone string styles 30 to 45 for the number and 50 to 53
                // for "SMS".
                int startIndex2 = startIndex + mobileStr.length()+5;
                int endIndex2 = startIndex + mobileStr.length()+5+methodStr.length();
                img.setSpan(new StyleSpan(Typeface.BOLD),startIndex2,endIndex2,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                img.setSpan(new ForegroundColorSpan(LazResHelper.getColor(R.color.drz_mybix_blue)),startIndex+mobileStr.length()+5,endIndex2,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            mEnterHint.setText(img);
        } else if (TextUtils.equals(language,"bn-BD")) {
            String allHint = getString(R.string.drz_login_enter_code_hint,methodStr,mobileStr,"6");
            mEnterHint.setText(allHint);
        }

    }

    private void showSelectOtpChannelDialog() {
        // A new Dialog is built on each tap and anchored to the bottom of the window.
        Dialog dialog = new Dialog(this, R.style.pdp_DialogSku);
        generateSelectChannelView(dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private void generateSelectChannelView(Dialog dialog) {

        View dialogContent = LayoutInflater.from(this).inflate(R.layout.dialog_select_otp_channel,null);
        dialog.setContentView(dialogContent);

        View closeBtn = dialogContent.findViewById(R.id.button_close);
        closeBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // channel type 0: WhatsApp, 1: SMS
        OtpChannelView whatsappView = dialogContent.findViewById(R.id.whatsap_channel);
        // Channel 0 starts selected, so pressing send without tapping a channel picks the
        // "WhatsApp" method.
        whatsappView.setChannelType(0,true);
        OtpChannelView smsView = dialogContent.findViewById(R.id.sms_channel);
        smsView.setChannelType(1,false);

        // The two views act as a radio pair: each click selects one and clears the other, and the
        // send button reads only whatsappView.isSelected().
        whatsappView.setOnClickListener(v -> {
            whatsappView.setChannelType(0, true);
            smsView.setChannelType(1,false);
        });

        smsView.setOnClickListener(v -> {
            whatsappView.setChannelType(0, false);
            smsView.setChannelType(1,true);
        });

        View sendCodeBtn = dialogContent.findViewById(R.id.send_code_btn);
        sendCodeBtn.setOnClickListener(v ->{
            if (whatsappView.isSelected()){
                deliveryMethod = "WhatsApp";
                // If the package is not enabled, the dialog's content is swapped for the install
                // view in place and no code is requested.
                if (!ShareUtil.CheckPackageEnable("com.whatsapp")) {
                    generateInstallView(dialog);
                    return;
                }
            } else {
                deliveryMethod = "SMS";
            }
            // The hint is rewritten before the request, so it names the newly chosen method.
            updateOtpSendHint();
            requestVerifyCode();
            dialog.dismiss();
        });

        // Makes the content as wide as the screen with wrapped height; the cast expects the layout
        // params set by setContentView to be MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialogContent.getLayoutParams();
        layoutParams.width = UICommonUtils.getScreenWidth(this);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogContent.setLayoutParams(layoutParams);
    }

    private void generateInstallView(Dialog dialog) {

        View dialogContent = LayoutInflater.from(this).inflate(R.layout.dialog_install_whatsapp,null);
        dialog.setContentView(dialogContent);

        View closeBtn = dialogContent.findViewById(R.id.button_close);
        closeBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });

        View backBtn = dialogContent.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(v -> {
            // Back rebuilds the channel chooser inside the same dialog, which resets the selection
            // to channel 0.
            generateSelectChannelView(dialog);
        });

        View installBtn = dialogContent.findViewById(R.id.install_app_btn);
        installBtn.setOnClickListener(v -> {
            ShareUtil.openAppInGooglePlay(this,"com.whatsapp");
        });

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialogContent.getLayoutParams();
        layoutParams.width = UICommonUtils.getScreenWidth(this);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogContent.setLayoutParams(layoutParams);
    }

    private void verifyCodeAction() {
        String codeStr = mVerifyCodeView.getInputText();
        // Empty input does nothing: no request is sent and no tracking event is recorded.
        if (!TextUtils.isEmpty(codeStr)) {
            Map<String,String> args = new HashMap<>();
            // The reset flow passes the token; the login flow passes isNewUser and the entry
            // source instead.
            if (!TextUtils.isEmpty(token)) {
                mPresenter.verifyCodeByToken(mobilePrefix, mobileNum, deliveryMethod, token, codeStr);
                args.put("from","reset_passwd");
            } else {
                mPresenter.verifyPhoneCode(mobilePrefix, mobileNum,deliveryMethod, codeStr, isNewUser, from);
                args.put("from","login");
            }

            args.put("spm","a2odre.login_verify_code.next_btn.0");
            UTTracker.trackClickEvent(LoginConstant.PAGE_NAME_LOGIN_VERIFY_CODE,"next_btn",args);
        }
    }



    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mobilePrefix = intent.getStringExtra("mobile_prefix");
            mobileNum = intent.getStringExtra("mobile_number");
            codeLength = intent.getIntExtra("codeLength", 6);
            isNewUser = intent.getBooleanExtra("newUser", true);
            token = intent.getStringExtra("token");
            from = intent.getStringExtra("loginFrom");
            // Falls back to the field's initial "SMS" when the deliveryType extra is absent.
            deliveryMethod = intent.getStringExtra("deliveryType") == null ? deliveryMethod : intent.getStringExtra("deliveryType");
        }
    }


    @Override
    public String utPageName() {
        return LoginConstant.PAGE_NAME_LOGIN_VERIFY_CODE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String,String> args = new HashMap<>();
        // On each resume the page properties are refreshed with the new-user flag, the flow name
        // and the mobile number.
        args.put("isNewUser",""+isNewUser);
        if (!TextUtils.isEmpty(token)){
            args.put("from","reset_passwd");
        } else {
            args.put("from","login");
        }
        args.put("mobileNum",mobileNum);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, args);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public boolean needExposurePage() {
        return true;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingView();
    }

    @Override
    public void setCountDownState(DrzCountDownView.State state) {
        mCountDownView.setState(state);
    }

    @Override
    public void sendSmsCodeSuccess(int codeLength, String deliveryType) {
        // Toast wording follows the deliveryType reported back. The countdown then starts, which
        // blocks the channel chooser until it returns to IDLE.
        if (TextUtils.equals(deliveryType, "WhatsApp"))
            LazTradeToast.showToast(this, LazResHelper.getString(R.string.send_code_whatsapp_str, this));
        else
            LazTradeToast.showToast(this, LazResHelper.getString(R.string.send_code_str, this));
        setCountDownState(DrzCountDownView.State.COUNTING);
    }

    @Override
    public void sendSmsCodeError(String errorMsg) {
        // Send failures and mobile validation errors both use the same code-error display.
        showSMSCodeValidationError(errorMsg);
    }

    @Override
    public void showMobileValidationError(String errorResStr) {
        showSMSCodeValidationError(errorResStr);
    }

    @Override
    public void showSMSCodeValidationError(String errorResStr) {
        // Clears the entered digits so the user types a fresh code; the null checks cover calls
        // that arrive before initViews has set the views.
        if (mVerifyCodeView != null) {
            mVerifyCodeView.setText("");
        }
        if (mErrorTipLayout != null) {
            mErrorTipLayout.setVisibility(View.VISIBLE);
            mErrorTipText = findViewById(R.id.tip_content);
            mErrorTipText.setText(errorResStr);
        }
    }

    @Override
    public void closePage() {
        finish();
    }
}
