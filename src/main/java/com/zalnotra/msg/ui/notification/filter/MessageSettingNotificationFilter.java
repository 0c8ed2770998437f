/*
 * Gates notifications on the user's push setting for one switch type, which is fixed at
 * construction. Each check looks up the message box service for the logged-in identifier and asks
 * it for that switch's push status; the message's content plays no part.
 */
package com.zalnotra.msg.ui.notification.filter;

import com.taobao.message.common.inter.service.MessageBoxService;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.platform.ServiceBus;
import com.taobao.message.ripple.datasource.dataobject.Message;

public class MessageSettingNotificationFilter implements IMessageNotificationFilter {

    private String mSwitchType;
    public MessageSettingNotificationFilter(String switchType) {
        mSwitchType = switchType;
    }
    @Override
    public boolean needShowNotification(Message message) {
        String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier();
        MessageBoxService messageBoxService = ServiceBus.getInstance().get(MessageBoxService.class, ConfigManager.getInstance().getLoginAdapter().getIdentifier());
        // With no service registered for this identifier, the filter falls back to showing the
        // notification.
        if(messageBoxService == null) {
            return true;
        }
        // The answer from the service is returned as is.
        return messageBoxService.getPushStatusBySwitchType(mSwitchType, true, CallContext.obtain(identifier));
    }
}
