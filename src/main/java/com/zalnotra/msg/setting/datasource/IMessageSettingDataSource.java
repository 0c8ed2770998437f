/*
 * Contract for the message push-switch settings: one call loads the switch list, allowing a cached
 * copy before fresh data, and the other changes one switch and returns the updated list.
 */
package com.zalnotra.msg.setting.datasource;

import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;

import java.util.List;

public interface IMessageSettingDataSource {
    /**
     * 获取消息设置的各开关状态数据
     * @param listener
     */
    void getPushSwitchData(GetResultCacheListener<List<MessageSettingDO>, Object> listener);

    /**
     * 触发开关设置
     * @param cmd
     * @param status
     * @param version
     * @param listener
     */
    void switchSettingBtn(String cmd, boolean status, long version, GetResultListener<List<MessageSettingDO>, Object> listener);
}
