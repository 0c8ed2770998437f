package com.zalnotra.msg.ui.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.oblaren.reseller.R;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.OpenKVStore;
import com.taobao.message.kit.util.Env;

/**
 * Keeps translation settings and one-time guide flags in OpenKVStore. Most keys are a fixed prefix
 * plus the logged-in account's identifier, so each account has its own values. Flags are stored as
 * strings and read as true only when the value is exactly "1". Language abbreviations are keyed by
 * conversation id and fall back to string resources. The app version name is cached in memory, and
 * one settings-screen flag lives only in a static field.
 */
public class TranslationUtil {
    public static boolean isFirstOpentranslation() {
        // Returns true until setGlobalTranslationOpen writes any non-empty value for this account,
        // including "0".
        if (TextUtils.isEmpty(OpenKVStore.getStringKV("sp_translation_icon_open" + ConfigManager.getInstance().getLoginAdapter().getIdentifier()))) {
            return true;
        }
        return false;
    }

    public static boolean isOpentranslation() {
        String identify = ConfigManager.getInstance().getLoginAdapter().getIdentifier();
        // Translation counts as on only when both the global flag and the per-account user flag
        // are "1".
        return globalTranslationOpen() && userTranslationIconOpen(identify);
    }

    public static boolean isNewGuideOpenTipDialogShow() {
        // An unset key reads as not shown, the same as any value other than "1".
        String value = OpenKVStore.getStringKV("sp_translation_new_guide_open_tip_show" + ConfigManager.getInstance().getLoginAdapter().getIdentifier());
        if(TextUtils.isEmpty(value)){
            return false;
        }else{
            return "1".equals(value);
        }
    }

    public static void setNewGuideOpenTipDialogShow(String show) {
         // Setters store the given string as is; only "1" later reads as true, so passing "0" or
         // an empty string turns the flag off.
         OpenKVStore.addStringKV("sp_translation_new_guide_open_tip_show" + ConfigManager.getInstance().getLoginAdapter().getIdentifier(),show) ;
    }


    public static boolean globalTranslationOpen() {
        return "1".equals(OpenKVStore.getStringKV("sp_translation_icon_open" + ConfigManager.getInstance().getLoginAdapter().getIdentifier()));
    }

    public static void setGlobalTranslationOpen(String open) {
        OpenKVStore.addStringKV("sp_translation_icon_open" + ConfigManager.getInstance().getLoginAdapter().getIdentifier(), open);
    }


    /**
     * Keyed by conversation id rather than by account; a null context falls back to the
     * application context for reading the default abbreviation.
     */
    public static String getCurTargetLangShort(Context context, String cId) {
        String targetLangShort = OpenKVStore.getStringKV("sp_translation_target_breviary" + cId);
        if (TextUtils.isEmpty(targetLangShort)) {
            if (context == null) {
                context = Env.getApplication();
            }
            targetLangShort = context.getString(R.string.lazada_im_translation_target_breviary_default);
        }
        return targetLangShort;
    }

    /**
     * Same lookup as the target language, with its own key prefix and default resource.
     */
    public static String getCurSourceLangShort(Context context, String cId) {
        String sourceLangShort = OpenKVStore.getStringKV("sp_translation_source_breviary" + cId);
        if (TextUtils.isEmpty(sourceLangShort)) {
            if (context == null) {
                context = Env.getApplication();
            }
            sourceLangShort = context.getString(R.string.lazada_im_translation_source_breviary_default);
        }
        return sourceLangShort;
    }

    public static void setUserTranslationIconOpen(String open) {
        OpenKVStore.addStringKV("sp_translation_icon_user_open_" + ConfigManager.getInstance().getLoginAdapter().getIdentifier(), open);
    }

    public static boolean userTranslationIconOpen(String cId) {
        // The key uses the account identifier and a prefix ending in an underscore, so it is
        // stored separately from the global icon flag.
        String open = OpenKVStore.getStringKV("sp_translation_icon_user_open_" + ConfigManager.getInstance().getLoginAdapter().getIdentifier());
        if(TextUtils.isEmpty(open)){
            return false;
        }else{
            return "1".equals(open);
        }
    }

    private static String versionName;
    /**
     * Caches the package version name on the first successful lookup; an empty version name or a
     * missing application yields "1.0.0", which is also cached.
     */
    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            String packageName = "1.0.0";
            try {
                Application application = Env.getApplication();
                if (application != null) {
                    PackageManager packageManager = application.getPackageManager();
                    PackageInfo packInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
                    packageName = TextUtils.isEmpty(packInfo.versionName) ? "1.0.0" : packInfo.versionName;
                }
                versionName = packageName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return packageName;
            }
        }
        return versionName;
    }

    public static boolean isTranslationText(String translationType) {
        // A translation type of "1" marks translated text; null or any other value does not.
        return "1".equals(translationType);
    }

    public static  boolean isAgreementBtnAgreePopWindowShow()  {
        String value = OpenKVStore.getStringKV("sp_translation_new_guide_agreement_btn_agree" + ConfigManager.getInstance().getLoginAdapter().getIdentifier());
        if(TextUtils.isEmpty(value)){
            return false;
        }else{
            return "1".equals(value);
        }
    }

    public static void setAgreementBtnAgreePopWindowShow(String show) {
        OpenKVStore.addStringKV("sp_translation_new_guide_agreement_btn_agree" + ConfigManager.getInstance().getLoginAdapter().getIdentifier(),show) ;
    }

    public static  boolean isAgreementBtnCancelPopWindowShow()  {
        String value = OpenKVStore.getStringKV("sp_translation_new_guide_agreement_btn_cancel" + ConfigManager.getInstance().getLoginAdapter().getIdentifier());
        if(TextUtils.isEmpty(value)){
            return false;
        }else{
            return "1".equals(value);
        }
    }

    public static void setAgreementBtnCancelPopWindowShow(String show) {
        OpenKVStore.addStringKV("sp_translation_new_guide_agreement_btn_cancel" + ConfigManager.getInstance().getLoginAdapter().getIdentifier(),show) ;
    }


    public static  boolean isNewGuideNoThanksPopWindowShow()  {
        String value = OpenKVStore.getStringKV("sp_translation_new_guide_optn_tip_no_thanks" + ConfigManager.getInstance().getLoginAdapter().getIdentifier());
        if(TextUtils.isEmpty(value)){
            return false;
        }else{
            return "1".equals(value);
        }
    }

    public static void setNewGuideNoThanksPopWindowShow(String show) {
        OpenKVStore.addStringKV("sp_translation_new_guide_optn_tip_no_thanks" + ConfigManager.getInstance().getLoginAdapter().getIdentifier(),show) ;
    }


    /**
     * Held only in memory: it starts false in each process and is never written to OpenKVStore.
     */
    private static boolean iMSettingTranslateBtnOpen;

    public static void setIMSettingTranslateBtnOpen(boolean open) {
        iMSettingTranslateBtnOpen = open;
    }

    public static boolean iMSettingTranslateBtnOpen() {
        return iMSettingTranslateBtnOpen;
    }

    public static void setTranslationSettingRedPointShow(String show) {
        OpenKVStore.addStringKV("sp_translation_setting_red_point" + ConfigManager.getInstance().getLoginAdapter().getIdentifier(),show) ;
    }

    public static  boolean translationSettingRedPointShow()  {
        // As with the other per-account flags, an unset key reads as false.
        String value = OpenKVStore.getStringKV("sp_translation_setting_red_point" + ConfigManager.getInstance().getLoginAdapter().getIdentifier());
        if(TextUtils.isEmpty(value)){
            return false;
        }else{
            return "1".equals(value);
        }
    }
}
