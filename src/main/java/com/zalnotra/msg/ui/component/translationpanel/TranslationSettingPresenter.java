/*
 * Loads and saves the translation language pair for one target account. remoteGetLanguage fetches
 * the language map, parses it into LanguageSettingBean entries and merges in the pair stored
 * locally under keys suffixed with accountId. It then reports through
 * TranslationSettingListener.onGetRemoteLanguage whenever a listener is set.
 * remoteUpdatetranslateSetting sends a chosen pair to the server and reports success or failure
 * through the same listener, while the save and get methods read and write the local pair.
 * setContext must be called before the fetch completes, because its callback uses the context for
 * string resources and toasts.
 */
package com.zalnotra.msg.ui.component.translationpanel;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.translationpanel.bean.LanguageSettingBean;
import com.zalnotra.msg.ui.component.translationpanel.dialog.LanguageBean;
import com.zalnotra.msg.ui.util.ConfigParamUtil;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.OpenKVStore;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.Env;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranslationSettingPresenter {
    /**
     * Receives the fetch and update results.
     */
    private TranslationSettingListener listener;
    /**
     * Sent as targetUserId and appended to every key-value key, so each account keeps its own
     * pair; a null id is appended as the text "null".
     */
    private String accountId;
    private Context mContext;

    public TranslationSettingPresenter(String accountId, TranslationSettingListener settingListener) {
        this.accountId = accountId;
        this.listener = settingListener;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Maps the logged-in account type to the type sent for the other side: 2 gives 1, 1 gives 2,
     * 11 gives 12, and any other type, such as 0, falls back to 11.
     */
    private int getTargetType() {
        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(null);
        int targetType = 11;
        if (accountType == 2) {
            targetType = 1;
        } else if (accountType == 1) {
            targetType = 2;
        } else if (accountType == 11) {
            targetType = 12;
        }

        return targetType;
    }

    public void remoteGetLanguage() {
        Map<String, Object> params = new HashMap();

        String key = "translation_language_map_api_key";

        // A configured API name takes precedence; the built-in name is used only when the key is
        // missing or empty.
        String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get(key);
        if (TextUtils.isEmpty(apiName)) {
            apiName = "mtop.aliexpress.im.user.translation.lang.map.get";
        }
        params.put("apiName", apiName);
        params.put("apiVersion", "1.0");
        params.put("needEcode", true);
        params.put("needSession", true);
        JSONObject requestParams = new JSONObject();
        // App language from the UI module's ConfigManager, a different class from the kit
        // ConfigManager used just above.
        String appLang = com.zalnotra.msg.ui.ConfigManager.getInstance().getTranslateAppLang();
        requestParams.put("lang", appLang);
        requestParams.put("sourceUserId", ConfigManager.getInstance().getLoginAdapter().getIdentifier());
        requestParams.put("sourceUserType", ConfigManager.getInstance().getLoginAdapter().getAccountType(null));
        requestParams.put("targetUserId", accountId);
        requestParams.put("targetUserType", getTargetType());
        // The request body travels as a JSON string under requestData, with the other map entries
        // acting as request options.
        params.put("requestData", requestParams.toJSONString());

        // The response arrives later through onResult, which builds the bean and calls the
        // listener.
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(params, new IResultListener() {
            @Override
            public void onResult(int code, Map<String, Object> data) {
                // Created before any check, so the listener gets a bean even for a failed or
                // unusable response.
                LanguageSettingBean languageSettingBean = new LanguageSettingBean();
                if (200 == code) {
                    // The do/while(false) block lets each failed check break straight to the
                    // listener call, leaving the bean without languages or defaults.
                    do {
                        if (data == null || data.isEmpty()) {
                            break;
                        }
                        String responseData = (String) data.get("responseData");
                        if (TextUtils.isEmpty(responseData)) {
                            break;
                        }
                        JSONObject translationObj = JSON.parseObject(responseData);
                        if (translationObj == null) {
                            break;
                        }
                        // Defaults arrive as codes only; their display names are looked up in the
                        // language entries below.
                        String defaultSourceLangBreviary = translationObj.getString("defaultSourceLangBreviary");
                        String defaultTargetLangBreviary = translationObj.getString("defaultTargetLangBreviary");
                        String defaultSourceLangName = null;
                        String defaultTargetLangName = null;

                        JSONArray languages = translationObj.getJSONArray("translationLangs");
                        if (languages == null || languages.isEmpty()) {
                            break;
                        }
                        List<LanguageBean> languageBeans = new ArrayList<>();
                        for (int i = 0; i < languages.size(); i++) {
                            JSONObject object = languages.getJSONObject(i);
                            LanguageBean languageBean = new LanguageBean();
                            List<LanguageBean> targetList = new ArrayList<>();
                            languageBean.setBreviary(object.getString("breviary"));
                            languageBean.setLangName(object.getString("langName"));
                            // The default source name is matched before incomplete entries are
                            // skipped, so it is read from the raw entry.
                            if (TextUtils.equals(defaultSourceLangBreviary, languageBean.getBreviary())) {
                                defaultSourceLangName = languageBean.getLangName();
                            }
                            // Entries missing a code or a name are dropped together with their
                            // targets.
                            if (TextUtils.isEmpty(languageBean.getBreviary()) || TextUtils.isEmpty(languageBean.getLangName())) {
                                continue;
                            }

                            JSONArray targetListJson = object.getJSONArray("targetList");
                            if (targetListJson != null && !targetListJson.isEmpty()) {
                                for (int j = 0; j < targetListJson.size(); j++) {
                                    LanguageBean targetBean = new LanguageBean();
                                    JSONObject targetJSONObject = targetListJson.getJSONObject(j);
                                    targetBean.setBreviary(targetJSONObject.getString("breviary"));
                                    targetBean.setLangName(targetJSONObject.getString("langName"));
                                    targetList.add(targetBean);
                                    // A default target name is taken from every matching target,
                                    // so with matches under several sources the last one wins; for
                                    // example, "en" listed under two sources takes the name from
                                    // the second.
                                    if (TextUtils.equals(defaultTargetLangBreviary, targetBean.getBreviary())) {
                                        defaultTargetLangName = targetBean.getLangName();
                                    }
                                }
                            }
                            // Each kept source gets its own target list, which is empty when the
                            // response lists none.
                            languageBean.setTargetList(targetList);
                            languageBeans.add(languageBean);
                        }
                        languageSettingBean.setLanguageBeans(languageBeans);
                        languageSettingBean.setDefaultSourceLangBreviary(defaultSourceLangBreviary);
                        languageSettingBean.setDefaultSourceLangName(defaultSourceLangName);
                        languageSettingBean.setDefaultTargetLangBreviary(defaultTargetLangBreviary);
                        languageSettingBean.setDefaultTargetLangName(defaultTargetLangName);

                        // The local pair is used only when both codes are stored; a stored source
                        // without a stored target falls back to the server defaults.
                        String sourceBreviary = getSourceBreviary();
                        String targetBreviary = getTargetBreviary();
                        //如果获取到了本地配置，则优先使用本地配置进行展示
                        if(!TextUtils.isEmpty(sourceBreviary) && !TextUtils.isEmpty(targetBreviary)) {
                            languageSettingBean.setDefaultSourceLangBreviary(sourceBreviary);
                            languageSettingBean.setDefaultSourceLangName(getSourceLangName());
                            languageSettingBean.setDefaultTargetLangBreviary(targetBreviary);
                            languageSettingBean.setDefaultTargetLangName(getTargetLangName());
                        } else {
                            //如果本地配置没有，则将服务器配置保存到本地
                            if (!TextUtils.isEmpty(defaultSourceLangBreviary) && !TextUtils.isEmpty(defaultSourceLangName) &&
                                !TextUtils.isEmpty(defaultTargetLangBreviary) && !TextUtils.isEmpty(defaultTargetLangName)) {
                                // Server defaults are persisted only when all four values are
                                // present.
                                saveSourceLang(defaultSourceLangBreviary, defaultSourceLangName);
                                saveTargetLang(defaultTargetLangBreviary, defaultTargetLangName);
                            }
                        }
                        // Runs after the saves above, so it checks whichever pair is now stored;
                        // it changes only the store, not the bean sent to the listener.
                        filterUnTranslateLang(languageSettingBean);
                    } while (false);
                } else {
                    // In debug builds the retCode entry is shown as a toast; otherwise the failure
                    // is reported only through the empty bean.
                    if (Env.isDebug()) {
                        if (data != null && !data.isEmpty()) {
                            String errMsg = (String) data.get("retCode");
                            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Called on success and failure alike.
                if(listener != null) {
                    listener.onGetRemoteLanguage(languageSettingBean);
                }
            }
        });
    }

    public void remoteUpdatetranslateSetting(String translateSourceLanguage, String translateTargetLanguage) {
        //aliseller有监听时直接回调成功，不请求云端设置接口
        if (com.zalnotra.msg.ui.ConfigManager.getInstance().isAESellerApp()) {
            if (listener != null) {
                listener.onSetLanguageSuccess();
                return;
            }
        }

        Map<String, Object> params = new HashMap<>();
        String key = "translation_update_setting";

        String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get(key);
        if (TextUtils.isEmpty(apiName)) {
            apiName = "mtop.im.use.app.seller.mtopImSettingService.updateTransSetting";
        }

        params.put("apiName", apiName);
        params.put("apiVersion", "1.0");
        params.put("needEcode", true);
        params.put("needSession", true);
        JSONObject requestParams = new JSONObject();
        // Only the codes are sent, along with the access token and key read from ConfigParamUtil.
        requestParams.put("translateSourceLanguage", translateSourceLanguage);
        requestParams.put("translateTargetLanguage", translateTargetLanguage);
        requestParams.put("accessToken", ConfigParamUtil.getMtopAccessToken());
        requestParams.put("accessKey", ConfigParamUtil.getMtopAccesskey());
        params.put("requestData", requestParams.toJSONString());

        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(params, new IResultListener() {
            @Override
            public void onResult(int code, Map<String, Object> data) {
                // Only code 200 counts as success; every other code reports failure and shows the
                // retry toast.
                if (200 == code) {
                    listener.onSetLanguageSuccess();
                } else {
                    listener.onSetLanguageFail();
                    Toast.makeText(mContext, R.string.imui_static_error_tip_try_again, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void saveSourceLang(String sourceBreviary, String sourceLangName) {
        // Each value is stored under a fixed prefix plus accountId; for example, accountId "42"
        // gives sp_translation_source_breviary42.
        OpenKVStore.addStringKV("sp_translation_source_breviary"+accountId, sourceBreviary);
        OpenKVStore.addStringKV("sp_translation_source_language"+accountId, sourceLangName);
    }

    public void saveTargetLang(String targetLangBreviary, String targetLangName) {
        OpenKVStore.addStringKV("sp_translation_target_breviary"+accountId, targetLangBreviary);
        OpenKVStore.addStringKV("sp_translation_target_language"+accountId, targetLangName);
    }

    /**
     * Reads back under the same keys that saveSourceLang and saveTargetLang write.
     */
    public String getSourceBreviary() {
        return OpenKVStore.getStringKV("sp_translation_source_breviary"+accountId);
    }

    public String getSourceLangName() {
        return OpenKVStore.getStringKV("sp_translation_source_language"+accountId);
    }

    public String getTargetBreviary() {
        return OpenKVStore.getStringKV("sp_translation_target_breviary"+accountId);
    }

    public String getTargetLangName() {
        return OpenKVStore.getStringKV("sp_translation_target_language"+accountId);
    }

    /**
     * 如果本地保存的目标语言不在当前源语言可翻译的目标语言列表中，则保存默认的目标语言
     */
    private void filterUnTranslateLang(LanguageSettingBean languageSettingBean){
        if (languageSettingBean == null) {
            return;
        }

        if (languageSettingBean.getLanguageBeans() == null) {
            return;
        }

        // Checks the stored target against the targets of the stored source. For example, a stored
        // pair "en" to "ja", with en allowing [zh, fr], finds no match, so the default pair from
        // resources is saved. A stored source missing from the list also leaves the flag false.
        List<LanguageBean> sourceList = languageSettingBean.getLanguageBeans();
        String targetBreviary = getTargetBreviary();
        String sourceLangBreviary = getSourceBreviary();
        boolean isContainTargetLang = false;
        for (int i = 0; i < sourceList.size(); i++) {
            LanguageBean sourceBean = sourceList.get(i);
            if (TextUtils.equals(sourceLangBreviary,sourceBean.getBreviary())) {
                List<LanguageBean> targetList = sourceList.get(i).getTargetList();
                if (targetList != null && !targetList.isEmpty()) {
                    for (int j = 0; j < targetList.size(); j++) {
                        if (TextUtils.equals(targetBreviary, targetList.get(j).getBreviary())) {
                            isContainTargetLang = true;
                            break;
                        }
                    }
                }
            }
        }
        if (!isContainTargetLang) {
            // The defaults come from string resources, so mContext must already be set.
            saveTargetLang(mContext.getString(R.string.lazada_im_translation_target_breviary_default), mContext.getString(R.string.lazada_im_translation_target_language_default));
        }
    }


    /**
     * Callbacks from the presenter: onGetRemoteLanguage after each fetch response, and either
     * onSetLanguageSuccess or onSetLanguageFail after each update request.
     */
    public interface TranslationSettingListener {
        void onGetRemoteLanguage(LanguageSettingBean languageSettingBean);

        void onSetLanguageSuccess();

        void onSetLanguageFail();
    }
}
