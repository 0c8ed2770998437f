/*
 * Collects user name, email, password and privacy consent for a new account and passes them to
 * CreateAccountPresenter, together with the mobile prefix, number and token from the launching
 * intent. The presenter reports back through showLoading, dismissLoading, the two error methods or
 * createAccountSuccess. The loginFrom extra decides where the user goes after success. Errors
 * share a single layout that starts hidden and is hidden again whenever a new request begins.
 * Unlike the base default, this screen stays open when the auth-success broadcast arrives.
 */
package com.oblaren.reseller.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.presenter.impl.CreateAccountPresenter;
import com.oblaren.reseller.login.presenter.view.IDrzCreateAccountView;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.view.DrzHtmlSupportTextView;
import com.oblaren.reseller.view.DrzLoginSimpleInputView;
import com.oblaren.reseller.view.DrzPasswordView;
import com.oblaren.reseller.view.DrzTopNavBar;
import com.zalnotra.android.common.LazGlobal;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class DrzCreateAccountActivity extends DrzBaseLoginActivity<CreateAccountPresenter> implements IDrzCreateAccountView {

  private View mCreateAccountErrorLayout;
  private TextView mErrorText;
  private CheckBox mPrivacyCheckBox;
  private DrzLoginSimpleInputView mUserNameInput;
  private DrzLoginSimpleInputView mEmailNameInput;
  private DrzPasswordView mPasswordInput;
  private TextView mCreateAccountBtn;
  private String mobileNum;
  private String mobilePrefix;
  private String token;
  private String from;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_drz_create_account);
    getSystemBarDecorator().enableImmersiveStatusBar(true);
    parseIntent();
    initViews();
  }

  @Override
  public CreateAccountPresenter buildPresenter(Bundle savedInstanceState) {
    return new CreateAccountPresenter(this);
  }

  private void parseIntent() {
    // Any absent extra is stored as null and later passed to the presenter unchanged.
    mobileNum = getIntent().getStringExtra("mobile_number");
    mobilePrefix = getIntent().getStringExtra("mobile_prefix");
    token = getIntent().getStringExtra("token");
    from = getIntent().getStringExtra("loginFrom");
  }

  private void initViews() {

    DrzTopNavBar topBar = findViewById(R.id.drz_login_top_bar);
    topBar.hideRightIcon();
    topBar.setActionListener(new DrzTopNavBar.TopBarActionListener() {

      @Override
      public void onLeftClick() {
        Map<String, String> params = new HashMap<>();
        params.put("spm", "a2odre.create_account.back_btn.0");
        UTTracker.trackClickEvent(LoginConstant.PAGE_NAME_CREATE_ACCOUNT, "back_btn", params);
        DrzCreateAccountActivity.this.finish();
      }

      @Override
      public void onRightClick() {

      }
    });
    DrzHtmlSupportTextView privacyPolicyText = findViewById(R.id.login_privacy_policy_text);
    privacyPolicyText.setTextContent(R.string.drz_member_read_terms_policy);

    mPrivacyCheckBox = findViewById(R.id.login_privacy_checkbox);

    mUserNameInput = findViewById(R.id.user_name_input_text);
    mUserNameInput.setHint(R.string.drz_user_name_input_hint);
    mEmailNameInput = findViewById(R.id.email_input_text);
    mEmailNameInput.setHint(R.string.drz_email_input_hint);
    mPasswordInput = findViewById(R.id.drz_password_view);

    mCreateAccountBtn = findViewById(R.id.drz_create_account_btn);
    mCreateAccountBtn.setOnClickListener(view -> {
      Map<String, String> params = new HashMap<>();
      params.put("spm", "a2odre.create_account.create_account_btn.0");
      UTTracker.trackClickEvent(LoginConstant.PAGE_NAME_CREATE_ACCOUNT, "create_account_btn", params);

      // Values are read at click time and sent without checks here; the checkbox state goes along
      // as a boolean, so this activity makes no consent decision itself.
      String userName = mUserNameInput.getInputText();
      String email = mEmailNameInput.getInputText();
      String password = mPasswordInput.getInputPassword();
      mPresenter.createAccount(userName, email, password, mPrivacyCheckBox.isChecked(),mobilePrefix,mobileNum,token);
    });

    mCreateAccountErrorLayout = findViewById(R.id.login_create_account_err_layout);
    // The error text view is looked up inside the error layout, so both error methods write to the
    // same place.
    mErrorText = mCreateAccountErrorLayout.findViewById(R.id.tip_content);
    mCreateAccountErrorLayout.setVisibility(View.GONE);
  }

  @Override
  public void createAccountSuccess() {
    MMKV.defaultMMKV().putBoolean("skip_login",true);
    // TextUtils.equals is null-safe, so a missing loginFrom falls to the last branch. "source_pdp"
    // returns RESULT_OK to the caller, "source_main_tab" just closes, and any other value opens
    // MainTabActivity as a new task from the application context.
    if (TextUtils.equals(from, "source_pdp")) {
      setResult(RESULT_OK);
      finish();
    } else if (TextUtils.equals(from, "source_main_tab")) {
      finish();
    } else {
      Intent intent = new Intent(LazGlobal.sApplication, MainTabActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      LazGlobal.sApplication.startActivity(intent);
      finish();
    }
  }

  @Override
  public void showInputErrorMsg(int errId) {
    mCreateAccountErrorLayout.setVisibility(View.VISIBLE);
    // errId is a string resource id, resolved to text through LazResHelper before being shown.
    mErrorText.setText(LazResHelper.getString(errId, this));
  }

  @Override
  public void showRequestErrorMsg(String errorMsg) {
    mCreateAccountErrorLayout.setVisibility(View.VISIBLE);
    mErrorText.setText(errorMsg);
  }

  @Override
  public void showLoading() {
    // Hiding the error layout here clears a previous error each time a new request starts.
    mCreateAccountErrorLayout.setVisibility(View.GONE);
    showLoadingView();
  }

  @Override
  public void dismissLoading() {
    dismissLoadingView();
  }

  @Override
  public String utPageName() {
    return LoginConstant.PAGE_NAME_CREATE_ACCOUNT;
  }

  @Override
  public boolean needExposurePage() {
    return true;
  }

  @Override
  protected boolean needRegisterAuthSuccessBroadcast() {
    // Returning false stops the base class from registering its receiver, so an auth-success
    // broadcast does not close this screen.
    return false;
  }

  @Override
  public Context getViewContext() {
    return this;
  }
}
