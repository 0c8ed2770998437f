/*
 * Password login screen. It reads a phone number, prefix and entry source from the launching
 * intent and prefills the mobile field. When the login button is tapped, it sends the prefix,
 * number and typed password to LoginPasswordPresenter. The presenter reports back through the
 * IDrzLoginPasswordView callbacks here, which toggle the loading view, show a request error under
 * the password field, or call loginSuccess. loginSuccess sets a skip-login flag in MMKV, then
 * either returns to the caller or opens MainTabActivity, depending on the loginFrom extra. A
 * forgot-password link forwards the original number and prefix to the reset-password page.
 */
package com.oblaren.reseller.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.presenter.impl.LoginPasswordPresenter;
import com.oblaren.reseller.login.presenter.view.IDrzLoginPasswordView;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.utils.LazKeyboardUtils;
import com.oblaren.reseller.view.DrzMobileView;
import com.oblaren.reseller.view.DrzPasswordView;
import com.oblaren.reseller.view.DrzTopNavBar;
import com.zalnotra.android.common.LazGlobal;
import com.taobao.android.nav.Nav;
import com.tencent.mmkv.MMKV;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码登录页面 - MVP View层
 */
public class DrzLoginPasswordActivity extends DrzBaseLoginActivity<LoginPasswordPresenter> implements IDrzLoginPasswordView {
    /**
     * At login time the prefix and number are read from this view, so any edits the user makes on
     * this screen are the values that get sent.
     */
    private DrzMobileView mobileView;
    /**
     * mobileNum and mobilePrefix keep the values from the launching intent and are not updated
     * when the user edits the field; the forgot-password link forwards these originals.
     */
    private String mobileNum;
    private String mobilePrefix;
    private DrzPasswordView passwordView;
    /**
     * Entry source from the loginFrom extra. loginSuccess compares it with "source_pdp" and
     * "source_main_tab", and any other value, including null, leads to the main tab screen.
     */
    private String from;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drz_login_password);
        getSystemBarDecorator().enableImmersiveStatusBar(true);
        // parseIntent must run before initViews, which prefills the mobile field from mobileNum.
        parseIntent();
        initViews();
    }

    @Override
    public LoginPasswordPresenter buildPresenter(Bundle savedInstanceState) {
        return new LoginPasswordPresenter(this);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        mobileNum = intent.getStringExtra("mobile_number");
        mobilePrefix = intent.getStringExtra("mobile_prefix");
        from = intent.getStringExtra("loginFrom");
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Posted 200 ms later on a Handler bound to the main looper, since onResume runs there.
        // Focus and the keyboard are requested again on every resume, not only the first one.
        new Handler().postDelayed(()->{
            passwordView.requestFocus();
            LazKeyboardUtils.showKeyboard(this,passwordView.getEditText());
        },200);
    }

    private void initViews() {
        DrzTopNavBar navBar = findViewById(R.id.drz_login_top_bar);
        navBar.hideRightIcon();
        navBar.setActionListener(new DrzTopNavBar.TopBarActionListener() {
            @Override
            public void onLeftClick() {
                Map<String,String> args = new HashMap<>();
                args.put("spm","a2odre.login_password.back_btn.0");
                UTTracker.trackClickEvent(LoginConstant.PAGE_NAME_LOGIN_PASSWORD,"back_btn",args);
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        mobileView = findViewById(R.id.drz_mobile_view);
        mobileView.setDefaultMobileNum(mobileNum);
        passwordView = findViewById(R.id.drz_password_view);
        TextView forgetPwdView = findViewById(R.id.tv_forget_pwd);
        forgetPwdView.setOnClickListener((view)->{
            Map<String,String> args = new HashMap<>();
            args.put("spm","a2odre.login_password.forget_passwd_btn.0");
            UTTracker.trackClickEvent(LoginConstant.PAGE_NAME_LOGIN_PASSWORD,"forget_passwd_btn",args);

            Bundle bundle = new Bundle();
            bundle.putString("mobile_number",mobileNum);
            bundle.putString("mobile_prefix",mobilePrefix);
            Map<String, String> nextPageArgs = new HashMap<>();
            nextPageArgs.put("spm-cnt", LoginConstant.SPM_AB_RESET_PASSWORD);
            nextPageArgs.put("spm-url", LoginConstant.SPM_AB_LOGIN_PASSWORD);
            // Next-page analytics properties are set before navigating, so they attach to the
            // reset-password page that opens next.
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(nextPageArgs);

            Nav.from(DrzLoginPasswordActivity.this).withExtras(bundle).toUri("http://native.m.oblaren.com/login/reset_password");

        });
        TextView loginBtn = findViewById(R.id.drz_login_btn);
        loginBtn.setOnClickListener((view)->{
            Map<String,String> args = new HashMap<>();
            args.put("spm","a2odre.login_password.login_btn.0");
            UTTracker.trackClickEvent(LoginConstant.PAGE_NAME_LOGIN_PASSWORD,"login_btn",args);
            // Prefix and number are taken from the view at click time; checking the input and
            // making the request are left to the presenter.
            mPresenter.loginByPassword(getMobilePrefix(),getMobileNumber(),passwordView.getInputPassword());
        });
    }

    public String getMobilePrefix(){
        return mobileView.getMobilePrefix();
    }

    public String getMobileNumber(){
        return mobileView.getMobileNumber();
    }

    @Override
    public void showAccountValidationError(int errorResStr) {

    }

    @Override
    public void showPasswordValidationError(int errorResStr) {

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
    public void showLoginRequestError(String errorMessage) {
        // A null or empty message is ignored, and the password field is left as it is.
        if (!TextUtils.isEmpty(errorMessage)){
            passwordView.showErrorMessage(errorMessage);
        }
    }


    @Override
    public void loginSuccess() {

        // Written before any branch, so every successful login sets the flag whichever screen
        // follows.
        MMKV.defaultMMKV().putBoolean("skip_login",true);
        // Example: loginFrom "source_pdp" hands RESULT_OK back to the activity that started this
        // page for a result, while "source_main_tab" only closes this page.
        if (TextUtils.equals(from,"source_pdp")){
            setResult(Activity.RESULT_OK);
            finish();
        } else if(TextUtils.equals(from,"source_main_tab")){
            finish();
        } else {
            Map<String, String> nextPageArgs = new HashMap<>();
            nextPageArgs.put("spm-cnt", HomeConstant.SPM_AB_HOMEPAGE);
            nextPageArgs.put("spm-url", LoginConstant.SPM_AB_LOGIN_PASSWORD);
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(nextPageArgs);

            // The application context is not an Activity, so starting from it needs
            // FLAG_ACTIVITY_NEW_TASK; this page then finishes so back does not return to it.
            Intent intent = new Intent(LazGlobal.sApplication, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LazGlobal.sApplication.startActivity(intent);
            finish();
        }
    }

    @Override
    public String utPageName() {
        return LoginConstant.PAGE_NAME_LOGIN_PASSWORD;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public boolean needExposurePage() {
        return true;
    }
}
