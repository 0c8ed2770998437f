/*
 * Wraps the Orange remote config client as a process-wide singleton. init builds an OConfig from a
 * RemoteInitConfig once and registers a connectivity receiver; the listener and getter methods
 * then delegate to OrangeConfig. getConfigEx adds a locale layer: it reads all entries of a
 * namespace and picks the one keyed by the current country and language, or by country alone. It
 * parses that entry as JSON and takes the requested key from it, falling back to the plain per-key
 * lookup when no locale entry matches.
 */
package com.zalnotra.android.remoteconfig;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.Country;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.i18n.Language;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.receiver.OrangeReceiver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RemoteConfigSys {
    /**
     * Set on the first init call so that later calls return early; volatile makes the write
     * visible to other threads.
     */
    private volatile boolean isInited = false;

    public static RemoteConfigSys getInstance() {
        return RemoteConfigSys.SINGLE_HOLDER.sINSTANCE;
    }

    /**
     * Only the first call has any effect; later calls ignore their arguments, even a different
     * context or config.
     */
    public void init(Context context, RemoteInitConfig initConfig) {
        if (isInited) {
            return;
        }
        isInited = true;
        // Index update mode is the O_ALL ordinal, time is -1 and ack reporting is off; every other
        // builder value comes straight from initConfig.
        OConfig oConfig = new OConfig.Builder().
                setEnv(initConfig.env).
                setAppKey(initConfig.appKey).
                setDcHost(initConfig.dcServer).
                setAckHost(initConfig.ackServer).
                setProbeHosts(initConfig.probeHosts).
                setDcVips(initConfig.dcVips).
                setAckVips(initConfig.ackVips).
                setAppVersion(initConfig.appVersion).
                setIndexUpdateMode(OConstant.UPDMODE.O_ALL.ordinal()).
                setTime(-1).
                setReportAck(false).build();
        OrangeConfig.getInstance().init(context, oConfig);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(new OrangeReceiver(), filter);
    }

    /**
     * defFlag goes straight to OrangeConfig; the overloads without it pass true.
     */
    public void registerListener(String[] namespaces, RemoteConfigListener listener, boolean defFlag) {
        OrangeConfig.getInstance().registerListener(namespaces, listener, defFlag);
    }

    public void registerListener(String[] namespaces, RemoteConfigListener listener) {
        OrangeConfig.getInstance().registerListener(namespaces, listener, true);
    }

    public void registerListener(String namespace, RemoteConfigListener listener) {
        registerListener(new String[] { namespace }, listener);
    }

    public void registerListener(String namespace, RemoteConfigListener listener, boolean defFlag) {
        OrangeConfig.getInstance().registerListener(new String[] { namespace }, listener, defFlag);
    }

    public void unregisterListener(String[] namespaces, RemoteConfigListener listener) {
        OrangeConfig.getInstance().unregisterListener(namespaces, listener);
    }

    public void unregisterListener(String namespace, RemoteConfigListener listener) {
        OrangeConfig.getInstance().unregisterListener(new String[] { namespace }, listener);
    }

    public void unregisterListener(String[] namespaces) {
        OrangeConfig.getInstance().unregisterListener(namespaces);
    }

    public void unregisterListener(String namespace) {
        OrangeConfig.getInstance().unregisterListener(new String[] { namespace });
    }

    /**
     * Returns a new RemoteData on each call, wrapping whatever OrangeConfig returns for the key,
     * or defaultValue.
     */
    public RemoteData getConfig(String namespace, String key, String defaultValue) {
        RemoteData data = new RemoteData();
        data.data = OrangeConfig.getInstance().getConfig(namespace, key, defaultValue);
        return data;
    }

    /**
     * Example: with country code "xx" and language subtag "yy", the entry "xx-yy" is tried, then
     * "xx". If one is found, the requested key is read from its JSON; otherwise this falls back to
     * getConfig.
     */
    public RemoteData getConfigEx(String namespace, String key, String defaultValue) {
        Map<String,RemoteData> configList = getInstance().getConfigs(namespace);
        RemoteData data = getFilterDataByCnyLng(configList);
        // A locale entry that fails to parse gives an empty JSON object, so it too yields
        // defaultValue.
        if(data != null) {
            // If the locale entry lacks the key, defaultValue is applied.
            String value = data.getDataJsonObj().getString(key);
            // data.data is overwritten in place, so the returned RemoteData holds the single value
            // rather than the whole locale entry.
            data.data = value != null ? value : defaultValue;
        }else {
            data = getConfig(namespace, key, defaultValue);
        }
        return data;
    }

    /**
     * Copies the namespace's raw entries into new RemoteData wrappers and drops entries whose key
     * is null or empty. A null result from OrangeConfig gives an empty map, never null.
     */
    public Map<String,RemoteData> getConfigs(String namespace) {
        Map<String,String> dataList = OrangeConfig.getInstance().getConfigs(namespace);
        Map<String,RemoteData> configList = new HashMap<>();
        if (dataList != null) {
            Iterator iter = dataList.entrySet().iterator();
            while (iter.hasNext()) {
                // The iterator is raw, so each entry is cast back to Map.Entry<String, String>.
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
                if (!TextUtils.isEmpty(entry.getKey())) {
                    RemoteData data = new RemoteData();
                    data.data = entry.getValue();
                    configList.put(entry.getKey(), data);
                }
            }
        }
        return configList;
    }

    /**
     * Returns null when the environment country or language is unknown, or when neither the
     * "country-language" key nor the bare country key is present.
     */
    private RemoteData getFilterDataByCnyLng(Map<String, RemoteData> configList) {
        Country country = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry();
        Language language = I18NMgt.getInstance(LazGlobal.sApplication).getENVLanguage();
        if (country == null || language == null) {
            return null;
        }
        String cny = country.getCode();
        String lng = language.getSubtag();
        RemoteData data = configList.get(String.format("%s-%s", cny, lng));
        if (data != null) {
            return data;
        }
        data = configList.get(cny);
        if (data != null) {
            return data;
        }
        return null;
    }

    /**
     * Initialization-on-demand holder: the instance is created when getInstance first touches this
     * class, and class loading makes that creation thread-safe.
     */
    private static final class SINGLE_HOLDER {
        public static final RemoteConfigSys sINSTANCE = new RemoteConfigSys();
    }
}
