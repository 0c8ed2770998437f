package com.taobao.message.platform.mtop.getswitchlist;

import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reply payload of the switch-list query, exposing a public list of MessageSettingDO that is null
 * unless assigned.
 */
public class GetSwitchListResponseData implements IMTOPDataObject{
	public List<MessageSettingDO> result;
}
