/*
 * Payload of the switch-list response: the public result field holds the parsed MessageSettingDO
 * entries.
 */
package com.zalnotra.msg.setting.datasource;

import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LazGetSwitchListResponseData implements IMTOPDataObject {
    public List<MessageSettingDO> result;

}
