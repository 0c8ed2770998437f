/*
 * Process-wide registry of provider adapters plus a string-to-string config map, reached through
 * getInstance. The single instance is created lazily by the nested holder class. Callers register
 * providers through the setters, then call check(). check() throws if any of five required
 * providers is missing, and otherwise fills defaults for the timeout scheduler, the time source
 * and multi-language support. Fields are plain, with no locking or volatile, and every getter
 * returns null until its provider is set. envType is the exception: it starts as online.
 */
package com.taobao.message.kit;

import com.taobao.message.kit.constant.EnvTypeConstant;
import com.taobao.message.kit.provider.ConfigParamProvider;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.provider.DefaultTimeOutScheduleProvider;
import com.taobao.message.kit.provider.DefaultTimeProvider;
import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.message.kit.provider.FileSyncProvider;
import com.taobao.message.kit.provider.KVStoreProvider;
import com.taobao.message.kit.provider.Language;
import com.taobao.message.kit.provider.LogProvider;
import com.taobao.message.kit.provider.LoginProvider;
import com.taobao.message.kit.provider.MessageUTTrackProvider;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.provider.MsgUIParamsProvider;
import com.taobao.message.kit.provider.MultiLanguageProvider;
import com.taobao.message.kit.provider.PinYinProvider;
import com.taobao.message.kit.provider.TimeOutScheduleProvider;
import com.taobao.message.kit.provider.TimeProvider;
import com.taobao.message.kit.provider.UTTrackProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ConfigManager {

    /**
     * Required: check() throws "envProvider is null" when this is unset.
     */
    private EnvParamsProvider envParamsProvider;

    //环境变量
    private int envType = EnvTypeConstant.TYPE_ONLINE;

    /**
     * Has no default, and check() does not fill it, so getLocalLanguage returns null until it is
     * set.
     */
    private Locale localLanguage;
    //监控adapter
    private MonitorProvider monitorAdapter;

    //日志adapter
    private LogProvider logAdapter;

    //拼音adapter
    private PinYinProvider pinYinAdapter;

    //登录adapter
    private LoginProvider loginAdapter;

    /**
     * A plain HashMap with no synchronization. setConfig overwrites an existing key, and getConfig
     * returns null for an absent key.
     */
    private Map<String, String> configStringMap = new HashMap<>();

    //超时调度
    private TimeOutScheduleProvider timeOutScheduleProvider;

    /**
     * Optional before check(), which installs DefaultTimeProvider if it is still null.
     */
    private TimeProvider timeProvider;

    //文件同步
    private FileSyncProvider mFileSyncProvider;

    //kv存储中间件
    private KVStoreProvider mKvStoreProvider;

    //kv存储中间件
    private KVStoreProvider mOpenKVStoreProvider;

    //可配置信息获取
    private ConfigurableInfoProvider mConfigurableInfoProvider;

    //多语言
    private MultiLanguageProvider multiLanguageProvider;

    /**
     * Optional: check() neither requires nor defaults this, so its getter may return null.
     */
    private MessageUTTrackProvider messageUTTrackProvider;

    /**
     * Optional and left unchecked by check(), like the two UT providers.
     */
    private MsgUIParamsProvider  msgUIParamsProvider;

    /**
     * Optional: check() never touches it.
     */
    private UTTrackProvider utTrackProvider;

    //接入参数
    private ConfigParamProvider mConfigParamProvider;


    /**
     * Returns EnvTypeConstant.TYPE_ONLINE (0) unless setEnvType has been called.
     */
    public int getEnvType(){
        return envType;
    }

    /**
     * Takes any int without checking it against the EnvTypeConstant codes.
     */
    public void setEnvType(int envType){
        this.envType = envType;
    }

    /**
     * Initialization-on-demand holder. The JVM builds the instance once, under
     * class-initialization locking, on the first getInstance call rather than when ConfigManager
     * loads.
     */
    private static class SingletonHolder {
        private static ConfigManager instance = new ConfigManager();
    }

    /**
     * Checks in a fixed order and throws on the first missing provider: log, pinyin, env params,
     * login, then file sync. For example, with logAdapter set and pinYinAdapter null, it throws
     * "pinYinAdapter is null". In that case the env, login and file-sync checks are skipped and
     * none of the defaults below get installed. Only when all five are present are the defaults
     * filled in.
     */
    public void check(){
        if(logAdapter == null){
            throw new RuntimeException("logAdapter is null");
        }

        if(pinYinAdapter == null){
            throw new RuntimeException("pinYinAdapter is null");
        }
        if(envParamsProvider == null){
            throw new RuntimeException("envProvider is null");
        }
        if(loginAdapter == null){
            throw new RuntimeException("loginAdapter is null");
        }
        if(mFileSyncProvider == null){
            throw new RuntimeException("FileSyncProvider is null");
        }
        // The defaults replace only null fields, so providers registered before check() are kept.
        // Setting one to null afterwards leaves it null until check() runs again.
        if(timeOutScheduleProvider == null){
            timeOutScheduleProvider = new DefaultTimeOutScheduleProvider();
        }
        if(timeProvider == null){
            timeProvider = new DefaultTimeProvider();
        }

        if(multiLanguageProvider == null){
            // Fallback language provider. It always reports Language.EN and echoes the caller's
            // default, so getString("k", "Hi") returns "Hi".
            multiLanguageProvider = new MultiLanguageProvider() {
                @Override
                public Language getCurrentLanguage() {
                    return Language.EN;
                }

                @Override
                public String getString(String key, String defaultString) {
                    return defaultString;
                }
            };
        }
    }

    /**
     * Always returns the same instance. The first call triggers SingletonHolder's initialization.
     */
    public static ConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    public MonitorProvider getMonitorAdapter() {
        return monitorAdapter;
    }

    public void setMonitorAdapter(MonitorProvider monitorAdapter) {
        this.monitorAdapter = monitorAdapter;
    }

    public LogProvider getLogAdapter() {
        return logAdapter;
    }

    public void setLogAdapter(LogProvider logAdapter) {
        this.logAdapter = logAdapter;
    }

    public EnvParamsProvider getEnvParamsProvider() {
        return envParamsProvider;
    }

    public void setEnvParamsProvider(EnvParamsProvider envParamsProvider) {
        this.envParamsProvider = envParamsProvider;
    }

    public TimeOutScheduleProvider getTimeOutScheduleProvider() {
        return timeOutScheduleProvider;
    }

    public void setTimeOutScheduleProvider(TimeOutScheduleProvider timeOutScheduleProvider) {
        this.timeOutScheduleProvider = timeOutScheduleProvider;
    }

    public TimeProvider getTimeProvider() {
        return timeProvider;
    }

    public void setTimeProvider(TimeProvider timeProvider) {
        this.timeProvider = timeProvider;
    }

    public PinYinProvider getPinYinAdapter() {
        return pinYinAdapter;
    }

    public void setPinYinAdapter(PinYinProvider pinYinAdapter) {
        this.pinYinAdapter = pinYinAdapter;
    }

    public LoginProvider getLoginAdapter() {
        return loginAdapter;
    }

    public void setLoginAdapter(LoginProvider loginAdapter) {
        this.loginAdapter = loginAdapter;
    }

    /**
     * Returns null when the key was never set or was set to null.
     */
    public String getConfig(String key){
        return configStringMap.get(key);
    }

    public void setConfig(String key, String value){
        configStringMap.put(key, value);
    }

    public FileSyncProvider getFileSyncProvider() {
        return mFileSyncProvider;
    }

    /**
     * Writes the same field getFileSyncProvider reads and check() requires, despite the different
     * setter name.
     */
    public void setFileUploadProvider(FileSyncProvider fileUploadProvider) {
        this.mFileSyncProvider = fileUploadProvider;
    }

    public KVStoreProvider getKvStoreProvider() {
        return mKvStoreProvider;
    }

    /**
     * One of two separate KV store slots. Setting this one does not change getOpenKVStoreProvider.
     */
    public void setKvStoreProvider(KVStoreProvider kvStoreProvider) {
        this.mKvStoreProvider = kvStoreProvider;
    }

    public ConfigurableInfoProvider getConfigurableInfoProvider() {
        return mConfigurableInfoProvider;
    }

    public void setConfigurableInfoProvider(ConfigurableInfoProvider configurableInfoProvider) {
        this.mConfigurableInfoProvider = configurableInfoProvider;
    }

    public MultiLanguageProvider getMultiLanguageProvider() {
        return multiLanguageProvider;
    }

    public void setMultiLanguageProvider(MultiLanguageProvider multiLanguageProvider) {
        this.multiLanguageProvider = multiLanguageProvider;
    }

    public MessageUTTrackProvider getMessageUTTrackProvider() {
        return messageUTTrackProvider;
    }

    public void setMessageUTTrackProvider(MessageUTTrackProvider messageUTTrackProvider) {
        this.messageUTTrackProvider = messageUTTrackProvider;
    }

    public KVStoreProvider getOpenKVStoreProvider() {
        return mOpenKVStoreProvider;
    }

    /**
     * Second KV store slot, independent of setKvStoreProvider. Neither slot is checked by check().
     */
    public void setOpenKVStoreProvider(KVStoreProvider mOpenKVStoreProvider) {
        this.mOpenKVStoreProvider = mOpenKVStoreProvider;
    }

    public MsgUIParamsProvider getMsgUIParamsProvider() {
        return msgUIParamsProvider;
    }

    public void setMsgUIParamsProvider(MsgUIParamsProvider msgUIParamsProvider) {
        this.msgUIParamsProvider = msgUIParamsProvider;
    }


    public void setUtTrackProvider(UTTrackProvider utTrackProvider){
        this.utTrackProvider = utTrackProvider;
    }

    public UTTrackProvider getUtTrackProvider() {
        return utTrackProvider;
    }

    public Locale getLocalLanguage() {
        return localLanguage;
    }

    public void setLocalLanguage(Locale localLanguage) {
        this.localLanguage = localLanguage;
    }

    public ConfigParamProvider getConfigParamProvider() {
        return mConfigParamProvider;
    }

    public void setConfigParamProvider(ConfigParamProvider configParamProvider) {
        this.mConfigParamProvider = configParamProvider;
    }

    /**
     * Calls the provider's getConfigParams twice, once to test for null and once to return the
     * result. It returns null when no provider is registered or the provider yields null.
     */
    public Map<String, String> getConfigParams(){
        if(mConfigParamProvider!=null&&mConfigParamProvider.getConfigParams()!=null){
            return mConfigParamProvider.getConfigParams();
        }
        return null;
    }

}
