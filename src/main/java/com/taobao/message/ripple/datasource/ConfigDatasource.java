package com.taobao.message.ripple.datasource;

import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.orm_common.model.ConfigModel;

/**
 * Stored settings (ConfigModel) of an account: read locally, or fetched from the server and kept.
 */
public interface ConfigDatasource {

    ConfigModel getConfig(String settingType, String type, String subType, String country, int version);

    void getConfig(String settingType, String type, String subType, String country, int version, GetResultListener<ConfigModel, Object> resultListener);

    boolean addConfig(ConfigModel configModel);

    boolean updateConfig(ConfigModel configModel);
}
