/*
 * Boots the Phenix image pipeline and ties it to remote OrangeConfig settings. init must run once
 * at startup: it sets up the loader, disk cache and scheduler before build(), then configures
 * decoding, monitoring and an image-strategy supplier, and registers two config listeners. The
 * first listener refreshes the CDN host map, the extra URL path markers and the default scheme.
 * The second, registered by initFreeConfig, rebuilds per-country free-traffic switches and domain
 * maps, comparing against a 0–99 bucket persisted per install. The static getters expose this
 * shared static state to callers.
 */
package com.zalnotra.android.phenix;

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
import com.alibaba.fastjson.TypeReference;
import com.oblaren.reseller.init.img.loader.LazadaAkamai4Phenix;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.SPUtils;
import com.zalnotra.core.Config;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.taobao.pexode.Pexode;
import com.taobao.pexode.mimetype.DefaultMimeTypes;
import com.taobao.phenix.compat.Alivfs4Phenix;
import com.taobao.phenix.compat.StatMonitor4Phenix;
import com.taobao.phenix.compat.TBScheduler4Phenix;
import com.taobao.phenix.compat.stat.NavigationLifecycleObserver;
import com.taobao.phenix.compat.stat.TBNonCriticalErrorReporter;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tao.image.IImageStrategySupport;
import com.taobao.tao.image.ImageInitBusinss;
import com.taobao.tcommon.log.FLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PhenixInit {
  public static final String TAG = "PhenixInit";
  //cdn图片的域名
  public static final String ORANGE_AKAMAI_DOMMAINS = "akamaiCdnDomain";
  /**
   * Config key for a JSON list of extra path markers, which are added to PATHS.
   */
  public static final String ORANGE_AKAMAI_PATHS = "akamaiPath";

  /**
   * Config key for the default URL scheme. When the key is absent, the value falls back to http.
   */
  public static final String ORANGE_IMG_DEFAULT_SCHEME ="img_default_scheme";
  private static final String ORANGE_IMG_DEFUALT_SCHEME_VALUE ="http";

  //线上命名空间，请勿修改
  public static final String ORANGE_NAME_SPACE = "android_image_strategy_config";

  public static final String AKAMAI_CDN_DOMAIN = ".img-cdn.example";

  //Alivfs的线上cdn域名配置
  private static final Map<String, String> CDN = new HashMap<>();

  //android_image_strategy_config
  static {
    //排除域名，这个域名里的图片不会转cdn域名，默认取不会变的值
    CDN.put("domainConvertExcludePath", "i.mmcdn.cn,cbu01.alicdn.com,laz-img.alicdn.com," + AKAMAI_CDN_DOMAIN + ",static-01.shop-bd.example,static-01.shop-np.example,static-01.shop-lk.example,static-01.shop-pk.example");

    //阿里cdn域名，这个域名需要转cdn，默认取此域名
    CDN.put("aliCdnDomain", ".wimg.taobao.com,.alicdn.com,.taobaocdn.com,img.taobao.com,i.mmcdn.cn,laz-img.alicdn.com,.wimg.taobao.com,.alicdn.com,.taobaocdn.com,img.taobao.com,i.mmcdn.cn,laz-img.alicdn.com,gw.alicdn.com,static-01.shop-bd.example,static-01.shop-np.example,static-01.shop-lk.example,static-01.shop-pk.example" + "," + PhenixDataProvider.AKAMAI_DOMINS);

    //当阿里自定义域名出现时，需要转cdn的域名；未在domainCompat节点中匹配到的域名，取此值作为转cdn的域名
    CDN.put("domainDest", "gw.alicdn.com");
    }


  /**
   * Overwritten on every image-strategy config update and read through getDefaultScheme.
   */
  private static String sDefaultScheme = ORANGE_IMG_DEFUALT_SCHEME_VALUE;

  /**
   * Names the SharedPreferences file and key that hold the A/B bucket persisted by randomValue.
   */
  public static final String SP_IMAGE = "sp_imageconfig";
  public static final String SP_AB_TEST = "ab";
  private static final String ALI_DOMINS=".wimg.taobao.com,.alicdn.com,.taobaocdn.com,img.taobao.com,i.mmcdn.cn,laz-img.alicdn.com,.wimg.taobao.com,.alicdn.com,.taobaocdn.com,img.taobao.com,i.mmcdn.cn,laz-img.alicdn.com,gw.alicdn.com,static-01.shop-bd.example,static-01.shop-np.example,static-01.shop-lk.example,static-01.shop-pk.example";

  //免流量判断的orange命名空间
  private static final String ORANGE_FREE_SPACE = "free_flow_control";
  //允许免流的国家编码
  private static final String ORANGE_FREE_SWITCH = "switchCountry";
  //免流域名
  private static final String ORANGE_FREE_DOMAIN = "freeDomain";
  //国家特殊域名
  private static final String ORANGE_FREE_SPECIAL_DOMAIN = "specialDomain";
  //H5域名
  private static final String ORANGE_FREE_H5_DOMAIN = "webDomain";
  /**
   * Substring markers that hasPath matches case-insensitively. A copy-on-write set is used so
   * config updates can add markers while hasPath iterates without a
   * ConcurrentModificationException. Markers are only added and never removed.
   */
  private static final Set<String> PATHS;

  /**
   * Each of these maps is replaced wholesale when a new config parses, never mutated in place.
   */
  private static Map<String, String> FREE_DOMAINS = new HashMap<>();
  private static Map<String, String> SPECIAL_FREE_DOMAINS = new HashMap<>();
  private static Map<String, String> FREE_H5_DOMAINS = new HashMap<>();
  /**
   * Maps a country code to whether free traffic is on for this install's bucket. It is built by
   * the free-flow listener.
   */
  private static Map<String, Boolean> FREE_SWITCH = new HashMap<>();
  /**
   * Caches the last refreshFreeStatus result for the current country and starts as false.
   */
  private static boolean isFreeEnable = false;

  static {
    PATHS = new CopyOnWriteArraySet<>();
    PATHS.add("/p/");
    PATHS.add("/v2/");
    PATHS.add("/skyline/");
    PATHS.add("/resize/");
    PATHS.add("/sea-pics/");
    PATHS.add("/original/");
    PATHS.add("/other/roc/");
  }


  /**
   * Returns true when any marker occurs anywhere in path, ignoring case. For example,
   * "/img/Resize/a.jpg" matches "/resize/". This is a substring search, not a prefix test, and a
   * null or empty path returns false.
   */
  public static boolean hasPath(String path){
    if(!TextUtils.isEmpty(path)){
      for (String configPath : PATHS) {
        int index = TextUtils.indexOf(path.toLowerCase(), configPath.toLowerCase());
        if (index != -1) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  /**
   * Exact-key lookup that returns null when the key is unmapped. Stored keys are lowercase, so a
   * mixed-case host will not match.
   */
  public static String getAkamiCdnDomain(String cdnDomain){
    return PhenixDataProvider.IMG_COUNTRIES.get(cdnDomain);
  }

  /**
   * Order matters here: the loader, disk cache and scheduler must be configured before build(),
   * and Pexode takes its bytes pool from the built instance.
   */
  public static void init(Application application) {
    //设置Phenix的Application对象
    Phenix.instance().with(application);
    //设置ImageUrl的模块策略供应者
    Phenix.instance().setModuleStrategySupplier(new LazModuleStrategySupplier());
    //设置Akamai访问网络层
    LazadaAkamai4Phenix.setupHttpLoader(application);
    //设置基于FileDescriptor的disk缓存
    Alivfs4Phenix.setupDiskCache();
    //设置TBScheduler调度线程池
    TBScheduler4Phenix.setupScheduler(true, true);
    //build Phenix对象
    Phenix.instance().build();

    // Pexode使用Phenix提供的内存，减少不必要的内存申请及释放
    Pexode.setBytesPool(Phenix.instance().bytesPoolBuilder().build());

    // 准备Pexode
    Pexode.prepare(application);
    // webP of these versions should be converted into other formats for decoding
    if (Build.VERSION_CODES.P == Build.VERSION.SDK_INT) {
      // Only on API level 28, WebP goes through conversion and system decoding, and Phenix is told
      // not to use the WebP format.
      Pexode.useWebpConvert = true;
      Pexode.forceDegrade2System(true);
      Phenix.NO_USE_WEBP_FORMAT = true;
    }

    if(!Config.TEST_ENTRY) {
      //关闭Phenix的日志
      FLog.setMinLevel(Integer.MAX_VALUE);
    }
    //设置Phenix网络调用监控
    LazadaNetworkAnalyzer analyzer = new LazadaNetworkAnalyzer();
    LazadaNetworkAnalyzerExtra extra = new LazadaNetworkAnalyzerExtra();
    // The same analyzer and extra instances are shared by the flow monitor and the APM monitor, so
    // both report against one network analysis. The value 100 is passed to both unchanged.
    StatMonitor4Phenix.setupFlowMonitor(application, analyzer, 100, extra);
    //设置Phenix过程监控
    LazadaAPMImageMonitor lazadaAPMImageMonitor = new LazadaAPMImageMonitor(100, analyzer);
    lazadaAPMImageMonitor.setNetworkAnalyzerExtra(extra);
    lazadaAPMImageMonitor.setNavigationInfoObtainer(NavigationLifecycleObserver.getInstance());
    lazadaAPMImageMonitor.setNonCriticalErrorReporter(new TBNonCriticalErrorReporter(application));
    Phenix.instance().setImageFlowMonitor(lazadaAPMImageMonitor);
    LazadaAkamai4Phenix.setupQualityChangedMonitor();

    // Evaluated once at init and returned by isSupportWebP. It is true only when both plain and
    // alpha WebP decoding are supported.
    final boolean isWebPSupported = Pexode.canSupport(DefaultMimeTypes.WEBP) && Pexode.canSupport(DefaultMimeTypes.WEBP_A);
    ImageInitBusinss.newInstance(application, new IImageStrategySupport() {
      @Override
      public String getConfigString(String group, String key, String defaultValue) {
        // Resolves in three tiers: the remote value, then the local CDN table, then the caller's
        // default. A value equal to the default counts as absent, so a remote domainDest equal to
        // the default falls through to the local entry.
        String value = OrangeConfig.getInstance().getConfig(group, key, defaultValue);
        if (!TextUtils.isEmpty(value) && !TextUtils.equals(value, defaultValue)) {
          Log.i(TAG, "orangeConfig===>[" + group + "][" + key + "][" + value + "]");
          return value;
        }
        // Keys missing from CDN yield null, which TextUtils.isEmpty treats as empty, so the
        // default is returned.
        String cdnValue = CDN.get(key);
        if (!TextUtils.isEmpty(cdnValue) && !TextUtils.equals(cdnValue, defaultValue)) {
          Log.i(TAG, "localConfig===>[" + group + "][" + key + "][" + cdnValue + "]");
          return cdnValue;
        }
        Log.i(TAG, "defaultConfig===>[" + group + "][" + key + "][" + defaultValue + "]");

        return defaultValue;
      }

      @Override
      public boolean isSupportWebP() {
        return isWebPSupported;
      }

      @Override public boolean isNetworkSlow() {
        // Only the Slow speed class counts as a slow network.
        return Monitor.getNetSpeed() == NetworkSpeed.Slow;
      }
    });

    // On each update, the listener first tells the strategy layer to re-read its configs, then
    // refreshes the host map, the path markers and the default scheme.
    OrangeConfig.getInstance().registerListener(new String[] {ORANGE_NAME_SPACE}, new OrangeConfigListenerV1() {
      @Override public void onConfigUpdate(String namespace, boolean fromCache) {
        ImageInitBusinss.getInstance().notifyConfigsChange();
        String dominStr = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, ORANGE_AKAMAI_DOMMAINS, "");
        if(!TextUtils.isEmpty(dominStr)){
          Log.d(TAG, ORANGE_AKAMAI_DOMMAINS +"--->" + dominStr);
          Map<String, String> akamaiMap = null;
          try {
            // A parse failure is logged and leaves the map null, so IMG_COUNTRIES keeps its
            // earlier entries.
            akamaiMap = JSON.parseObject(dominStr, Map.class);
          } catch (Throwable e) {
            Log.e(TAG, ORANGE_AKAMAI_DOMMAINS, e);
          }
          if(akamaiMap !=null){
            for (Map.Entry<String, String> entry : akamaiMap.entrySet()) {
              String key = entry.getKey();
              String value = entry.getValue();
              if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
              }
              // Both sides are lowercased, so lookups must pass lowercase keys. New entries
              // overwrite same-named ones, and stale keys persist.
              PhenixDataProvider.IMG_COUNTRIES.put(key.toLowerCase(),value.toLowerCase());
            }
          }
        }
        dominStr = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, ORANGE_AKAMAI_PATHS, "");
        if(!TextUtils.isEmpty(dominStr)){
          Log.d(TAG, ORANGE_AKAMAI_PATHS +"--->" + dominStr);
          // Expects a JSON string array. Non-empty items are added to PATHS, and the set ignores
          // duplicates.
          List<String> pathList = JSON.parseObject(dominStr, new TypeReference<List<String>>(){}.getType());
          if(pathList !=null){
            for (String path : pathList) {
              if(TextUtils.isEmpty(path)){
                continue;
              }
              Log.i(TAG, "add subpath--->" + path);
              PATHS.add(path);
            }
          }
        }

        // Re-read on every update with http as the fallback, so deleting the key reverts the
        // scheme to http.
        sDefaultScheme = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE,ORANGE_IMG_DEFAULT_SCHEME, ORANGE_IMG_DEFUALT_SCHEME_VALUE);
        Log.d(TAG,"default scheme---->"+sDefaultScheme);
      }
    });
    // A direct call so the strategy layer reads its configs at startup, without waiting for a
    // listener callback.
    ImageInitBusinss.getInstance().notifyConfigsChange();

    TUrlImageView.registerActivityCallback(application);

    //config
    initFreeConfig();

    LLog.d(TAG,"PhenixInit  success");
  }


  /**
   * Returns this install's bucket in 0–99. A stored value is reused; when it is missing (read as
   * -1), a new one is drawn with nextInt(100) and committed. The bucket therefore stays the same
   * across launches and config updates. Requires LazGlobal.sApplication to be set.
   */
  private static int randomValue() {
    SharedPreferences sp = LazGlobal.sApplication.getSharedPreferences(SP_IMAGE, Context.MODE_PRIVATE);
    int ab = sp.getInt(SP_AB_TEST, -1);
    if (ab < 0) {
      Random random = new Random();
      ab = random.nextInt(100);
      SharedPreferences.Editor editor = sp.edit().putInt(SP_AB_TEST, ab);
      SPUtils.commit(editor);
    }
    return ab;
  }

  private static void initFreeConfig() {

    //监听免流量配置
    OrangeConfig.getInstance().registerListener(new String[] {ORANGE_FREE_SPACE}, new OrangeConfigListenerV1() {
      @Override
      public void onConfigUpdate(String namespace, boolean fromCache) {
        // switchCountry holds a JSON object of country code to a percentage string, and a country
        // is enabled when its value exceeds the bucket. For example, {"XX":"30"} gives XX=true for
        // bucket 12 and false for bucket 45. A non-numeric value becomes -1, which is always
        // false.
        String freeConfig = OrangeConfig.getInstance().getConfig(ORANGE_FREE_SPACE, ORANGE_FREE_SWITCH, "");
        try {
          if (!TextUtils.isEmpty(freeConfig)) {
            Log.d(TAG, ORANGE_FREE_SWITCH + "--->" + freeConfig);
            Map<String, String> countryCondition = JSON.parseObject(freeConfig, Map.class);
            if(countryCondition != null) {
              int randomValue = randomValue();
              Log.d(TAG, ORANGE_FREE_SWITCH + "---> randomValue=" + randomValue);
              Map<String, Boolean> tmp = new HashMap<>();
              for (Map.Entry<String, String> countryCode : countryCondition.entrySet()) {
                int condition = stringToInt(countryCode.getValue(), -1);
                tmp.put(countryCode.getKey(), condition > randomValue);
              }
              Log.d(TAG, ORANGE_FREE_SWITCH + "---> Switch=" +tmp);
              // Assigned only after the whole map is built, so refreshFreeStatus never sees a
              // half-filled map. A parse error keeps the previous map.
              FREE_SWITCH = tmp;
            }
          }
        } catch (Throwable e) {
          Log.e(TAG, "ORANGE_FREE_SWITCH", e);
        }
        // Re-evaluated even if parsing failed, using whichever switch map is current.
        refreshFreeStatus("configchanged");

        // Each domain map is replaced only when its key is non-empty and parses to an object;
        // otherwise the previous map stays.
        freeConfig = OrangeConfig.getInstance().getConfig(ORANGE_FREE_SPACE, ORANGE_FREE_DOMAIN, "");
        if (!TextUtils.isEmpty(freeConfig)) {
          Log.d(TAG, ORANGE_FREE_DOMAIN + "--->" + freeConfig);
          try {
            Map<String, String> map = JSON.parseObject(freeConfig, Map.class);
            if(map != null) {
              FREE_DOMAINS = map;
            }
          } catch (Throwable e) {
            Log.e(TAG, "ORANGE_FREE_DOMAIN", e);
          }
        }

        freeConfig = OrangeConfig.getInstance().getConfig(ORANGE_FREE_SPACE, ORANGE_FREE_SPECIAL_DOMAIN, "");
        if (!TextUtils.isEmpty(freeConfig)) {
          Log.d(TAG, "specialDomain" + "---->" + freeConfig);
          try {
            Map<String, String> map = JSON.parseObject(freeConfig, Map.class);
            if(map != null) {
              SPECIAL_FREE_DOMAINS = map;
            }
          } catch (Throwable e) {
            Log.e(TAG, "ORANGE_FREE_SPECIAL_DOMAIN:", e);
          }
        }


        freeConfig = OrangeConfig.getInstance().getConfig(ORANGE_FREE_SPACE, ORANGE_FREE_H5_DOMAIN, "");
        if (!TextUtils.isEmpty(freeConfig)) {
          Log.d(TAG, ORANGE_FREE_H5_DOMAIN + "---->" + freeConfig);
          try {
            Map<String, String> map = JSON.parseObject(freeConfig, Map.class);
            if(map != null) {
              FREE_H5_DOMAINS = map;
            }
          } catch (Throwable e) {
            Log.e(TAG, "ORANGE_FREE_SPECIAL_DOMAIN:", e);
          }
        }

      }
    });
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    // Connectivity broadcasts go to ImageNetWorkReceiver, whose isWifiEnable flag is read by
    // isFreeEnable.
    LazGlobal.sApplication.registerReceiver(new ImageNetWorkReceiver(), intentFilter);
    // Initial evaluation. FREE_SWITCH is still the empty map unless a listener callback has
    // already run, so the result is false.
    refreshFreeStatus("init");
  }

  /**
   * True only when the country switch is on and the receiver's flag reports no Wi-Fi.
   */
  public static boolean isFreeEnable() {
    return isFreeEnable && ImageNetWorkReceiver.isWifiEnable == false;
  }

  /**
   * The host is lowercased before the lookup. Returns null for empty input or an unmapped host.
   */
  public static String getFreeHost(String cdnHost) {
    if (!TextUtils.isEmpty(cdnHost)) {
      return FREE_DOMAINS.get(cdnHost.toLowerCase());
    }
    return null;
  }

  public static String getFreeSpecialDomain(String key) {
    return (SPECIAL_FREE_DOMAINS != null) ? SPECIAL_FREE_DOMAINS.get(key) : null;
  }

  public static String getFreeH5Domain(String key) {
    return (FREE_H5_DOMAINS != null) ? FREE_H5_DOMAINS.get(key) : null;
  }

  /**
   * Looks up the current environment country in FREE_SWITCH, and a missing country yields false.
   * If the country lookup throws, the error is logged and isFreeEnable keeps its previous value.
   */
  public static void refreshFreeStatus(String cause) {
    if (FREE_SWITCH != null) {
      try {
        String countryCode = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode();
        Boolean res = FREE_SWITCH.get(countryCode);
        isFreeEnable = res != null ? res.booleanValue() : false;
        LLog.d(TAG, cause + " refreshFreeStatus countryCode=" + countryCode + " mapresult=" + res + " result=" + isFreeEnable);
      } catch (Throwable e) {
        LLog.e(TAG, cause + " refreshFreeStatus", e);
      }

    } else {
      isFreeEnable = false;
    }
    LLog.d(TAG, cause + " refreshFreeStatus result=" + isFreeEnable);
  }



  /**
   * Returns http until a config update sets another scheme.
   */
  public static String getDefaultScheme(){
    return sDefaultScheme;
  }

  /**
   * stringToInt, if number error, return a default value.
   */
  public static int stringToInt(String str, int defualtValue) {
    // Any parse failure, including null, non-numeric or out-of-range input, returns the default.
    // For example, "12a" or "3000000000" both give defualtValue.
    try {
      return Integer.parseInt(str);
    } catch (Throwable th) {
      return defualtValue;
    }
  }

  /**
   * stringTolong, if number error, return a default value
   */
  public static long stringTolong(String str, long defualtValue) {
    // Same rule as stringToInt, but using long range, so "3000000000" parses while "9e3" returns
    // the default.
    try {
      return Long.parseLong(str);
    } catch (Throwable th) {
      return defualtValue;
    }
  }
}
