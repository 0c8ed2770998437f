/*
 * Asks for a password during login verification and hands it to AccountVerifyPresenter, together
 * with the token from the launching intent. onCreate reads the extras, wires the top bar and reset
 * button, then focuses the password field after a short delay. The presenter calls back through
 * the IAccountVerifyView methods to show loading, show an error on the password view or report
 * success. On success the activity stores a flag, sets tracking properties for the next page,
 * opens MainTabActivity and closes itself.
 */
package com.oblaren.reseller.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.presenter.impl.AccountVerifyPresenter;
import com.oblaren.reseller.login.presenter.view.IAccountVerifyView;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.utils.LazKeyboardUtils;
import com.oblaren.reseller.view.DrzPasswordView;
import com.oblaren.reseller.view.DrzTopNavBar;
import com.zalnotra.android.common.LazGlobal;
import com.tencent.mmkv.MMKV;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class AccountVerifyActivity extends DrzBaseLoginActivity<AccountVerifyPresenter>
    implements IAccountVerifyView {

  private String mobileNum;
  private String token;
  private DrzPasswordView passwdView;
  private View resetPasswdBtn;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_verify);
    parseIntent();
    initViews();
    // The focus and keyboard request is posted to run 200 ms later rather than inline, so it
    // happens after onCreate has returned and the views found in initViews exist.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        passwdView.getEditText().requestFocus();
        LazKeyboardUtils.showKeyboard(AccountVerifyActivity.this,passwdView.getEditText());
      }
    }, 200);
  }

  @Override
  public AccountVerifyPresenter buildPresenter(Bundle savedInstanceState) {
    return new AccountVerifyPresenter(this);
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
  public void showPasswordValidationError(String errorMsg) {
    // passwdView is assigned in initViews during onCreate; the null check only matters for a
    // callback arriving before that.
    if (passwdView != null) {
      passwdView.showErrorMessage(errorMsg);
    }
  }

  @Override
  public void resetPasswdSuccess() {
    // Writes true under "skip_login" in the default MMKV store before leaving, so the value
    // persists beyond this activity.
    MMKV.defaultMMKV().putBoolean("skip_login",true);
    Map<String, String> spmMap = new HashMap<>();
    spmMap.put("spm-cnt", HomeConstant.SPM_AB_HOMEPAGE);
    spmMap.put("spm-url", LoginConstant.SPM_AB_ACCOUNT_VERIFY);
    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(spmMap);
    // Started from the application context rather than the activity, which is why
    // FLAG_ACTIVITY_NEW_TASK is added.
    Intent intent = new Intent(LazGlobal.sApplication, MainTabActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    LazGlobal.sApplication.startActivity(intent);
    finish();
  }

  @Override
  public String utPageName() {
    return LoginConstant.PAGE_NAME_ACCOUNT_VERIFY;
  }

  @Override
  public Context getViewContext() {
    return this;
  }

  @Override
  public boolean needExposurePage() {
    return true;
  }

  private void initViews() {
    DrzTopNavBar titleBar = findViewById(R.id.drz_login_top_bar);
    titleBar.hideRightIcon();
    titleBar.setActionListener(new DrzTopNavBar.TopBarActionListener() {

      @Override
      public void onLeftClick() {
        Map<String, String> params = new HashMap<>();
        params.put("spm", "a2odre.account_verify.back_btn.0");
        UTTracker.trackClickEvent(LoginConstant.PAGE_NAME_ACCOUNT_VERIFY,
            "back_btn", params);
        finish();
      }

      @Override
      public void onRightClick() {

      }
    });
    passwdView = findViewById(R.id.drz_login_passwd_view);
    resetPasswdBtn = findViewById(R.id.drz_reset_passwd_btn);
    resetPasswdBtn.setOnClickListener(v -> {
      Map<String, String> params = new HashMap<>();
      params.put("spm", "a2odre.account_verify.reset_btn.0");

      UTTracker.trackClickEvent(LoginConstant.PAGE_NAME_ACCOUNT_VERIFY,
          "reset_btn",
          params);
      // The raw input is passed on unchecked. token is null if the intent was null or had no
      // "token" extra, and any problem comes back through showPasswordValidationError.
      String inputPassword = passwdView.getInputPassword();
      mPresenter.resetPassword(inputPassword,token);
    });
  }

  private void parseIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      mobileNum = intent.getStringExtra("mobile_number");
      token = intent.getStringExtra("token");
    }
  }
}
