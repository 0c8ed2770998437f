/*
 * Sets up the Phenix image pipeline and keeps the state for free-traffic domain lookups. init
 * configures loading, disk cache, scheduling and decoding. It then gives ImageInitBusinss a
 * strategy object whose getConfigString tries the remote Orange value first, then the local CDN
 * map, then the caller's default. The free-traffic side keeps static maps of per-country switches
 * and replacement domains. An Orange listener set up by initFreeConfig replaces these maps when
 * the free_flow_control group changes, and refreshFreeStatus turns the switch map and the current
 * country into the isFreeEnable flag. Each map is replaced whole and never edited in place.
 */
package com.oblaren.reseller.init.img;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import anet.channel.monitor.NetworkSpeed;

import anetwork.channel.monitor.Monitor;

import com.alibaba.fastjson.JSON;
import com.oblaren.reseller.init.img.loader.LazadaAkamai4Phenix;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.phenix.ImageNetWorkReceiver;
import com.zalnotra.android.phenix.LazModuleStrategySupplier;
import com.zalnotra.android.phenix.LazadaNetworkAnalyzer;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.SPUtils;
import com.zalnotra.core.Config;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.taobao.pexode.Pexode;
import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.phenix.compat.Alivfs4Phenix;
import com.taobao.phenix.compat.TBScheduler4Phenix;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tao.image.IImageStrategySupport;
import com.taobao.tao.image.ImageInitBusinss;
import com.taobao.tcommon.log.FLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class PhenixInit {
    public static final String TAG = "PhenixInit";

    /**
     * Local config values under the keys getConfigString is asked for; only the three keys put in
     * the static block exist, so any other key yields null and the caller's default is used.
     */
    private static final Map<String, String> CDN = new HashMap<>();

    /**
     * Never reassigned in this class, so getDefaultScheme returns http.
     */
    private static String sDefaultScheme = "http";
    private static Map<String, String> FREE_DOMAINS = new HashMap<>();
    private static Map<String, String> SPECIAL_FREE_DOMAINS = new HashMap<>();
    private static Map<String, String> FREE_H5_DOMAINS = new HashMap<>();
    /**
     * Maps a country code to whether free traffic is on; rebuilt by the Orange listener and read
     * by refreshFreeStatus.
     */
    private static Map<String, Boolean> FREE_SWITCH = new HashMap<>();
    /**
     * Last result of refreshFreeStatus; false until it finds a true entry for the current country.
     */
    private static boolean isFreeEnable = false;
    private static final Set<String> PATHS = new HashSet<>();

    static {
        CDN.put("domainConvertExcludePath",
            "i.mmcdn.cn,cbu01.alicdn.com,laz-img.alicdn.com,.slatic.net,static-01.shop-bd.example,static-01.shop-np.example,static-01.shop-lk.example,static-01.shop-pk.example");
        CDN.put("aliCdnDomain",
            "sg-test-11.slatic.net,bd-live-21.slatic.net,"
                + ".wimg.taobao.com,.alicdn.com,.taobaocdn.com,img.taobao.com,i.mmcdn.cn,laz-img.alicdn.com,"
                + ".wimg.taobao.com,.alicdn.com,.taobaocdn.com,img.taobao.com,i.mmcdn.cn,laz-img.alicdn.com,gw.alicdn.com,"
                + "static-01.shop-bd.example,static-01.shop-np.example,static-01.shop-lk.example,static-01.shop-pk.example,"
                + "sg-live.slatic.net,sg-live-01.slatic.net,sg-live-02.slatic.net,sg-live-03.slatic.net,"
                + "my-live.slatic.net,my-live-01.slatic.net,my-live-02.slatic.net,my-live-03.slatic.net,"
                + "vn-live.slatic.net,vn-live-01.slatic.net,vn-live-02.slatic.net,vn-live-03.slatic.net,"
                + "ph-live.slatic.net,ph-live-01.slatic.net,ph-live-02.slatic.net,ph-live-03.slatic.net,"
                + "th-live.slatic.net,th-live-01.slatic.net,th-live-02.slatic.net,th-live-03.slatic.net");

        CDN.put("domainDest", "gw.alicdn.com");

        PATHS.add("/p/");
        PATHS.add("/kf/");
        PATHS.add("/v2/");
        PATHS.add("/skyline/");
        PATHS.add("/resize/");
        PATHS.add("/sea-pics/");
        PATHS.add("/original/");
        PATHS.add("/other/roc/");
    }
    
    /**
     * Lower-cases the URL and each path and looks for the path as a substring anywhere in the URL,
     * so a URL containing /IMG/P/ matches /p/. Null or empty input returns false.
     */
    public static boolean hasPath(String url) {
        if (!TextUtils.isEmpty(url))
        {
            for(String path : PATHS)
            {
                if (TextUtils.indexOf(url.toLowerCase(), path.toLowerCase()) != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks the code up exactly as given, with no case change; returns null when there is no
     * entry.
     */
    public static String getAkamiCdnDomain(String countryCode2) {
        return PhenixDataProvider.IMG_COUNTRIES.get(countryCode2);
    }

    public static void init(Application application) {
        // Phenix is bound to the application first. The module strategy, HTTP loader, disk cache
        // and scheduler are all set before build(), and Pexode then takes its byte pool from the
        // built instance before prepare().
        Phenix.instance().with(application);
        Phenix.instance().setModuleStrategySupplier(new LazModuleStrategySupplier());

        LazadaAkamai4Phenix.setupHttpLoader(application);
        {
            Alivfs4Phenix.setupDiskCache();
            TBScheduler4Phenix.setupScheduler(true, true);
        }
        Phenix.instance().build();
        Pexode.setBytesPool(Phenix.instance().bytesPoolBuilder().build());
        Pexode.prepare(application);

        // Only on API level 28 exactly: WebP conversion is turned on, decoding is forced to the
        // system decoder and Phenix stops using the WebP format.
        if(Build.VERSION_CODES.P == Build.VERSION.SDK_INT) {
            Pexode.useWebpConvert = true;
            Pexode.forceDegrade2System(true);
            Phenix.NO_USE_WEBP_FORMAT = true;
        }

        // Outside test-entry builds the minimum level becomes Integer.MAX_VALUE, which filters out
        // every FLog level.
        if(!Config.TEST_ENTRY) {
            FLog.setMinLevel(Integer.MAX_VALUE);
        }

        LazadaNetworkAnalyzer networkAnalyzer = new LazadaNetworkAnalyzer();

        LazadaAkamai4Phenix.setupQualityChangedMonitor();

        // WebP counts as supported only when both plain and alpha WebP can be decoded. The value
        // is computed once here, so the strategy object gives the same answer for the life of the
        // process.
        boolean isWebPSupported =
                Pexode.canSupport(DefaultMimeTypes.WEBP) && Pexode.canSupport(DefaultMimeTypes.WEBP_A) ?
                        true : false;

        ImageInitBusinss.newInstance(application, new IImageStrategySupport() {
            @Override
            public String getConfigString(String group, String key, String defaultValue){
                // An Orange value wins only if it is non-empty and differs from defaultValue;
                // otherwise the CDN map is tried with the same test; otherwise defaultValue is
                // returned. So aliCdnDomain with no Orange override returns the local list, a key
                // missing from CDN returns defaultValue, and an Orange value equal to the default
                // falls through to the local map.
                String configString = OrangeConfig.getInstance().getConfig(group, key, defaultValue);
                if(!TextUtils.isEmpty(configString) && !TextUtils.equals(configString, defaultValue)) {
                    Log.i(TAG, "orangeConfig===>[" + group + "][" + key + "][" + configString +"]");
                    return configString;
                }
                configString = CDN.get(key);
                if(!TextUtils.isEmpty(configString) && !TextUtils.equals(configString, defaultValue)) {
                    Log.i(TAG, "localConfig===>[" + group + "][" + key + "][" + configString +"]");
                    return configString;
                }
                Log.i(TAG, "defaultConfig===>[" + group + "][" + key + "][" + defaultValue +"]");
                return defaultValue;
            }
            @Override
            public boolean isSupportWebP() {
                return isWebPSupported;
            }

            @Override
            public boolean isNetworkSlow() {
                // Slow only when the network monitor reports NetworkSpeed.Slow; any other speed
                // counts as not slow.
                if (Monitor.getNetSpeed() == NetworkSpeed.Slow)
                    return true;
                return false;
            }
        });

        // Called only after newInstance has installed the strategy object above.
        ImageInitBusinss.getInstance().notifyConfigsChange();

        TUrlImageView.registerActivityCallback(application);
        LLog.d(TAG, "PhenixInit  success");
    }

    /**
     * Returns this install's bucket in 0..99. It is stored in the sp_imageconfig preferences under
     * ab, with -1 meaning not yet drawn. The first call draws Random.nextInt(100) and commits it,
     * so later calls and later launches get the same number until app data is cleared.
     */
    private static int randomValue(){
        SharedPreferences prefs = LazGlobal.sApplication.getSharedPreferences("sp_imageconfig", Context.MODE_PRIVATE);
        int ab = prefs.getInt("ab",-1);
        if (ab < 0){
            ab = new Random().nextInt(100);
            SPUtils.commit(prefs.edit().putInt("ab",ab));
        }
        return ab;
    }
    /**
     * Registers a listener on the free_flow_control Orange group, then a connectivity receiver,
     * then computes the free status once. On each update the listener rebuilds the country
     * switches from switchCountry, refreshes the status and replaces the three domain maps.
     */
    private static void initFreeConfig(){
        OrangeConfig.getInstance().registerListener(new String[]{"free_flow_control"}, new OrangeConfigListenerV1() {
            @Override
            public void onConfigUpdate(String group, boolean from) {
                String countryJson = OrangeConfig.getInstance().getConfig("free_flow_control", "switchCountry", "");
                try {
                    if (!TextUtils.isEmpty(countryJson)) {
                        Log.d(TAG, "switchCountry--->" + countryJson);
                        // Bad JSON throws into the catch below, which leaves FREE_SWITCH
                        // unchanged.
                        Map<String, String> countryList = JSON.parseObject(countryJson, Map.class);
                        if (countryList != null) {
                            int ab = randomValue();
                            Log.d(TAG, "switchCountry---> randomValue=" + ab);
                            Map<String, Boolean> freeTmp = new HashMap<>();
                            Iterator<Map.Entry<String, String>> item = countryList.entrySet().iterator();
                            while (item.hasNext()) {
                                Map.Entry<String, String> entry = item.next();
                                // A value that does not parse becomes -1, which is never greater
                                // than a bucket in 0..99, so that country is off.
                                int value = com.zalnotra.android.phenix.PhenixInit.stringToInt(entry.getValue(), -1);
                                // A country is on when its threshold is above the bucket. A
                                // threshold of 30 turns it on for buckets 0..29, about 30 percent
                                // of installs, and bucket 30 with threshold 30 stays off.
                                freeTmp.put(entry.getKey(), value > ab ? true : false);
                            }

                            Log.d(TAG, "switchCountry---> Switch=" + freeTmp);
                            // The new map replaces the old reference in one assignment, so readers
                            // never see a half-filled map.
                            FREE_SWITCH = freeTmp;
                        }
                    }
                } catch (Throwable e){
                    Log.e(TAG, "ORANGE_FREE_SWITCH", e);
                }
                // This calls refreshFreeStatus of com.zalnotra.android.phenix.PhenixInit, not the
                // method in this class. The same goes for stringToInt above.
                com.zalnotra.android.phenix.PhenixInit.refreshFreeStatus("configchanged");


                // Each domain map is replaced only when its Orange value is non-empty and parses
                // to a non-null map; an empty value or a parse error keeps the previous map. Each
                // parse has its own try, so a bad freeDomain does not stop specialDomain or
                // webDomain from updating.
                String domains = OrangeConfig.getInstance().getConfig("free_flow_control", "freeDomain", "");
                if(!TextUtils.isEmpty(domains)) {
                    Log.d(TAG, "freeDomain--->" + domains);
                    try {
                        Map<String, String> domainMap = JSON.parseObject(domains, Map.class);
                        if(domainMap != null){
                            FREE_DOMAINS = domainMap;
                        }

                    } catch (Throwable e) {
                        Log.e(TAG, "ORANGE_FREE_DOMAIN", e);
                    }
                }

                domains = OrangeConfig.getInstance().getConfig("free_flow_control", "specialDomain", "");
                if(!TextUtils.isEmpty(domains)) {
                    Log.d(TAG, "specialDomain---->" + domains);
                    try {
                        Map<String, String> domainMap = JSON.parseObject(domains, Map.class);
                        if(domainMap != null){
                            SPECIAL_FREE_DOMAINS = domainMap;
                        }
                    } catch (Throwable e) {
                        Log.e(TAG, "ORANGE_FREE_SPECIAL_DOMAIN:", e);
                    }
                }

                domains = OrangeConfig.getInstance().getConfig("free_flow_control", "webDomain", "");
                if(!TextUtils.isEmpty(domains)) {
                    Log.d(TAG, "webDomain---->" + domains);
                    try {
                        Map<String, String> domainMap = JSON.parseObject(domains, Map.class);
                        if(domainMap != null){
                            FREE_H5_DOMAINS = domainMap;
                        }
                    } catch (Throwable e) {
                        Log.e(TAG, "ORANGE_FREE_SPECIAL_DOMAIN:", e);
                    }
                }
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // isFreeEnable reads this receiver's isWifiEnable flag, which is fed by the connectivity
        // broadcasts this filter selects.
        LazGlobal.sApplication.registerReceiver(new ImageNetWorkReceiver(), filter);

        // Runs with whatever FREE_SWITCH holds now; before the listener has fired that is the
        // empty initial map, so the result is false.
        refreshFreeStatus("init");
    }

    /**
     * True only when the current country is switched on and Wi-Fi is not enabled.
     */
    public static boolean isFreeEnable(){
        return isFreeEnable && !ImageNetWorkReceiver.isWifiEnable;
    }


    /**
     * Lower-cases the code before the lookup, so TH and th find the same entry; null or empty
     * input returns null without touching the map.
     */
    public static String getFreeHost(String countryCode2){
        Map<String, String> freeDomain = FREE_DOMAINS;
        return !TextUtils.isEmpty(countryCode2) ? freeDomain.get(countryCode2.toLowerCase()) : null;
    }

    /**
     * Looks up the exact old domain and returns null when the map or the entry is absent;
     * getFreeH5Domain below does the same with FREE_H5_DOMAINS.
     */
    public static String getFreeSpecialDomain(String oldDomain){
        return null == SPECIAL_FREE_DOMAINS ? null : SPECIAL_FREE_DOMAINS.get(oldDomain);
    }
    public static String getFreeH5Domain(String oldDomain){
        return null == FREE_H5_DOMAINS ? null : FREE_H5_DOMAINS.get(oldDomain);
    }

    /**
     * Sets isFreeEnable from FREE_SWITCH and the current environment country. A null map forces
     * false and a country missing from the map gives false. An exception while reading the country
     * leaves the previous value in place. The argument only labels the log lines.
     */
    public static void refreshFreeStatus(String from){
        if(null != FREE_SWITCH){
            try {
                I18NMgt i18NMgt = I18NMgt.getInstance(LazGlobal.sApplication);
                String countryCode = i18NMgt.getENVCountry().getCode();
                Boolean status = FREE_SWITCH.get(countryCode);
                isFreeEnable = status == null ? false : status;
                LLog.d(TAG, from + " refreshFreeStatus countryCode=" + countryCode + " mapresult=" + status + " result=" + isFreeEnable);
            }catch (Throwable e){
                LLog.e(TAG, from + " refreshFreeStatus", e);
            }
        }else{
            isFreeEnable = false;
        }
        LLog.d(TAG, from + " refreshFreeStatus result=" + isFreeEnable);
    }

    /**
     * 默认请求的scheme
     */
    public static String getDefaultScheme(){
        return sDefaultScheme;
    }

    /**
     * Any parse failure returns defaultInt instead of throwing, including null, empty, non-numeric
     * text and values outside int range such as 3000000000.
     */
    public static int stringToInt(String strInt, int defaultInt) {
        try {
            return Integer.parseInt(strInt);
        } catch (Throwable e) {}
        return defaultInt;
    }
    /**
     * Same contract for long: null or text that does not parse returns defaultLong.
     */
    public static long stringTolong(String strLong, long defaultLong) {
        try {
            return Long.parseLong(strLong);
        } catch (Throwable e) {}
        return defaultLong;
    }
}
