/*
 * Shows the account page header in one of two states: a logged-in block with avatar, name and
 * phone, or a logged-out block with a login button. bindData decodes the module's fields into
 * HeaderData, picks the state, and wires click handlers. Each handler sets analytics properties
 * for the next page and then navigates. Avatar clicks go to the presenter, and updateAvatarUrl
 * lets callers swap the avatar without rebinding.
 */
package com.oblaren.reseller.account.viewholder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.oblaren.reseller.R;
import com.oblaren.reseller.account.constant.AccountConstant;
import com.oblaren.reseller.account.model.AccountModuleModel;
import com.oblaren.reseller.account.model.HeaderData;
import com.oblaren.reseller.account.presenter.DrzAccountPresenter;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class LazHeaderViewHolder extends DrzBaseViewHolder<AccountModuleModel> {

    /**
     * May be null, so the avatar click checks it before use.
     */
    private DrzAccountPresenter mPresenter;
    private final TUrlImageView accountAvatarImg;
    private final TextView       accountUserName;
    private final TextView       accountPhoneNumber;

    private final View           accountSettingsNoLogin;
    private final View           accountSettingsHasLogin;
    private final ViewGroup hasLoginLayout;
    private final ViewGroup noLoginLayout;
    private final TextView loginBtn;

    /**
     * All view lookups happen here rather than in initViews, which runs from the superclass
     * constructor before these final fields could be set.
     */
    public LazHeaderViewHolder(DrzAccountPresenter mPresenter, @NonNull View itemView) {
        super(itemView);
        noLoginLayout = itemView.findViewById(R.id.header_no_login);
        hasLoginLayout = itemView.findViewById(R.id.header_has_login);
        loginBtn = itemView.findViewById(R.id.account_login_btn);
        accountAvatarImg = itemView.findViewById(R.id.drz_account_img);
        accountAvatarImg.setPlaceHoldForeground(itemView.getResources().getDrawable(R.drawable.avatar_placeholder));
        accountUserName = itemView.findViewById(R.id.username_tv);
        accountPhoneNumber = itemView.findViewById(R.id.phone_number_tv);
        accountSettingsNoLogin = itemView.findViewById(R.id.drz_account_settings_no_login);
        accountSettingsHasLogin = itemView.findViewById(R.id.drz_account_settings_has_login);
        this.mPresenter = mPresenter;
    }


    @Override
    protected void initViews() {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void bindData(@NonNull AccountModuleModel accountModuleModel, int position) {
        // When fields is null nothing is rebound, so a recycled holder keeps whatever its previous
        // bind showed.
        JSON jsonObject = accountModuleModel.fields;
        if (jsonObject != null) {
            // Converts the generic JSON value into HeaderData by a round trip through a JSON
            // string.
            HeaderData headerData = JSON.parseObject(jsonObject.toJSONString(), HeaderData.class);
            // The logged-in layout is chosen only when user info is present and its title is
            // empty. Missing info or a non-empty title shows the logged-out layout.
            if (headerData.resellerUserInfo != null && TextUtils.isEmpty(headerData.resellerUserInfo.title)) {
                hasLoginLayout.setVisibility(View.VISIBLE);
                noLoginLayout.setVisibility(View.GONE);
                if (headerData.resellerUserInfo != null) {
                    if (!TextUtils.isEmpty(headerData.resellerUserInfo.avatarUrl)) {
                        accountAvatarImg.setImageUrl(headerData.resellerUserInfo.avatarUrl);
                    } else {
                        // The image is cleared explicitly so a reused holder does not keep the
                        // previous user's avatar.
                        accountAvatarImg.setImageUrl("");
                    }
                    if (!TextUtils.isEmpty(headerData.resellerUserInfo.name)) {
                        accountUserName.setText(headerData.resellerUserInfo.name);
                        accountUserName.setVisibility(View.VISIBLE);
                    } else {
                        // The field is hidden rather than left alone, so stale text from an
                        // earlier bind is not shown.
                        accountUserName.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(headerData.resellerUserInfo.phone)) {
                        accountPhoneNumber.setText(headerData.resellerUserInfo.phone);
                        accountPhoneNumber.setVisibility(View.VISIBLE);
                    } else {
                        accountPhoneNumber.setVisibility(View.GONE);
                    }
                }
                // Avatar clicks are passed to the presenter together with the view's context.
                accountAvatarImg.setOnClickListener(v -> {
                    if (mPresenter != null)
                        mPresenter.onAvatarClicked(accountAvatarImg.getContext());
                });
                accountSettingsHasLogin.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hasLogin", true);
                    Map<String, String> customParams = new HashMap();
                    customParams.put("spm-cnt", AccountConstant.SPM_AB_SETTINGS);
                    customParams.put("spm-url", AccountConstant.SPM_AB_ACCOUNT);
                    customParams.put("login", "false");
                    // Next-page properties are set before navigating so they apply to the page
                    // opened next, and the bundle marks the user as logged in.
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(customParams);
                    Nav.from(itemView.getContext()).withExtras(bundle).toUri("https://native.m.oblaren.com/account_setting");
                });

            } else {
                hasLoginLayout.setVisibility(View.GONE);
                noLoginLayout.setVisibility(View.VISIBLE);
                // The login button passes a source marker in its bundle and tags the next page
                // with the header suffix on the account spm value.
                loginBtn.setOnClickListener(v -> {
                    Map<String, String> customParams = new HashMap();
                    customParams.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
                    customParams.put("spm-url", AccountConstant.SPM_AB_ACCOUNT + ".header.0");
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(customParams);
                    Bundle bundle = new Bundle();
                    bundle.putString("loginFrom", "source_main_tab");
                    Nav.from(itemView.getContext()).withExtras(bundle).toUri("http://native.m.oblaren.com/login/login_mobile");

                });
            }
            // This handler is wired whenever fields is present, in both states, and always sends
            // hasLogin false.
            accountSettingsNoLogin.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("hasLogin", false);
                Map<String, String> customParams = new HashMap();
                customParams.put("spm-cnt", AccountConstant.SPM_AB_SETTINGS);
                customParams.put("spm-url", AccountConstant.SPM_AB_ACCOUNT);
                customParams.put("login", "false");
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(customParams);
                Nav.from(itemView.getContext()).withExtras(bundle).toUri("https://native.m.oblaren.com/account_setting");
            });
        }
    }

    /**
     * Changes only the avatar image, leaving name, phone and layout state as the last bind set
     * them.
     */
    public void updateAvatarUrl(String avatarUrl){
        if (accountAvatarImg!=null){
            accountAvatarImg.setImageUrl(avatarUrl);
        }
    }
}
