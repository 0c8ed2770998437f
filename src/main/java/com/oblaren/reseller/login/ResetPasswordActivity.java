/*
 * First step of password reset. The page shows the phone number passed in and, when next is
 * tapped, asks ResetPasswordPresenter to verify the user's identity for that number. The presenter
 * reports back through IResetPasswordView to toggle the loading view or show an error under the
 * mobile field. If the intent lacks either the number or the prefix, the page closes itself.
 */
package com.oblaren.reseller.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblaren.reseller.R;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.presenter.impl.ResetPasswordPresenter;
import com.oblaren.reseller.login.presenter.view.IResetPasswordView;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.view.DrzMobileView;
import com.oblaren.reseller.view.DrzTopNavBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码页面
 */
public class ResetPasswordActivity extends DrzBaseLoginActivity<ResetPasswordPresenter> implements IResetPasswordView {
    private DrzMobileView mMobileView;
    /**
     * Both come from the launching intent. The prefix is sent exactly as received, while the
     * number sent is whatever the view holds when next is tapped.
     */
    private String mobileNum;
    private String mobilePrefix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        parseIntent();
        initViews();

        // Checked after initViews, so the views are already set up, possibly with null values,
        // before finish runs. finish only schedules the close, so any code added after this check
        // would still run.
        if (TextUtils.isEmpty(mobileNum)||TextUtils.isEmpty(mobilePrefix)){
            finish();
        }
    }

    @Override
    public ResetPasswordPresenter buildPresenter(Bundle savedInstanceState) {
        return new ResetPasswordPresenter(this);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        mobileNum = intent.getStringExtra("mobile_number");
        mobilePrefix = intent.getStringExtra("mobile_prefix");
    }

    private void initViews() {
        DrzTopNavBar navBar = findViewById(R.id.drz_login_top_bar);
        navBar.hideRightIcon();
        navBar.setActionListener(new DrzTopNavBar.TopBarActionListener() {
            @Override
            public void onLeftClick() {
                Map<String,String> args = new HashMap<>();
                args.put("spm","a2odre.reset_password.back_btn.0");
                UTTracker.trackClickEvent(LoginConstant.PAGE_NAME_RESET_PASSWORD,"back_btn",args);
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        mMobileView = findViewById(R.id.drz_login_mobile_view);
        mMobileView.setHint(getResources().getString(R.string.drz_mobile_num_hint));
        mMobileView.setMobilePrefix(mobilePrefix);
        mMobileView.setMobileNum(mobileNum);
        findViewById(R.id.drz_login_next_btn).setOnClickListener((view)->{
            Map<String,String> args = new HashMap<>();
            args.put("spm","a2odre.reset_password.next_btn.0");
            UTTracker.trackClickEvent(LoginConstant.PAGE_NAME_RESET_PASSWORD,"next_btn",args);
            // The prefix is the intent value and is never read back from the view, while the
            // number is read from the view, so edits to the number are used.
            mPresenter.verifyUserIdentify(mobilePrefix,mMobileView.getMobileNumber());
        });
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
    public void showRequestErrorTips(String errorStr) {
        // Request errors reported by the presenter appear beneath the mobile field.
        mMobileView.showErrorMessage(errorStr);
    }

    @Override
    public String utPageName() {
        return LoginConstant.PAGE_NAME_RESET_PASSWORD;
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
