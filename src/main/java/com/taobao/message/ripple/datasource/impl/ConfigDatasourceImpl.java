/*
 * Caches settings rows in a local store and fetches a missing or stale row from a remote settings
 * API. Rows are keyed by setting type, type, sub-type, country with the current language appended,
 * version and this instance's update version. The listener-based getConfig first tries the
 * synchronous local lookup and accepts it if it was cached less than a day ago. Otherwise it sends
 * a network request, and the returned content goes through setRelation, which inserts the row via
 * addConfig or updates it via updateConfig. Both writes restamp the cache time that isValid later
 * checks.
 */
package com.taobao.message.ripple.datasource.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IWorkThreadResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.orm_common.model.ConfigModel;
import com.taobao.message.ripple.datasource.ConfigDatasource;
import com.taobao.message.ripple.db.dao.ConfigDaoWrapper;
import com.taobao.message.ripple.network.getconfig.MtopImSettingServiceGetSettingsRequest;
import com.taobao.message.ripple.network.getconfig.MtopImSettingServiceGetSettingsResponseData;

import java.util.List;
import java.util.Map;

public class ConfigDatasourceImpl implements ConfigDatasource {

    public final static String TAG = "ConfigDatasourceImpl";
    /**
     * Cache lifetime in milliseconds: 3600 * 24 * 1000 = 86,400,000, one day.
     */
    private final static long VALID_TIME = 3600 * 24 * 1000;

    private ConfigDaoWrapper configDaoWrapper;
    private String mIdentifier;

    /**
     * Written on every added or updated row and also set on the lookup model in getConfig.
     */
    private int mUpdateVersion;

    public ConfigDatasourceImpl(String identifier, int updateVersion) {
        mIdentifier = identifier;
        configDaoWrapper = new ConfigDaoWrapper(identifier);
        mUpdateVersion = updateVersion;
    }

    @Override
    public ConfigModel getConfig(String settingType, String type, String subType, String country, int version) {
        if (TextUtils.isEmpty(settingType) || TextUtils.isEmpty(type) || TextUtils.isEmpty(subType)) {
            MessageLog.e(TAG, "getConfigFromDB error param");
            return null;
        }
        ConfigModel configModel = new ConfigModel();
        configModel.setSettingType(settingType);
        configModel.setType(type);
        configModel.setSubType(subType);
        // The stored country carries the current language, e.g. country "CN" with language "en"
        // gives "CN_en", and a null country becomes "null_en" by string concatenation; addConfig
        // appends the same suffix when writing.
        configModel.setCountry(country + "_" + ConfigManager.getInstance().getMultiLanguageProvider().getCurrentLanguage());
        configModel.setVersion(version);
        configModel.setUpdateVersion(mUpdateVersion);

        List<ConfigModel> result = configDaoWrapper.query(configModel, 1, null);

        // Only a single-row result counts as a hit; a null or empty result, or more than one row,
        // yields null.
        if (result != null && result.size() == 1) {
            return result.get(0);
        }
        return null;

    }

    @Override
    public void getConfig(String settingType, String type, String subType, String country, int version, GetResultListener<ConfigModel, Object> resultListener) {
        if (TextUtils.isEmpty(settingType) || TextUtils.isEmpty(type) || TextUtils.isEmpty(subType)) {
            MessageLog.e(TAG, "getConfig error param");
            if (resultListener != null) {
                resultListener.onError(null, "error param", null);
            }
            return;
        }

        // Reuses the synchronous lookup; its row is reported straight away only when isValid
        // accepts its cache time, otherwise even an existing but stale row is refreshed through
        // the network path below.
        ConfigModel configModel = getConfig(settingType, type, subType, country, version);
        if (isValid(configModel)) {
            if (resultListener != null) {
                resultListener.onSuccess(configModel, null);
            }
            return;
        }
        // The remote API name is looked up under the key "get_confing_setting"; when it is absent,
        // debug builds throw and release builds return without calling the listener.
        String api_name = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("get_confing_setting");
        if (TextUtils.isEmpty(api_name)) {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("get_confing_setting api not registered");
            }
            return;
        }
        MtopImSettingServiceGetSettingsRequest request = new MtopImSettingServiceGetSettingsRequest();
        request.setAPI_NAME(api_name);
        request.setSettingType(settingType);
        // type and subType must parse as integers. In debug builds the parse exception is
        // rethrown; in release builds onError is reported and the call returns.
        try {
            request.setSubtype(Integer.parseInt(subType));
            request.setType(Integer.parseInt(type));
        } catch (Exception e) {
            if (Env.isDebug()) {
                throw e;
            }
            if (resultListener != null) {
                resultListener.onError(null, e.toString(), null);
            }
            return;
        }
        request.setVersion(version);
        // The request fields are sent as a map asynchronously; from here on the listener is only
        // called from the callback below, not from this method.
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request.toRequestMap(), new IWorkThreadResultListener() {
            @Override
            public void onResult(int code, Map<String, Object> data) {
                // Only code 200 with a non-empty map whose "responseData" string parses to an
                // object with a non-empty result leads to onSuccess; every other outcome,
                // including a parse exception, reaches onError.
                if (200 == code) {
                    if (data != null && !data.isEmpty()) {
                        String result = (String) data.get("responseData");
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                MtopImSettingServiceGetSettingsResponseData responseData = JSON.parseObject(result, MtopImSettingServiceGetSettingsResponseData.class);
                                if (responseData != null && !TextUtils.isEmpty(responseData.result)) {
                                    // Stores the fetched content before reporting it, so a later
                                    // call within a day is served from the local store.
                                    ConfigModel configModel = setRelation(settingType, type, subType, version, country, responseData.result);
                                    if (resultListener != null) {
                                        resultListener.onSuccess(configModel, null);
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (resultListener != null) {
                                    resultListener.onError(null, e.toString(), null);
                                }
                                return;
                            }
                        }
                    }
                    if (resultListener != null) {
                        resultListener.onError(null, "Error: return data empty", null);
                    }
                } else {
                    if (resultListener != null) {
                        resultListener.onError(null, "Error:", null);
                    }
                }
            }
        });

    }

    @Override
    public boolean addConfig(ConfigModel configModel) {
        if (configModel == null) {
            return false;
        }
        // Mutates the caller's model: the fresh cache time is what isValid later measures against,
        // and the language suffix makes the stored country match the key getConfig builds.
        configModel.setCacheTime(TimeStamp.getCurrentTimeStamp());
        configModel.setUpdateVersion(mUpdateVersion);
        configModel.setCountry(configModel.getCountry() + "_" + ConfigManager.getInstance().getMultiLanguageProvider().getCurrentLanguage());
        return configDaoWrapper.add(configModel, null);
    }

    @Override
    public boolean updateConfig(ConfigModel configModel) {
        if (configModel == null) {
            return false;
        }
        // Changes are recorded through recordStoreChange rather than setters, and unlike addConfig
        // the country is not touched here.
        configModel.recordStoreChange("cacheTime", TimeStamp.getCurrentTimeStamp());
        configModel.recordStoreChange("updateVersion", mUpdateVersion);
        return configDaoWrapper.update(configModel, null);
    }

    /**
     * Inserts or refreshes the row for the given key with the fetched content and returns it;
     * returns null without storing anything when settingType or type is empty.
     */
    private ConfigModel setRelation(String settingType, String type, String subType, int version, String country, String content) {
        if (TextUtils.isEmpty(settingType) || TextUtils.isEmpty(type)) {
            return null;
        }
        ConfigModel configModel = getConfig(settingType, type, subType, country, version);
        if (configModel == null) {
            configModel = new ConfigModel();
            configModel.setSettingType(settingType);
            configModel.setType(type);
            configModel.setVersion(version);
            configModel.setSubType(subType);
            // The plain country is set here because addConfig appends the language suffix itself;
            // setting the suffixed value would double it.
            configModel.setCountry(country);
            configModel.setContent(content);
            addConfig(configModel);
        } else {
            configModel.recordStoreChange("content", content);
            updateConfig(configModel);
        }

        MessageLog.d(TAG, "setRelation:", configModel);
        return configModel;
    }

    private boolean isValid(ConfigModel configModel) {
        if (configModel == null) {
            return false;
        }
        long currentTime = TimeStamp.getCurrentTimeStamp();
        // Strict comparison: a row cached 23 hours ago is valid, while one cached exactly 24 hours
        // ago or earlier is refetched.
        if (currentTime - configModel.getCacheTime() < VALID_TIME) {
            return true;
        }
        return false;
    }
}
