/*
 * Keeps per-identifier lists of push switch settings in a memory map, backed by a JSON string in
 * shared preferences, and syncs them with remote switch APIs. Reads try memory first and then
 * preferences, and a preference read also fills memory. getPushSwitchData hands the cached list to
 * onCache before the remote fetch, and both remote calls merge their results into memory and
 * preferences through saveCacheDatas. The identifier from CallContext selects the list and forms
 * the preference key.
 */
package com.taobao.message.platform.service.impl.action.messagesetting;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.platform.mtop.getswitchlist.GetSwitchListRequest;
import com.taobao.message.platform.mtop.getswitchlist.GetSwitchListResponse;
import com.taobao.message.platform.mtop.getswitchlist.GetSwitchListResponseData;
import com.taobao.message.platform.mtop.pushswitch.PushSwitchListRequest;
import com.taobao.message.platform.mtop.pushswitch.PushSwitchListResponse;
import com.taobao.message.platform.mtop.pushswitch.PushSwitchListResponseData;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

public class MessageSettingAction {
    public static final String ALL_SWITCH_TYPE = "all";
    public static final String PROMOTION_SWITCH_TYPE = "promotion";
    public static final String ORDER_SWITCH_TYPE = "order";
    public static final String NOTIFICATION_SWITCH_TYPE = "notification";
    /**
     * Keyed by CallContext identifier; saveCacheDatas mutates a stored list in place, so callers
     * holding that list see merged changes.
     */
    private Map<String, List<MessageSettingDO>> memCacheDatas = new HashMap<>();

    /**
     * Local error codes sent to listener onError; failures reported by the remote call pass the
     * mtop return code and message instead.
     */
    private static final String ERROR_CODE_NO_LOGIN = "400";
    private static final String ERROR_MSG_NO_LOGIN = "You need login first";
    private static final String ERROR_CODE_NET_ERROR = "401";
    private static final String ERROR_MSG_NET_ERROR = "Network response error";
    private static final String ERROR_CODE_API_NOT_REGISTERED = "402";
    private static final String ERROR_MSG_API_NOT_REGISTERED = "Api not registered";
    private static final String ERROR_CODE_NO_IDENTIFIER = "403";
    private static final String ERROR_MSG_NO_IDENTIFIER = "You need set identifier in CallContext";

    /**
     * Reads the JSON stored under identifier plus "_setting_data_key", e.g. "u1_setting_data_key"
     * for identifier u1. A successful parse also stores the list in memory so later lookups skip
     * preferences. A missing or empty string, or a parse failure, returns null and leaves memory
     * untouched.
     */
    private List<MessageSettingDO> getLocalDatas(String identifier) {
        String tempStr = MessageSettingPreference.getString(Env.getApplication(), String.format("%s_%s", identifier, MessageSettingPreference.SETTING_DATA), null);
        if (!TextUtils.isEmpty(tempStr)) {
            try {
                List<MessageSettingDO> tempList = JSON.parseArray(tempStr, MessageSettingDO.class);
                memCacheDatas.put(identifier, tempList);
                return tempList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private List<MessageSettingDO> getMemCacheDatas(String identifier) {
        return memCacheDatas.get(identifier);
    }

    /**
     * Replaces the cached list for an identifier directly, without writing to preferences.
     */
    public void setMemCacheDatas(String identifier, List<MessageSettingDO> data) {
        if(memCacheDatas != null) {
            memCacheDatas.put(identifier, data);
        }
    }

    /**
     * Returns the live map rather than a copy, so changes made through it affect later reads.
     */
    public Map<String, List<MessageSettingDO>> getMemCacheObject(){
        return memCacheDatas;
    }

    /**
     * Returns the pushStatus of the first entry whose switchType matches, looking in memory first
     * and then in preferences. The default is returned when no list exists, the list is empty or
     * no entry matches; no network call is made.
     */
    public boolean getPushStatusBySwitchType(String switchType, boolean defaultPushStatus, CallContext callContext) {
        String identifier = callContext.getIdentifier();
        List<MessageSettingDO> targetData = getMemCacheDatas(identifier);
        if (null == targetData) {
            targetData = getLocalDatas(identifier);
        }
        if (null != targetData && !targetData.isEmpty()) {
            for (MessageSettingDO data : targetData) {
                if (TextUtils.equals(data.switchType, switchType)) {
                    return data.pushStatus;
                }
            }
        }
        return defaultPushStatus;
    }

    /**
     * Delivers the cached list through onCache first, even when it is null, and then fetches the
     * remote list, so the listener can see onCache followed by onSuccess or onError. A missing
     * identifier fails before any of this.
     */
    public void getPushSwitchData(GetResultCacheListener<List<MessageSettingDO>,Object> listener, CallContext callContext) {
        String identifier = callContext.getIdentifier();
        if (TextUtils.isEmpty(identifier)) {
            listener.onError(ERROR_CODE_NO_IDENTIFIER, ERROR_MSG_NO_IDENTIFIER, callContext);
            return;
        }
        List<MessageSettingDO> targetData = getMemCacheDatas(identifier);
        if (null == targetData) {
            targetData = getLocalDatas(identifier);
        }
        listener.onCache(targetData, callContext);

        // The remote API name comes from the environment's registered APIs; without it the call
        // ends with error 402 after the cache was already delivered.
        String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("message_setting_list_switch_api_key");
        if(TextUtils.isEmpty(apiName)) {
            listener.onError(ERROR_CODE_API_NOT_REGISTERED, ERROR_MSG_API_NOT_REGISTERED, callContext);
            return;
        }
        GetSwitchListRequest request = new GetSwitchListRequest();
        request.setAPI_NAME(apiName);
        ConnectionAdapterManager.instance().getConnection(1)
                .asyncRequest(MtopConvert.inputDoToMtopRequest(request), GetSwitchListResponse.class
                        , new IRemoteListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        if (baseOutDo instanceof GetSwitchListResponse) {
                            GetSwitchListResponseData data = ((GetSwitchListResponse) baseOutDo).getData();
                            // A null or empty result counts as failure and falls through to error
                            // 401; only a non-empty result reaches the listener and is merged into
                            // the cache.
                            if (null != data && null != data.result && !data.result.isEmpty()) {
                                listener.onSuccess(data.result, callContext);
                                //缓存设置项
                                saveCacheDatas(data.result, identifier);
                                return;
                            }
                        }
                        listener.onError(ERROR_CODE_NET_ERROR, ERROR_MSG_NET_ERROR, callContext);
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        // Remote failures forward the mtop return code and message unchanged.
                        listener.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), callContext);
                    }
                });
    }

    /**
     * Sends one switch change with its version and, on success, returns the whole merged cached
     * list for the identifier rather than only the response entries. Unlike getPushSwitchData, it
     * checks the API name before the identifier and delivers no cache first.
     */
    public void switchSettingBtn(String switchType, boolean pushStatus, long version, GetResultListener<List<MessageSettingDO>, Object> listener, CallContext callContext) {
        String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("message_setting_switch_api_key");
        if (TextUtils.isEmpty(apiName)) {
            listener.onError(ERROR_CODE_API_NOT_REGISTERED, ERROR_MSG_API_NOT_REGISTERED, callContext);
            return;
        }
        String identifier = callContext.getIdentifier();
        if (TextUtils.isEmpty(identifier)) {
            listener.onError(ERROR_CODE_NO_IDENTIFIER, ERROR_MSG_NO_IDENTIFIER, callContext);
            return;
        }

        final PushSwitchListRequest request = new PushSwitchListRequest();
        request.setAPI_NAME(apiName);
        request.setSwitchType(switchType);
        // The request carries the status as a number: true becomes 1, false 0.
        request.setPushStatus(pushStatus ? 1L : 0L);
        request.setVersion(version);
        ConnectionAdapterManager.instance().getConnection(1)
                .asyncRequest(MtopConvert.inputDoToMtopRequest(request), PushSwitchListResponse.class
                        , new IRemoteListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        if (baseOutDo instanceof PushSwitchListResponse) {
                            PushSwitchListResponseData data = ((PushSwitchListResponse)baseOutDo).getData();
                            if (null != data && null != data.result && !data.result.isEmpty()) {
                                //缓存设置项
                                saveCacheDatas(data.result, identifier);
                                // The merge must run first, because the list handed to the
                                // listener is read back from memory afterwards.
                                listener.onSuccess(getMemCacheDatas(identifier), callContext);
                                return;
                            }
                        }
                        listener.onError(ERROR_CODE_NET_ERROR, ERROR_MSG_NET_ERROR, callContext);
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        listener.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), callContext);
                    }
                });
    }

    /**
     * Merges a fetched list into the identifier's cache. With no cached list, the given list
     * itself becomes the cache and is persisted. Otherwise each entry with a new switchType is
     * appended, and an existing entry is swapped in place when the new one is the all type or has
     * an equal or higher version. Preferences are rewritten only if something changed.
     */
    private void saveCacheDatas(List<MessageSettingDO> data, String identifier) {
        List<MessageSettingDO> alreadyExistsData = memCacheDatas.get(identifier);
        if (null == alreadyExistsData) {
            memCacheDatas.put(identifier, data);
            try {
                MessageSettingPreference.putString(Env.getApplication(), String.format("%s_%s", identifier, MessageSettingPreference.SETTING_DATA), JSON.toJSONString(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            boolean hasChanged = false;
            MessageSettingDO originalEqualData;
            for (MessageSettingDO msdo : data) {
                originalEqualData = getSwitchTypeEqualData(msdo, alreadyExistsData);
                if (null == originalEqualData) {
                    alreadyExistsData.add(msdo);
                    hasChanged = true;
                    continue;
                }
                // Example: cache [all v3, order v2] and response [all v1, order v1, promotion v5]
                // give [all v1, order v2, promotion v5]; all is replaced regardless of version,
                // the older order v1 is left out, and promotion is appended.
                if (TextUtils.equals(msdo.switchType, MessageSettingAction.ALL_SWITCH_TYPE)
                        || msdo.version >= originalEqualData.version) {
                    // Putting the new entry at the old index keeps the list order stable.
                    int index = alreadyExistsData.indexOf(originalEqualData);
                    alreadyExistsData.remove(originalEqualData);
                    alreadyExistsData.add(index, msdo);
                    hasChanged = true;
                }
            }

            if (hasChanged) {
                try {
                    MessageSettingPreference.putString(Env.getApplication(), String.format("%s_%s", identifier, MessageSettingPreference.SETTING_DATA), JSON.toJSONString(alreadyExistsData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Linear search that returns the first cached entry with the same switchType, or null.
     */
    private MessageSettingDO getSwitchTypeEqualData(MessageSettingDO data, List<MessageSettingDO> originalData) {
        for (MessageSettingDO temp : originalData) {
            if (TextUtils.equals(data.switchType, temp.switchType)) {
                return temp;
            }
        }
        return null;
    }
}
