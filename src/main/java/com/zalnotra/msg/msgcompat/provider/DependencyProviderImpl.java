/*
 * Wires the message platform to this app by returning one provider per concern: environment, time,
 * logging, login, key-value storage, config, language, monitoring, tracking and UI parameters.
 * Every getter constructs a new instance on each call and keeps none, so repeated calls yield
 * separate objects.
 */
package com.zalnotra.msg.msgcompat.provider;

import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.ui.util.DefaultStringProvider;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.message.kit.provider.KVStoreProvider;
import com.taobao.message.kit.provider.Language;
import com.taobao.message.kit.provider.LogProvider;
import com.taobao.message.kit.provider.LoginProvider;
import com.taobao.message.kit.provider.MessageUTTrackProvider;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.provider.MsgUIParamsProvider;
import com.taobao.message.kit.provider.MultiLanguageProvider;
import com.taobao.message.kit.provider.TimeProvider;
import com.taobao.message.kit.provider.UTTrackProvider;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.platform.DependencyProvider;

public class DependencyProviderImpl implements DependencyProvider {
    @Override
    public EnvParamsProvider getEnvParamsProvider() {
        // Passes the global application, so the provider starts with whatever LazGlobal held when
        // this getter ran.
        return new DefaultEnvParamsProvider(LazGlobal.sApplication);
    }

    @Override
    public TimeProvider getTimeProvider() {
        return new LazadaTimestampProvider();
    }

    @Override
    public LogProvider getLogAdapter() {
        return new LogProvider() {
            @Override
            public void log(int level, String tag, String content) {
                // Every message is written at error level with a "MSGS:" tag prefix, whatever
                // level the kit passes. For example, tag "sync" is logged as "MSGS:sync".
                LLog.e("MSGS:" + tag, content);
            }
        };
    }

    @Override
    public LoginProvider getLoginAdapter() {
        // Each call makes a new adapter, and each adapter starts its own background cache task and
        // registers itself on MsgEventBus.
        return new DefaultLoginAdapter();
    }

    @Override
    public KVStoreProvider getKVStoreProvider() {
        return new SharedPreferencesUtil();
    }

    @Override
    public KVStoreProvider getOpenKVStoreProvider() {
        return new SharedPreferencesUtil();
    }

    @Override
    public ConfigurableInfoProvider getConfigurableInfoProvider() {
        return new DefaultConfigurableInfoProvider();
    }

    @Override
    public MultiLanguageProvider getMultiLanguageProvider() {
        return new DefaultStringProvider(){
            @Override
            public Language getCurrentLanguage(){
                try{
                    I18NMgt instance = I18NMgt.getInstance(LazGlobal.sApplication);
                    if(instance != null){
                        com.zalnotra.android.i18n.Language language = instance.getENVLanguage();
                        // The environment language's subtag is used only when it is non-empty and
                        // Language.valueOfCode recognises it. Otherwise, or if I18NMgt is null or
                        // anything throws, the default from DefaultStringProvider applies.
                        if(!TextUtils.isEmpty(language.getSubtag()) && Language.valueOfCode(language.getSubtag()) != null){
                            return Language.valueOfCode(language.getSubtag());
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                return super.getCurrentLanguage();
            }
        };
    }

    @Override
    public MonitorProvider getMonitorProvider() {
        return new DefaulMonitorProvider();
    }

    @Override
    public MessageUTTrackProvider getMessageUTTrackProvider() {
        return new DefaultMessageUTTrackProvider();
    }

    @Override
    public MsgUIParamsProvider getMsgUIParamsProvider(){ return new DefaultMsgUIParamProvider();}

    @Override
    public UTTrackProvider getUTTrackProvider() {
        return new DefaultUTTrackProvider();
    }
}
