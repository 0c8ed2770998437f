/*
 * Builds ConversationDO view objects from stored sessions. Identity fields, ext data and local
 * data are copied directly. Display fields such as title, unread count, last message and its
 * formatted time are read from the session data map, and the official-account flag is parsed from
 * a JSON string kept in the ext map.
 */
package com.taobao.message.platform.convert;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: convert to ConversationDO
 */

public class SessionConverter {


    /**
     * Converts element by element in order; each session yields exactly one ConversationDO.
     */
    public static List<ConversationDO> convert(List<Session> list,
                                               CallContext callContext) {
        List<ConversationDO> conversationDOList = new ArrayList<>();
        for (Session session : list) {
            conversationDOList.add(convert(session, callContext));
        }
        return conversationDOList;
    }

    public static ConversationDO convert(Session session, CallContext callContext) {
        ConversationDO conversationDO = new ConversationDO();
        conversationDO.sessionCode = session.getSessionCode();
        conversationDO.sessionType = session.getType();
        conversationDO.entityId = session.getEntityId();
        conversationDO.status = session.getStatus();
        conversationDO.target = session.getTarget();

        //session->sessionData
        if (session.getSessionData() != null) {
            // Fields are set in order, so an exception partway, for example from the date
            // formatter, leaves the later ones, including officialAccount, at their defaults, and
            // the exception is only printed.
            try {
                Map map = session.getSessionData();
                // sessionData is a new map filled with a copy of the session data entries, so
                // adding or removing its keys leaves the session's own map unchanged.
                conversationDO.sessionData = new HashMap<>();
                conversationDO.sessionData.putAll(map);
                conversationDO.title = ValueUtil.getString(map, "title");
                conversationDO.isPush = ValueUtil.getBoolean(map,  "isPush");
                conversationDO.nonReadNumber = ValueUtil.getInteger(map, "nonReadNumber");
                conversationDO.remindType = ValueUtil.getInteger(map, "nonReadDisplayType");
                conversationDO.latestMessageId = ValueUtil.getString(map, "lastMessageId");
                conversationDO.latestMessageContent = ValueUtil.getString(map, "content");
                conversationDO.iconUrl = ValueUtil.getString(map, "iconUrl");
                conversationDO.latestMessageTime = ValueUtil.getLong(map, "lastMessageTime");
                // Uses the conversation convertor, which shows "Yesterday" without a clock time
                // and hides times of day for older dates; a time of 0 gives null.
                conversationDO.latestMessageTimeFormat = DateFormatHelper.getInstance().getConversationConvertor().convert(conversationDO.latestMessageTime);
                conversationDO.officialAccount = showOfficialIcon(session.getExt());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //session->extdata

        conversationDO.extendData = session.getExt();
        conversationDO.localData = session.getLocalData();
        return conversationDO;
    }

    private static boolean showOfficialIcon(Map<String, String> ext) {
        if (ext == null) {
            return false;
        }
        // The account value is parsed in three layers: the account JSON, the JSON text in its data
        // field, and the array in that object's tags field; any element equal to official returns
        // true.
        String account = ext.get("account");
        if (TextUtils.isEmpty(account))
            return false;
        try {
            JSONObject jsonObject = new JSONObject(account);
            String dataString = jsonObject.optString("data");
            if (!TextUtils.isEmpty(dataString)) {
                JSONObject jsonObject2 = new JSONObject(dataString);
                String tagString = jsonObject2.optString("tags");
                if (!TextUtils.isEmpty(tagString)) {
                    JSONArray tagsJsonArray = new JSONArray(tagString);
                    for (int i = 0; i < tagsJsonArray.length(); i++) {
                        String tag = tagsJsonArray.getString(i);
                        if (!TextUtils.isEmpty(tag) && "official".equals(tag)) {
                            return true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON at any layer is printed and counts as not official.
            e.printStackTrace();
        }
        return false;
    }
}
