package com.zalnotra.msg.event;

import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;

import java.util.List;

/**
 * Posted when an account's message settings were saved: the account and its setting list.
 */
public class MsgSettingEvent {
    private String identifier;
    private List<MessageSettingDO> datas;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public List<MessageSettingDO> getDatas() {
        return datas;
    }

    public void setDatas(List<MessageSettingDO> datas) {
        this.datas = datas;
    }
}
