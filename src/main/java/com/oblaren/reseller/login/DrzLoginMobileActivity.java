/*
 * Login entry screen that takes a mobile prefix and number and asks LoginMobilePresenter to look
 * the user up; it also lets the user switch the app language between English and Bangla. Opening
 * it signs out any logged-in user first. The presenter then drives loading state, validation and
 * request errors, and new-user tracking through the IDrzLoginMobileView methods. The chosen
 * language is kept under "language" in the default MMKV store: it is read on create to set the
 * title and to preset the dialog's checkboxes, and written when the dialog is saved. Saving a
 * language updates the I18N settings, request header, cookies and app locales, then restarts the
 * process.
 */
package com.oblaren.reseller.login;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.presenter.impl.LoginMobilePresenter;
import com.oblaren.reseller.login.presenter.view.IDrzLoginMobileView;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.utils.ColorsUtil;
import com.oblaren.reseller.utils.CookieSyncManager;
import com.oblaren.reseller.utils.LazKeyboardUtils;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.utils.UICommonUtils;
import com.oblaren.reseller.view.DrzMobileView;
import com.oblaren.reseller.view.DrzTopNavBar;
import com.oblaren.reseller.view.LazTradeToast;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.Country;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.i18n.Language;
import com.tencent.mmkv.MMKV;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.intf.MtopSetting;

public class DrzLoginMobileActivity extends DrzBaseLoginActivity<LoginMobilePresenter>
    implements IDrzLoginMobileView {

  private DrzMobileView mMobileView;
  private TextView mLoginBtn;
  private TextView title;
  private View mSelectLanguage;
  /**
   * Paints the text with a gradient from fromColor to toColor. The shader runs from (0,0) to (text
   * width, text size), so for text 120 px wide at size 40 it ends at (120,40), and CLAMP keeps the
   * end colours beyond that span.
   */
  public void change(TextView textView, int fromColor, int toColor) {
    //设置初始颜色
    textView.setTextColor(fromColor);
    //获取textView的画笔，并获取文本宽度，准备给画笔设置shader
    TextPaint paint = textView.getPaint();
    float width = paint.measureText(textView.getText().toString());
    //新建线性渐变对象
    LinearGradient linearGradient = new LinearGradient(0,0,width,textView.getTextSize(),
        new int[]{fromColor, toColor},new float[]{0f,1f},Shader.TileMode.CLAMP);
    //设置画笔的shader
    paint.setShader(linearGradient);
  }

  private String from = "";
  private boolean isLoading = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    // An existing session is ended whenever this screen is created, so login always starts from a
    // signed-out state.
    if (LazLoginService.getInstance(LazGlobal.sApplication).isLoggedIn()) {
      LazLoginService.getInstance(this).signOut();
    }
    // from may be null when the extra is absent; it is only forwarded to the presenter.
    from = getIntent().getStringExtra("loginFrom");
    getSystemBarDecorator().enableImmersiveStatusBar(true);
    DrzTopNavBar titleBar = findViewById(R.id.drz_login_top_bar);
    titleBar.setRightIcon(LazResHelper.getDrawable(R.drawable.drz_white_close));
    titleBar.hideLeftIcon();
    titleBar.setActionListener(new DrzTopNavBar.TopBarActionListener() {
      @Override
      public void onLeftClick() {

      }

      @Override
      public void onRightClick() {
        Map<String, String> params = new HashMap<>();
        params.put("spm", "a2odre.login_mobile.close_btn.0");
        UTTracker.trackClickEvent(LoginConstant.PAGE_NAME_LOGIN_MOBILE,
            "close_btn",
            params,
            DrzLoginMobileActivity.this);
        finish();
      }
    });
    mMobileView = findViewById(R.id.drz_login_mobile_view);
    mLoginBtn = findViewById(R.id.drz_login_btn);
    title = findViewById(R.id.title);
    ColorsUtil.setTextGradienColor( mLoginBtn,LazResHelper.getColor(R.color.drz_mybix_blue),LazResHelper.getColor(R.color.drz_mybix_red));
    mLoginBtn.setOnClickListener(view -> {
      // isLoading is set by showLoading and cleared by dismissLoading, so taps made while a
      // request is in progress are dropped instead of sending a second request.
      if (isLoading) {
        return;
      }
      Map<String, String> params = new HashMap<>();
      params.put("spm", "a2odre.login_mobile.login_btn.0");

      UTTracker.trackClickEvent(LoginConstant.PAGE_NAME_LOGIN_MOBILE,
          "login_btn",
          params,
          DrzLoginMobileActivity.this);
      mPresenter.requestUserByPhone(getMobilePrefix(), getMobileNumber(), from);
    });
    String locale = MMKV.defaultMMKV().getString("language", "EN-BD");
    // Tags are stored as "bn-BD" or "en-BD", so upper-casing makes them match the cases; for
    // example "bn-BD" becomes "BN-BD" and selects the bangladesh string. Any other value leaves
    // the title as the layout sets it.
    locale = locale.toUpperCase();
    switch (locale) {
      case "BN-BD":
        title.setText(getResources().getText(R.string.bangladesh));
        break;
      case "EN-BD":
        title.setText(getResources().getText(R.string.english));
        break;
    }
    mSelectLanguage = findViewById(R.id.select_language);
    mSelectLanguage.setOnClickListener(view -> {
      showLanguageSelectDialog();
    });
    // Focus and keyboard are requested 200 ms after onCreate rather than inline.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        mMobileView.requestFocus();
        LazKeyboardUtils.showKeyboard(DrzLoginMobileActivity.this, mMobileView.getEditText());
      }
    }, 200);
  }

  private void showLanguageSelectDialog() {
    final Dialog dialog = new Dialog(this, R.style.pdp_DialogSku);

    View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_select_language_layout, null);
    dialog.setContentView(rootView);

    rootView.findViewById(R.id.img_close).setOnClickListener(v -> dialog.dismiss());

    View active = rootView.findViewById(R.id.save_bkash_btn);

    CheckBox mEnglishCb = rootView.findViewById(R.id.english_checkbox);
    View englishContainer = rootView.findViewById(R.id.english_cb_container);
    View bangladeshContainer = rootView.findViewById(R.id.bangladesh_cb_container);
    CheckBox mBangladeshCb = rootView.findViewById(R.id.bangladesh_checkbox);
    String locale = MMKV.defaultMMKV().getString("language", "EN-BD");
    locale = locale.toUpperCase();
    // Same mapping as in onCreate; for an unknown value neither checkbox is set here.
    switch (locale) {
      case "BN-BD":
        mBangladeshCb.setChecked(true);
        mEnglishCb.setChecked(false);
        break;
      case "EN-BD":
        mBangladeshCb.setChecked(false);
        mEnglishCb.setChecked(true);
        break;
    }
    // Tapping a container sets one box and clears the other, so after any tap exactly one language
    // is selected.
    englishContainer.setOnClickListener(v -> {
      mBangladeshCb.setChecked(false);
      mEnglishCb.setChecked(true);
    });

    bangladeshContainer.setOnClickListener(v -> {
      mBangladeshCb.setChecked(true);
      mEnglishCb.setChecked(false);
    });
    active.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        I18NMgt instance = I18NMgt.getInstance(AppContext.getApplication());
        String languageTag;


        try {
          // Both choices set Country.BD; they differ only in the Language passed, the stored
          // "regionID" and the tag. A failure in set is rethrown unchecked, so the steps after the
          // try block never run in that case.
          if (mBangladeshCb.isChecked()) {
            languageTag ="bn-BD";
            MMKV.defaultMMKV().putString("regionID", "BD");
            instance.set(Country.BD, Language.BN_BD);
          } else {
            languageTag = "en-BD";
            MMKV.defaultMMKV().putString("regionID", "EN");
            instance.set(Country.BD, Language.EN_BD);

          }
        } catch (Exception e) {
          throw new RuntimeException(e);
        }

        // The tag is stored and the header, cookies and app locales are updated before restartApp
        // ends the process, so all of them are in place when the app comes back up.
        MMKV.defaultMMKV().putString("language", languageTag);
        MtopSetting.setParam("INNER", "HEADER", "x-i18n-language", instance.getENVLanguage().getTag());
        CookieSyncManager.syncCookie(instance);
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageTag));
        restartApp();
        dialog.dismiss();
      }
    });
    // The dialog content is stretched to full screen width with wrapped height and, with the
    // BOTTOM gravity below, sits at the bottom of the screen.
    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
    lp.width = UICommonUtils.getScreenWidth(this);
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    rootView.setLayoutParams(lp);

    Window window = dialog.getWindow();
    window.setGravity(Gravity.BOTTOM);
    dialog.show();
  }

  /**
   * Schedules MainTabActivity to open 100 ms from now through an RTC alarm and then exits the
   * process, so the app restarts under the new language settings.
   */
  private void restartApp() {
    Intent intent = new Intent(this, MainTabActivity.class);
    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
    // FLAG_IMMUTABLE is added only from API 23, where the constant exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      flags |= PendingIntent.FLAG_IMMUTABLE;
    }
    PendingIntent restartIntent = PendingIntent.getActivity(this, 123456, intent, flags);
    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
    overridePendingTransition(0, 0);
    System.exit(0);
  }


  public String getMobilePrefix() {
    return mMobileView.getMobilePrefix();
  }

  public String getMobileNumber() {
    return mMobileView.getMobileNumber();
  }

  @Override
  public LoginMobilePresenter buildPresenter(Bundle savedInstanceState) {
    return new LoginMobilePresenter(this);
  }

  @Override
  public void showLoading() {
    showLoadingView();
    isLoading = true;
  }

  @Override
  public void dismissLoading() {
    dismissLoadingView();
    isLoading = false;
  }

  @Override
  public void showMobileValidationError(String errorMsg) {
    // Null or empty messages are ignored, leaving the mobile view unchanged.
    if (!TextUtils.isEmpty(errorMsg)) {
      mMobileView.showErrorMessage(errorMsg);
    }
  }

  @Override
  public void showRequestErrorMsg(String errorMsg) {
    LazTradeToast.showToast(this, errorMsg);
  }

  @Override
  public void updateUserStatus(boolean isNewUser) {
    Map<String, String> map = new HashMap<>();
    // The flag is added as "true" or "false" to this page's tracking properties.
    map.put("isNewUser", isNewUser + "");
    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, map);
  }

  @Override
  public String utPageName() {
    return LoginConstant.PAGE_NAME_LOGIN_MOBILE;
  }

  @Override
  public boolean needExposurePage() {
    return true;
  }

  @Override
  public Context getViewContext() {
    return this;
  }
}
