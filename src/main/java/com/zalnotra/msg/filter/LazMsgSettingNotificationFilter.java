/*
 * Decides whether a message notification is shown, using the current login identifier's message
 * settings and the switch type given at construction. Settings lists are cached in memory per
 * identifier. On a cache miss they are parsed from a JSON string stored in
 * MessageSettingPreference. MsgSettingEvent posts on the event bus overwrite cache entries. The
 * constructor registers the instance with the event bus, which is how onEventMainThread receives
 * those updates.
 */
package com.zalnotra.msg.filter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalnotra.msg.event.EventBusUtils;
import com.zalnotra.msg.event.MsgSettingEvent;
import com.zalnotra.msg.ui.notification.filter.IMessageNotificationFilter;
import com.zalnotra.msg.utils.LoginUtils;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.platform.service.impl.action.messagesetting.MessageSettingPreference;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LazMsgSettingNotificationFilter implements IMessageNotificationFilter{

    private String mSwitchType;

    private Map<String, List<MessageSettingDO>> memCacheDatas = new HashMap<>();

    public LazMsgSettingNotificationFilter(String switchType) {
        this.mSwitchType = switchType;
        EventBusUtils.register(this);
    }

    @Override
    public boolean needShowNotification(Message message) {
        String identifier = LoginUtils.getLoginIdentifier();

        List<MessageSettingDO> datas = memCacheDatas.get(identifier);
        // A null list from getLocalDatas is stored too, but get still returns null, so preferences
        // are read again on each call until an event supplies a list.
        if (datas == null) {
            // get local datas
            datas = getLocalDatas(identifier);

            initMemCacheDatas(identifier, datas);

        }

        if (datas != null && !datas.isEmpty()) {
            for (MessageSettingDO settingDo : datas) {
                if (TextUtils.equals(settingDo.switchType, this.mSwitchType)) {
                    return settingDo.pushStatus;
                }
            }
        }
        // Notifications are shown by default when there are no settings or none matches this
        // switch type.
        return true;
    }


    public void onEventMainThread(MsgSettingEvent event) {
        // Events with an empty identifier are ignored, so they never clear or replace a cached
        // list.
        if(!TextUtils.isEmpty(event.getIdentifier())){
            memCacheDatas.put(event.getIdentifier(), event.getDatas());
        }
    }

    private void initMemCacheDatas(String identifier, List<MessageSettingDO> datas){
        memCacheDatas.put(identifier, datas);
    }

    private List<MessageSettingDO> getLocalDatas(String identifier){
        if(TextUtils.isEmpty(identifier)){
            return null;
        }
        List<MessageSettingDO> settingDOS = null;
        // The preference key is the identifier followed by "_setting_data_key"; a missing value or
        // a parse failure leaves the result null.
        String str = MessageSettingPreference.getString(Env.getApplication(), identifier + "_setting_data_key", null);
        if(!TextUtils.isEmpty(str)){
            try {
                settingDOS = JSON.parseArray(str, MessageSettingDO.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return settingDOS;
    }


}
