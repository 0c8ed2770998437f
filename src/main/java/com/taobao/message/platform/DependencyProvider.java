package com.taobao.message.platform;

import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.message.kit.provider.KVStoreProvider;
import com.taobao.message.kit.provider.LogProvider;
import com.taobao.message.kit.provider.LoginProvider;
import com.taobao.message.kit.provider.MessageUTTrackProvider;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.provider.MsgUIParamsProvider;
import com.taobao.message.kit.provider.MultiLanguageProvider;
import com.taobao.message.kit.provider.TimeProvider;
import com.taobao.message.kit.provider.UTTrackProvider;

/**
 * The host's providers, handed to MessageInitializer.injectDependency.
 */
public interface DependencyProvider {
    EnvParamsProvider getEnvParamsProvider();

    TimeProvider getTimeProvider();

    LogProvider getLogAdapter();

    LoginProvider getLoginAdapter();

    KVStoreProvider getKVStoreProvider();

    KVStoreProvider getOpenKVStoreProvider();

    ConfigurableInfoProvider getConfigurableInfoProvider();

    MultiLanguageProvider getMultiLanguageProvider();

    MonitorProvider getMonitorProvider();

    MessageUTTrackProvider getMessageUTTrackProvider();

    MsgUIParamsProvider getMsgUIParamsProvider();

    UTTrackProvider getUTTrackProvider();
}
