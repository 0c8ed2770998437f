/*
 * Builds a new CommonIntentData from the caller's account type and id plus the conversation's
 * session data and session id.
 */
package com.zalnotra.msg.ui.util;

import com.zalnotra.msg.ui.bases.CommonIntentData;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;

public class CommonIntentDataConvert {

    public static CommonIntentData convert(String accountType, String accountId, ConversationDO conversationDO) {
        CommonIntentData commonIntentData = new CommonIntentData();
        commonIntentData.setAccountId(accountId);
        commonIntentData.setAccountType(accountType);
        commonIntentData.setSessionData(conversationDO.sessionData);
        // Needs both conversationDO and its sessionCode to be non-null; otherwise this line throws
        // NullPointerException.
        commonIntentData.setSessionId(conversationDO.sessionCode.getId());
        return commonIntentData;
    }
}
