/*
 * Lazily creates one process-wide holder of the application Context and an EnvModeEnum, then sets
 * up the MTOP network layer and the remote-config client for that mode. initMtopSDK runs once. In
 * test builds it first applies the stored transmission mode. updateI18N then fills the "INNER"
 * MTOP settings: error texts, call factory, i18n headers, device ids, domains, UMID token and
 * pressure-test params. After that LazMtop.initMtop runs and the login session is registered.
 * initOrangeSDK separately chooses ConfigEnv endpoints by mode. Static helpers keep the
 * transmission mode and the pressure params and need no instance.
 */
package com.zalnotra.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import anet.channel.util.ALog;

import anetwork.channel.config.NetworkConfigCenter;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.alibaba.wireless.security.open.umid.IUMIDInitListenerEx;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.common.R;
import com.zalnotra.android.compat.network.LazMtop;
import com.zalnotra.android.i18n.I18NMgt;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.login.provider.LazRemoteLogin;
import com.zalnotra.android.mtop.ANetWorkSecurityCallFactory;
import com.zalnotra.android.mtop.MtopUtil;
import com.zalnotra.android.pressuretest.DailyPressureParam;
import com.zalnotra.android.pressuretest.PressureParams;
import com.zalnotra.android.pressuretest.StagePressureParam;
import com.zalnotra.android.remoteconfig.RemoteConfigSys;
import com.zalnotra.android.remoteconfig.RemoteInitConfig;
import com.zalnotra.android.utils.AppInfoUtil;
import com.zalnotra.android.utils.EnvUtils;
import com.zalnotra.android.utils.SPUtils;
import com.zalnotra.core.Config;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.utils.AdjustProxy;
import com.zalnotra.core.utils.DeviceData;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.ut.device.UTDevice;

import java.util.Map;

import mtopsdk.config.MtopConfigOrangeListenerImpl;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.intf.MtopSetting;

public class EnvInstance {
	private static final String TAG ="EnvInstance";

	/**
	 * AppMonitor module and point used to record whether a utdid was available when the headers
	 * were set.
	 */
	private static final String APP_MONITOR_MTOP_MODULE = "MtopIssue";
	private static final String APP_MONITOR_MTOP_POINT = "utdid_value";

	/**
	 * AppMonitor module and point used to record the outcome of UMID initialisation.
	 */
	private static final String APP_MONITOR_SEC_MODULE = "SecurityGuard";
	private static final String APP_MONITOR_SEC_POINT = "UMID";

	/**
	 * Preferences file and key that hold the transmission mode as an int: 0 is SPDY plus SSL, 1 is
	 * SSL only, and any other value turns both off.
	 */
	private static final String PREF_FILE_NETWORK = "pref_file_network";
	private static final String KEY_NETWORK_TRANSMISSION_TYPE = "key_network_transmission_type";

	/**
	 * The first caller's context and env mode win; later get calls with another mode return this
	 * same instance unchanged.
	 */
	private static EnvInstance sEnv;

	/**
	 * Null unless a test build has the pressure switch on for TEST or PREPARE. It is replaced on
	 * every updateI18N and refreshPressParam call.
	 */
	private static PressureParams sPressParam;

	private EnvModeEnum envModeEnum;

	private static final String GLOBAL_NAMESPACE = "lazada_v1config";

	private static final String INIT_KEY = "initData";
	/**
	 * Guards initMtopSDK and is never reset, so a second call returns at once. It is read and
	 * written only inside the synchronized method.
	 */
	private boolean mIsInit;
	private Context context;
	private SharedPreferences sharedPrefs;

	private EnvInstance(Context context, EnvModeEnum envModeEnum){
		this.envModeEnum = envModeEnum;
		// Keeps the application context rather than the caller's, because reRegisterSession casts
		// this field to Application.
		this.context = context.getApplicationContext();
	}

	/**
	 * Double-checked creation under the class lock. The arguments are used only by the call that
	 * creates the instance.
	 */
	public static EnvInstance get(Context context, EnvModeEnum envModeEnum){
		if (null == sEnv) {
			synchronized (EnvInstance.class) {
				if (null == sEnv) {
					sEnv = new EnvInstance(context, envModeEnum);
				}
			}
		}
		return sEnv;
	}

	public static EnvModeEnum getConfigedEnvMode() {
		return EnvUtils.getConfigedEnvMode();
	}

	// lazada device id
	public static String getLazadaDeviceId(){
		return DeviceData.getDeviceId();
	}

	public String getCustomerId(){
		// Returns an empty string when login_prefs has no customer_id.
		return getCustomerInformation("customer_id");
	}

	public boolean isLoyaltyMember(){
		makesureSharedPrefs();
		// Returns false when the flag was never stored.
		return sharedPrefs.getBoolean("customer_is_loyalty_member", false);
	}

	private String getCustomerInformation(String key){
		makesureSharedPrefs();
		return sharedPrefs.getString(key, "");
	}

	/**
	 * Opens login_prefs on first use, so the customer getters work without any init call.
	 */
	private void makesureSharedPrefs(){
		if (sharedPrefs == null){
			sharedPrefs = context.getSharedPreferences("login_prefs",
					Context.MODE_PRIVATE);
		}
	}

	public synchronized void initMtopSDK() {
		Log.i("mtop","initMtopSDK---mIsInit:" + mIsInit);
		if (mIsInit) {
			return;
		}
		mIsInit = true;

		// Test builds decode the stored mode: a stored 1 gives setNetworkTransmissionType(false,
		// true, false), which means SSL without SPDY. save is false because the value came from
		// storage and does not need writing back.
		if (Config.TEST_ENTRY) {
			int transType = getNetworkTransmissionType();
			if (transType == 0) {
				setNetworkTransmissionType(true, true,false);
			} else if (transType == 1) {
				setNetworkTransmissionType(false, true, false);
			} else {
				setNetworkTransmissionType(false, false, false);
			}
		}

		// Runs before LazMtop.initMtop, so the INNER settings, headers and domains are already in
		// place when it is called.
		updateI18N();

		LazMtop.initMtop(envModeEnum);
		// Uses LazMtop.getMtopInstance, so it has to follow initMtop.
		reRegisterSession();
	}

	/**
	 * Can be called again on its own. Each call overwrites the error texts and headers, starts
	 * UMID init again and replaces sPressParam.
	 */
	public void updateI18N() {
		I18NMgt i18n = I18NMgt.getInstance(context);

		// update mtop error msg text
		Map<String, String> map = SwitchConfig.errorMappingMsgMap;
		// Writes into the shared static SwitchConfig map, using strings resolved from the stored
		// context's resources.
		map.put("NETWORK_ERROR_MAPPING", context.getString(R.string.system_network_error_description));
		map.put("FLOW_LIMIT_ERROR_MAPPING", context.getString(R.string.system_service_busy));
		map.put("SERVICE_ERROR_MAPPING", context.getString(R.string.system_service_error));
		
		// init mtop config listener
		MtopSetting.setMtopConfigListener(new MtopConfigOrangeListenerImpl());
		
		MtopSetting.setCallFactoryImpl("INNER", new ANetWorkSecurityCallFactory(context));

		MtopSetting.setAppKeyIndex("INNER", 0, 2);

		MtopSetting.setAppVersion("INNER", AppInfoUtil.getAppVersion(LazGlobal.sApplication));

		MtopSetting.setEnableProperty("INNER", "ENABLE_NEW_DEVICE_ID", false);

		/* -------------- I18N -------------- */
		Log.i("updateI18n","mtop-->[" + i18n.getENVMtopDomain() + "][" + i18n.getPreENVMtopDomain() + "][x-i18n:"
				+ i18n.getENVLanguage().getTag() + "]");

		// The region code is upper-cased only in TEST mode: "sg" is sent as "SG" in TEST and as
		// "sg" otherwise.
		MtopSetting.setParam("INNER", "HEADER", "x-i18n-regionID",
				(this.envModeEnum == EnvModeEnum.TEST ? i18n.getENVCountry().getCode().toUpperCase() : i18n
						.getENVCountry().getCode()));
		MtopSetting.setParam("INNER", "HEADER", "x-i18n-language", i18n.getENVLanguage()
				.getTag());
		MtopSetting.setParam("INNER", "HEADER", "X-CID", CoreInjector.from(LazGlobal.sApplication).getUserService().getCustomerId());
		MtopSetting.setParam("INNER", "HEADER", "adid", AdjustProxy.getAdid());
		// Read once and used for both the utdid header and the monitoring check below.
		String utdid = UTDevice.getUtdid(context);
		MtopSetting.setParam("INNER", "HEADER", "utdid", utdid);

		/* -------------- Domain -------------- */
		MtopSetting.setMtopDomain("INNER", i18n.getENVMtopDomain(), i18n.getPreENVMtopDomain(),
				"acs.waptest.shop.example");

		// 更新apdid
		CoreInjector.from(LazGlobal.sApplication).getAlipayFingerprintUtils().updateXApdTokenHeader();
		//update umidtoken
		initUmidToken();

		// 更新app version
		MtopUtil.updateAppVersionForBackend();

		/*-------------- AppMonitor-------------- */
		if (TextUtils.isEmpty(utdid)) {
			// A null or empty utdid records a failure with code "-1"; any other value records a
			// success.
			AppMonitor.Alarm.commitFail(APP_MONITOR_MTOP_MODULE, APP_MONITOR_MTOP_POINT, "-1", "empty");
		}else{
			AppMonitor.Alarm.commitSuccess(APP_MONITOR_MTOP_MODULE, APP_MONITOR_MTOP_POINT);
		}
		
		// Pressure params are rebuilt for this instance's mode on every call.
		sPressParam = PressureTest.init(envModeEnum);

		// Network-layer log printing is switched on only in test builds.
		ALog.setPrintLog(Config.TEST_ENTRY);
	}
	
	/**
	 * If getUMIDComp throws SecException, the method returns without any alarm. TEST mode uses
	 * init type 2 and every other mode uses 0. The listener sets the x-umidtoken header and
	 * records success only for code 200; other codes record a failure carrying that code.
	 */
	private void initUmidToken(){
		IUMIDComponent umidComp;
		try{
			umidComp = SecurityGuardManager.getInstance(context).getUMIDComp();
		}catch(SecException e){
			return;
		}
		int initType = 0;
		if (this.envModeEnum == EnvModeEnum.PREPARE) {
			initType = 0;
		}else if(this.envModeEnum == EnvModeEnum.TEST){
			initType = 2;
		}
		// A null component skips UMID init with no alarm.
		if (umidComp != null) {
			try{
				umidComp.initUMID(initType, new IUMIDInitListenerEx() {
					
					@Override
					public void onUMIDInitFinishedEx(String umidToken, int errCode) {
						if (200 == errCode) {
							//update umidtoken header
							AppMonitor.Alarm.commitSuccess(APP_MONITOR_SEC_MODULE, APP_MONITOR_SEC_POINT);
							MtopSetting.setParam("INNER", "HEADER", "x-umidtoken", umidToken);
						}else{
							AppMonitor.Alarm.commitFail(APP_MONITOR_SEC_MODULE, APP_MONITOR_SEC_POINT, String.valueOf(errCode), "init finish error");
						}
					}
				});
			}catch (SecException e){
				// A SecException from initUMID is recorded as a failure with its own error code.
				AppMonitor.Alarm.commitFail(APP_MONITOR_SEC_MODULE, APP_MONITOR_SEC_POINT, String.valueOf(e.getErrorCode()), "init exception err");
			}
		}
	}

	/**
	 * Registers the MTOP session with the login service, then installs LazRemoteLogin as the
	 * remote-login handler for the instance that initMtop set up.
	 */
	private void reRegisterSession() {
		LazLoginService.getInstance(LazGlobal.sApplication).registerMtopSession();
		RemoteLogin.setLoginImpl(LazMtop.getMtopInstance(), new LazRemoteLogin((android.app.Application) context));
	}

	/**
	 * Defaults to the online key and servers. TEST switches to the daily set and PREPARE to the
	 * pre set; for example, PREPARE gives PRE_APP_KEY, the -pre hosts and a single probe host. The
	 * fallback IPs are the same in every mode.
	 */
	public void initOrangeSDK() {
		String appVersion = AppInfoUtil.getAppVersion(context);
		String appKey = ConfigEnv.APP_KEY;
		String dcServer = ConfigEnv.ORANGE_DC_SERVER_ONLINE;
		String ackServer = ConfigEnv.ORANGE_ACK_SERVER_ONLINE;
		String[] probeHosts = ConfigEnv.ORANGE_PROBE_HOSTS_ONLINE;

		if (this.envModeEnum == EnvModeEnum.TEST) {
			appKey = ConfigEnv.DAILY_APP_KEY;
			dcServer = ConfigEnv.ORANGE_DC_SERVER_DAILY;
			ackServer = ConfigEnv.ORANGE_ACK_SERVER_DAILY;
			probeHosts = ConfigEnv.ORANGE_PROBE_HOSTS_DAILY;
		}else if(this.envModeEnum == EnvModeEnum.PREPARE) {
			appKey = ConfigEnv.PRE_APP_KEY;
			dcServer = ConfigEnv.ORANGE_DC_SERVER_PRE;
			ackServer = ConfigEnv.ORANGE_ACK_SERVER_PRE;
			probeHosts = ConfigEnv.ORANGE_PROBE_HOSTS_PRE;
		}

		RemoteInitConfig initConfig = new RemoteInitConfig();
		initConfig.env = this.envModeEnum.getEnvMode();
		initConfig.appKey = appKey;
		initConfig.dcServer = dcServer;
		initConfig.ackServer = ackServer;
		initConfig.probeHosts = probeHosts;
		initConfig.dcVips = ConfigEnv.ORANGE_DC_VIPS;
		initConfig.ackVips = ConfigEnv.ORANGE_ACK_VIPS;
		initConfig.appVersion = appVersion;
		RemoteConfigSys.getInstance().init(context, initConfig);
	}

	/**
	 * Static and read through LazGlobal.sApplication, so it works without an EnvInstance but needs
	 * sApplication set. When nothing is stored it falls back to the default, 1.
	 */
	public static int getNetworkTransmissionType() {
		return LazGlobal.sApplication.getSharedPreferences(PREF_FILE_NETWORK,Context.MODE_PRIVATE).getInt(KEY_NETWORK_TRANSMISSION_TYPE,getDefaultNetworkTransmissionType());
	}

	public static void setNetworkTransmissionType(int type) {
		SharedPreferences sharedPreferences = LazGlobal.sApplication.getSharedPreferences(PREF_FILE_NETWORK,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt(KEY_NETWORK_TRANSMISSION_TYPE, type);
		SPUtils.commit(edit);
	}

	/**
	 * Applies the flags at once. When save is true it encodes them as 0 for any SPDY case, 1 for
	 * SSL only and 2 for neither. So (true, false, true) stores 0, which the next initMtopSDK in a
	 * test build reads back as SPDY plus SSL.
	 */
	public static void setNetworkTransmissionType(boolean spdy, boolean ssl, boolean save) {
		NetworkConfigCenter.setSpdyEnabled(spdy);
		NetworkConfigCenter.setSSLEnabled(ssl);
		Log.i(TAG,"setnet work transmission spdy:" + spdy + " ssl:" + ssl);
		if (save) {
			int mode = spdy ? 0 : (ssl ? 1 : 2);
			setNetworkTransmissionType(mode);
		}
	}
	
    public static PressureParams getPressParam(){
    	// Null when no pressure test is active, or before updateI18N or refreshPressParam has run.
    	return sPressParam;
    }

    public static void refreshPressParam(EnvModeEnum envModeEnum){
		// Uses the given mode, which may differ from the singleton's own mode.
		sPressParam = PressureTest.init(envModeEnum);
	}

	private static int getDefaultNetworkTransmissionType() {
		// Evaluates to 1, which initMtopSDK decodes as SSL without SPDY.
		return Config.TEST_ENTRY ? 1 :1;
	}

	private void initAppVersion() {
	}
	
	/**
	 * Builds pressure-test parameters from the "_env_pressure_test_" preferences.
	 */
	private static class PressureTest{
		//压测开关
		public static final String SP_KEY_PRESSURE_SWITCH = "key_pressure_switch";

		//日常压测参数名称
		public static final String SP_KEY_DAILY_PARAM_NAME = "key_daily_param";

		//日常压测header名称
		public static final String SP_KEY_DAILY_HEADER_NAME = "key_daily_header";

		//预发压测参数名称
		public static final String SP_KEY_STAGE_PARAM_NAME = "key_stage_param";

		//预发压测header名称
		public static final String SP_KEY_STAGE_HEADER_NAME = "key_stage_header";

		public static PressureParams init(EnvModeEnum envModeEnum){
			PressureParams params = null;
			// Outside test builds this always returns null and reads no preferences.
			if (Config.TEST_ENTRY){
				SharedPreferences sharedPreferences = LazGlobal.sApplication.
						getSharedPreferences("_env_pressure_test_", Context.MODE_PRIVATE);
				boolean pressureSwitch = sharedPreferences.getBoolean(SP_KEY_PRESSURE_SWITCH, false);
				String dailyHeader = sharedPreferences.getString(SP_KEY_DAILY_HEADER_NAME, null);
				String dailyValue = sharedPreferences.getString(SP_KEY_DAILY_PARAM_NAME, null);
				String stageHeader = sharedPreferences.getString(SP_KEY_STAGE_HEADER_NAME, null);
				String stageValue = sharedPreferences.getString(SP_KEY_STAGE_PARAM_NAME, null);
				Log.d(TAG, "pressure init() called with: " + "isPressureSwitchOn = [" +
						pressureSwitch + "]");
				// With the switch on, TEST takes the daily header and value and PREPARE takes the
				// stage ones; either may be null if its key was never stored.
				if (pressureSwitch){
					if (envModeEnum == EnvModeEnum.TEST){//开启日常压测
						params = new DailyPressureParam(dailyHeader, dailyValue);
					} else if (envModeEnum == EnvModeEnum.PREPARE){
						params = new StagePressureParam(stageHeader, stageValue);
					}
					// Any other mode leaves params null, so nothing is applied even with the
					// switch on.
					if (params != null){
						params.apply();
					}
				}
			}
			return params;
		}
	}
}
