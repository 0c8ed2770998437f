/*
 * Holds the process-wide country and language, stores the choice as one code string in
 * SharedPreferences, and applies it to the app's Resources locale. The singleton's constructor
 * runs init, which parses the saved code into a Country and a Language, records whether a choice
 * existed, and calls setLocale. set checks a new pair against the country's scope, commits the
 * language code and reapplies the locale. Because the object listens to its own preferences file,
 * a change to the code key is parsed again and announced by a local broadcast. The getters build
 * API hosts, CDN hosts and a JSON value from the current pair.
 */
package com.zalnotra.android.i18n;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

import org.json.JSONObject;

public final class I18NMgt implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private static final String TAG = "I18N";

    private static final String AKAMI_CDN_DOMAIN = "-live.slatic.net";
    private static final String ALI_CDN_DOMAIN = "gw.alicdn.com";


    private static final String I18N_CODE_SPLIT = "-";
    private static final String LANGUAGE = "language";
    private static final String REGION_ID = "regionID";
    /**
     * Evaluates to "_i18n_.language"; I18N_REGION_ID likewise evaluates to "_i18n_.regionID".
     */
    public static final String I18N_LANGUAGE = I18NMgt.I18N_KEY+".language";
    public static final String I18N_REGION_ID = I18NMgt.I18N_KEY+".regionID";

    public static final String I18N_MTOP_LANGUAGE = "x-i18n-language";
    public static final String I18N_MTOP_REGION_ID = "x-i18n-regionID";

    public static final String I18N_KEY = "_i18n_";
    /**
     * Key, inside the "_i18n_" preferences file, of the stored language code such as "si-lk"; the
     * country is derived from the part after the dash.
     */
    private static final String SP_APP_CURRENT_I18N_CODE = "_i18n_code_";

    public static final String I18N_CHANGED_ACTION = "com.zalnotra.anroid.action.I18N_CHANGED_ACTION";

    /**
     * 默认国家
     */
    private Country  mCountry  = Country.DEFAULT;
    /**
     * 默认语言
     */
    private Language mLanguage = Language.DEFAULT;

    /**
     * 参数获取或者选择过 i18n
     */
    private boolean isSelected = false;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile I18NMgt mSingleton;
    private final Context mContext;

    private volatile boolean mStarted = false;

    private SharedPreferences sharedPreferences;

    /**
     * The last locale built by setLocale; null until setLocale first succeeds.
     */
    private Locale mLocale;

    /**
     * The default LocaleList, read once when the class loads and only on API 24 and up; it stays
     * null on older releases or if the read throws.
     */
    private static LocaleList sLocaleList;
    
    /**
     * Default reporter that forwards to android.util.Log; setReporter replaces it.
     */
    private I18NReporter mReporter = new I18NReporter() {
        @Override
        public void info(String tag, String msg) {
            Log.i(tag, msg);
        }

        @Override
        public void erroInfo(String tag, String msg) {
            Log.e(tag, msg);
        }

        @Override
        public void erroInfo(String tag, String msg, Throwable e) {
            Log.e(tag, msg, e);
        }
    };
    static {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sLocaleList = LocaleList.getDefault();
            }
            
        } catch (Throwable e) {
            Log.e(TAG, "static", e);
        }
        
    }
    
    private I18NMgt(Context context) {
        mContext = context;
        // init runs before any caller can reach setReporter, so this first init always reports
        // through the default Log reporter.
        init();
    }

    /**
     * 获取I18NMgt实例化对象。
     *
     * @param context
     *  @see {@link Context#getApplicationContext()}
     * @return
     */
    public static I18NMgt getInstance(Context context) {
        // The first caller's context is kept for the life of the process; contexts passed later
        // are ignored.
        if (mSingleton == null) {
            synchronized (I18NMgt.class) {
                if (mSingleton == null) {
                    mSingleton = new I18NMgt(context);
                }
            }
        }
        return mSingleton;
    }
    
    /**
     * 设置I18N工具Reporter
     * @param reporter
     */
    public final void setReporter(I18NReporter reporter) {
        // A null reporter is ignored, so mReporter is never null.
        if (reporter != null) {
            mReporter = reporter;
        }
    }

    /**
     * 启动I18N并配置国家语言信息
     * 注意：在app启动后整个生命周期只需要执行一次此步骤
     */
    public final void start() {
        // Only logs the current pair once; the real setup has already happened in init, from the
        // constructor.
        if(mStarted) {
            return; 
        }
        
        Log.i(TAG, "start successfully currnet countryCode:["+ mCountry.getCode() + "]"
                                                                 + "languageTag:[" + mLanguage.getTag() + "]");
        
        mStarted = true;
    }

    /**
     * 初始化I18N
     *
     * 从SharedPreferences读取已保存的国家语言并设置Locale
     */
    public final void init() {
        try {
            sharedPreferences = mContext.getSharedPreferences(I18N_KEY, Context.MODE_PRIVATE);
            // Registering here lets later changes to the stored code, from set or from other code
            // in the process, reach onSharedPreferenceChanged.
            sharedPreferences.registerOnSharedPreferenceChangeListener(this);
            
            // If no code is stored, or the stored code fails to parse, the fields keep
            // Country.DEFAULT and Language.DEFAULT and isSelected is false.
            isSelected = code2CounttyAndLanguage(sharedPreferences.getString(SP_APP_CURRENT_I18N_CODE, null));
            if(isSelected) {
                mReporter.info(TAG, "init successfully sp_value ["+ mCountry.getCode() + "]["  + mLanguage.getTag() + "]");
                
            } else {
                mReporter.erroInfo(TAG, "init failed default_value ["+ mCountry.getCode() + "]["  + mLanguage.getTag() + "]");
            }
            // Runs on both branches, so it applies either the stored pair or the default pair.
            setLocale();
        } catch (Throwable e) {
            Log.e(TAG, "init", e);
        }
    }
    
    /**
     * 设置系统当前 local config
     */
    private final void setLocale() {

        try {
            String language = Util.getLanguage(mLanguage);
            // The language part is the Language subtag, and the country part is the upper-cased
            // country code, so a code "lk" contributes "LK".
            mLocale = new Locale(language,mCountry.getCode().toUpperCase());
            Resources resources = mContext.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();

            Configuration newConfig = resources.getConfiguration();

            // On API 24 and up, setLocale also sets the configuration's locale list; older
            // releases write the locale field directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                newConfig.setLocale(mLocale);
            } else {
                newConfig.locale = mLocale;
            }
            
            resources.updateConfiguration(newConfig, displayMetrics);
            mContext.createConfigurationContext(newConfig);
            Log.i(TAG, "setLocale "+resources.getConfiguration().toString() + " successfully");
        } catch (Throwable e) {
            // Failures are only logged; the fields keep the new pair even if the locale was not
            // applied.
            Log.e(TAG, "setLocale("+mLanguage.getTag()+") failed", e);
        }
    }

    /**
     * i18n 中的 code "si-lk",沿用Android语言code(l-r)
     * 如：si-lk--> 语言：si 国家：lk
     * @param code
     * @return
     */
    private final boolean code2CounttyAndLanguage(String code) {
        // Null or empty input returns false without logging.
        if(TextUtils.isEmpty(code))
            return false;

        String[] lr = code.split(I18N_CODE_SPLIT);
        // Exactly one dash is required: "si-lk" splits into ["si","lk"], while "si" or "a-b-c" is
        // rejected and logged.
        if(lr == null || 2 != lr.length) {
            mReporter.erroInfo(TAG, "init language["+code+"] illegality");
            return false;
        }

        Language language = null;
        Country country = null;
        try {
            // The language is looked up by the whole code, the country by the lower-cased part
            // after the dash. The fields change only if both lookups succeed.
            language = Language.valueOfTag(code);
            country = Country.valueOfCode(lr[1].toLowerCase());
        } catch (Throwable e) {
            mReporter.erroInfo(TAG,"code2CounttyAndLanguage", e);
        }

        if (language == null || country == null) {
            return false;
        }
        mLanguage = language;
        mCountry = country;
        return true;
    }



    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                                String key) {
        try {
            // Changes to other keys in the file are ignored.
            if(TextUtils.equals(key, SP_APP_CURRENT_I18N_CODE)) {
                // Only mCountry and mLanguage change on this path; the Resources locale changes
                // through init or set.
                if(code2CounttyAndLanguage(sharedPreferences.getString(SP_APP_CURRENT_I18N_CODE, null))) {
                    Intent i18NChangedIntent = new Intent(I18N_CHANGED_ACTION);

                    // Sent through LocalBroadcastManager, so only receivers registered in this
                    // process for I18N_CHANGED_ACTION receive it.
                    i18NChangedIntent.setPackage(mContext.getPackageName());
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(i18NChangedIntent);
                }

                mReporter.erroInfo(TAG,"onSharedPreferenceChanged["+key+"] successfully");
            }
        } catch (Throwable e) {
            mReporter.erroInfo(TAG,"onSharedPreferenceChanged["+key+"]", e);
        }
    }

    /**
     * Throws when country.checkScope(language) is false, and then nothing is stored or changed.
     * Only language.getCode() is stored, so a country read back later comes from the part after
     * its dash, not from the country argument.
     */
    public final void set(Country country, Language language) throws Exception {
        sharedPreferences = mContext.getSharedPreferences(I18N_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (country.checkScope(language)) {
            Log.d(TAG, "set county[" + country.getName() + "][" + language.getTag() + "]");
            

            editor.putString(SP_APP_CURRENT_I18N_CODE, language.getCode());
            // commit writes synchronously and notifies registered listeners if the value changed,
            // so onSharedPreferenceChanged parses this code again and may broadcast
            // I18N_CHANGED_ACTION.
            editor.commit();
            
            mCountry = country;
            mLanguage = language;
            isSelected = true;
            setLocale();
        } else {
                mReporter.erroInfo(TAG,"set language["+language.getSubtag()+" is't "+country.getName()+" service scope");
            throw new Exception(language.getSubtag() + " is't " + country.getName() + " service scope");
        }

    }

    public final Country getENVCountry() {
        return mCountry;
    }

    public final Language getENVLanguage() {
        return mLanguage;
    }

    /**
     * 获取成环境Mtop 域名
     * @return
     */
    public final String getENVMtopDomain() {
        // Joins the constant prefix and the country's domain suffix as "prefix.suffix"; the
        // prefixes are non-empty, so getDomain does not throw here.
        return mCountry.getDomain(MtopConst.MTOP_SLD);
    }
    
    /**
     * 获取成非环境Mtop 域名
     * @return
     */
    public final String getPreENVMtopDomain() {
        return mCountry.getDomain(MtopConst.PRE_MTOP_SLD);
    }

    /**
     * 获取静态页面域名
     * @return
     */
    public final String getStaticPageDomain() {
        return mCountry.getDomain(MtopConst.STATIC_PAGE_SLD);
    }
    
    /**
     * 获取成环境(Akamai)CDN 域名
     * @return
     */
    public final String getAkamaiCDNDomain() {
        // The country code followed by a fixed suffix; unlike the API hosts, it does not use
        // domainSuffix.
        return mCountry.getCode() + AKAMI_CDN_DOMAIN;
    }

    /**
     * 获取成环境CDN 域名
     * @return
     */
    public final String getAliCDNDomain() {
        // A fixed host that does not depend on the current country.
        return ALI_CDN_DOMAIN;
    }

    /**
     * 获取成环境CDN 域名
     * @return
     */
    public final String getENVCDNDomain() {
        return MtopConst.CDN_DOMAIN;
    }

    public final String getENVString(String key, String def) {
        return null;
    }
    
    /**
     * 是否选择过地区语言
     * @return
     */
    public final boolean isSelected() {
        // True after a stored code parsed in init or after a successful set;
        // onSharedPreferenceChanged does not change it.
        return isSelected;
    }

    @Deprecated
    public final String getENVFontTypeFace() {
        return null;
    }


    /**
     * Produces, for example, {"language":<tag>,"regionID":<code>} from the current pair; returns
     * null if building the JSON throws.
     */
    public String getI18nJSONStr() {
        try {
            JSONObject languageJO = new JSONObject();
            languageJO.put(LANGUAGE, getENVLanguage().getTag());
            languageJO.put(REGION_ID, getENVCountry().getCode());
            return languageJO.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    public final void update(final String newUrl) {
    }

    public static final class Update {

        public static void check() {

        }

        public static void download() {

        }

        public static void replace() {

        }

    }


    @Deprecated
    private final void fromSim() {}
}
