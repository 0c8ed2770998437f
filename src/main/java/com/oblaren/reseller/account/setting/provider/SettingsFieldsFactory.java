/*
 * Builds the ordered list of settings rows the adapter shows. Each row is a SettingsActionModel
 * with a title from resources, a navigation URL and an ActionType. getInstance lazily creates one
 * shared instance, and createFieldList replaces fieldList on every call. The row creators do not
 * depend on each other. Two of them read the stored app_env value from MMKV and switch to
 * prerelease URLs when it equals the PREPARE ordinal.
 */
package com.oblaren.reseller.account.setting.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.setting.model.SettingsActionModel;
import com.oblaren.reseller.account.utils.LazMyAccountUrlHelper;
import com.oblaren.reseller.utils.LazResHelper;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.Country;
import com.zalnotra.android.i18n.I18NMgt;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.EnvModeEnum;

public class SettingsFieldsFactory {
    /**
     * Holds the list most recently returned by createFieldList. Each call replaces it with a new
     * list.
     */
    @NonNull
    List<SettingsActionModel> fieldList;

    private SettingsFieldsFactory() {
    }

    private static SettingsFieldsFactory instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static SettingsFieldsFactory getInstance() {
        if (instance == null) {
            instance = new SettingsFieldsFactory();
        }
        return instance;
    }



    /**
     * Logged-in users get eight rows, with account information and address book first and logout
     * last. Guests get only the five shared rows, from message settings through share
     * instructions.
     */
    public List<SettingsActionModel> createFieldList(boolean isLogin, Context context) {
        fieldList = new ArrayList<>();
        if (isLogin) {
            fieldList.add(createAccountInformation(context));
            fieldList.add(createAddressBook(context));
        }
        fieldList.add(createMessageSettings(context));
        fieldList.add(createLanguageSwitch(context));
        fieldList.add(createPolicies(context));
        fieldList.add(createHelp(context));
        fieldList.add(createShareInstruction(context));
        if (isLogin) {
            fieldList.add(createLogout(context));
        }
        return fieldList;
    }

    /**
     * Placeholder in the URL template, replaced by the host name for the current country.
     */
    private static final String HOST_HOLDER = "${HOST_HOLDER}";

    public SettingsActionModel createAccountInformation(Context context) {
        SettingsActionModel fieldModel = new SettingsActionModel();
        fieldModel.actionTitle = LazResHelper.getString(R.string.account_information, context);
        // The host depends on the environment country reported by I18NMgt.
        Country country = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry();
        String spm = "a2a0e.myaccount.account_information.1";
        fieldModel.jumpUrl = "https://my-m." + HOST_HOLDER + "/member-reseller/account-info?wh_weex=true&spm=" + spm;
        fieldModel.jumpUrl = fieldModel.jumpUrl.replace(HOST_HOLDER, LazMyAccountUrlHelper.getHostName(country));
        // app_env stores an EnvModeEnum ordinal and defaults to ONLINE when unset. Only PREPARE
        // changes the URL.
        int env = MMKV.defaultMMKV().getInt("app_env", EnvModeEnum.ONLINE.ordinal());
        if (env == EnvModeEnum.PREPARE.ordinal()) {
            fieldModel.jumpUrl = fieldModel.jumpUrl.replace("//my-m", "//my-p");
            fieldModel.jumpUrl = fieldModel.jumpUrl.replace("/member-reseller", "/member-reseller-test");
        }
        return fieldModel;
    }


    public SettingsActionModel createAddressBook(Context context) {
        SettingsActionModel fieldModel = new SettingsActionModel();
        fieldModel.actionTitle = LazResHelper.getString(R.string.address_book, context);
        // No actionType is set, so the row stays DEFAULT. The adapter's generic branch opens this
        // URL and tracks it as setting_url.
        fieldModel.jumpUrl = "http://native.m.marketplace.example/address_shipping_selection?source=settings";
        return fieldModel;
    }

    public SettingsActionModel createMessageSettings(Context context) {
        SettingsActionModel fieldModel = new SettingsActionModel();
        fieldModel.actionTitle = LazResHelper.getString(R.string.message_settings, context);
        // MESSAGE_SETTING makes the adapter set next-page tracking properties before it opens this
        // URL.
        fieldModel.actionType = ActionType.MESSAGE_SETTING;
        fieldModel.jumpUrl = "http://native.m.marketplace.example/message_setting";
        return fieldModel;
    }

    public SettingsActionModel createLanguageSwitch(Context context) {
        SettingsActionModel fieldModel = new SettingsActionModel();
        fieldModel.actionTitle = LazResHelper.getString(R.string.language_setting, context);
        // The subtitle appears only because LANGUAGE_SWITCH rows get the multi layout.
        fieldModel.subTitle = LazResHelper.getString(R.string.current_language, context);
        // The URL is empty because the adapter opens the language dialog for this type instead of
        // navigating.
        fieldModel.jumpUrl = "";
        fieldModel.actionType = ActionType.LANGUAGE_SWITCH;
        return fieldModel;
    }

    public SettingsActionModel createPolicies(Context context) {
        SettingsActionModel fieldModel = new SettingsActionModel();
        fieldModel.actionTitle = LazResHelper.getString(R.string.policies, context);
        fieldModel.jumpUrl = "http://native.m.marketplace.example/account_policy";
        // POLICY has no branch of its own in the adapter, so this URL opens through the generic
        // branch.
        fieldModel.actionType = ActionType.POLICY;
        return fieldModel;
    }

    public SettingsActionModel createHelp(Context context) {
        SettingsActionModel fieldModel = new SettingsActionModel();
        fieldModel.actionTitle = LazResHelper.getString(R.string.help, context);
        fieldModel.actionType = ActionType.HELP;
        // This uses the same app_env check as account information. PREPARE selects the prerelease
        // help centre, and any other value selects production.
        int env = MMKV.defaultMMKV().getInt("app_env", EnvModeEnum.ONLINE.ordinal());
        if (env == EnvModeEnum.PREPARE.ordinal()) {
            fieldModel.jumpUrl = "https://pre-mybiz-helpcenter.marketplace.example/web/home.htm?hybrid=1";
        } else {
            fieldModel.jumpUrl = "https://mybiz-helpcenter.marketplace.example/web/home.htm?hybrid=1";
        }
        return fieldModel;
    }

    /**
     * The row stays DEFAULT and is handled by the generic URL branch, like the address book.
     */
    public SettingsActionModel createShareInstruction(Context context) {
        SettingsActionModel fieldModel = new SettingsActionModel();
        fieldModel.actionTitle = LazResHelper.getString(R.string.hide_instructions_share, context);
        fieldModel.jumpUrl = "http://native.m.marketplace.example/share_setting";
        return fieldModel;
    }

    public SettingsActionModel createLogout(Context context) {
        SettingsActionModel fieldModel = new SettingsActionModel();
        fieldModel.actionTitle = LazResHelper.getString(R.string.logout, context);
        // The empty URL and the LOGOUT type send the click to the adapter's confirmation dialog.
        // The row uses a text colour resource different from the default.
        fieldModel.jumpUrl = "";
        fieldModel.color = R.color.address_orange_v3;
        fieldModel.actionType = ActionType.LOGOUT;
        return fieldModel;
    }

}
