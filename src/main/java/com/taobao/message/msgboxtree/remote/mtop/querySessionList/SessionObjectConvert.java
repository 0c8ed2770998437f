/*
 * Turns the JSON body of a session-list response into a SessionListData. Each missing top-level
 * value falls back to the org.json opt defaults: false, 0 or an empty string. Every object in
 * sessionViewDTOList becomes a SessionDO, and its nested objects are flattened into string maps by
 * toMap. At the same time the converter builds one "im" sync item per session, which carries the
 * top-level syncId and the session's namespace. If a top-level syncData object exists, it becomes
 * the only sync item and the per-session items are dropped. Otherwise the per-session items are
 * used.
 */
package com.taobao.message.msgboxtree.remote.mtop.querySessionList;

import com.taobao.message.kit.network.JsonObjectConvert;
import com.taobao.message.msgboxtree.remote.SyncItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionObjectConvert implements JsonObjectConvert<SessionListData> {
  @Override
  public SessionListData convert(JSONObject data) {

    SessionListData resultData = new SessionListData();
    resultData.setHasMore(data.optBoolean("hasMore"));
    resultData.setNextStartTime(data.optLong("nextStartTime"));
    resultData.setSyncId(data.optLong("syncId"));
    resultData.setNextFromSessionList(data.optString("nextFromSessionList"));
    resultData.setUserAccountId(data.optString("userAccountId"));
    resultData.setUserAccountType(data.optInt("userAccountType"));

    List<SessionDO> sessionList = new ArrayList<>();
    // The list is attached before it is filled; sessions added later are visible through
    // resultData because both refer to the same list.
    resultData.setSessionViewDTOList(sessionList);

    List<SyncItem> syncDataList = new ArrayList<>();

    // An absent key or a value that is not an object gives null, and then no top-level sync item
    // is made.
    JSONObject syncDataJson = data.optJSONObject("syncData");
    if (syncDataJson != null) {
      SyncItem syncData = new SyncItem();
      syncData.setSyncId(syncDataJson.optLong("syncId"));
      syncData.setSyncNamespace(syncDataJson.optInt("syncNamespace"));
      syncData.setSyncDataType(syncDataJson.optString("syncDataType"));
      syncDataList.add(syncData);
    }

    JSONArray jsonArray = data.optJSONArray("sessionViewDTOList");
    List<SyncItem> sessionListSyncData = new ArrayList<>();
    // A missing array or an empty array both skip the loop, so the session list stays empty.
    if (jsonArray != null && jsonArray.length() > 0) {
      int length = jsonArray.length();
      for (int i = 0; i < length; i++) {
        SyncItem syncItem = new SyncItem();
        SessionDO sessionDO = new SessionDO();
        JSONObject sessionJson = jsonArray.optJSONObject(i);
        // Entries that are not objects are skipped; the SessionDO and SyncItem made for them are
        // discarded, so the two lists stay the same length as each other.
        if (sessionJson == null){
          continue;
        }
        sessionDO.setSessionId(sessionJson.optString("sessionId"));
        sessionDO.setTag(sessionJson.optString("tag"));
        sessionDO.setCreateTime(sessionJson.optLong("createTime"));
        sessionDO.setEntityId(sessionJson.optString("entityId"));
        sessionDO.setModifyTime(sessionJson.optLong("modifyTime"));
        sessionDO.setServerTime(sessionJson.optLong("serverTime"));
        sessionDO.setStatus(sessionJson.optInt("status"));
        sessionDO.setType(sessionJson.optInt("type"));
        sessionDO.setSessionData(toMap(sessionJson.optJSONObject("sessionData")));
        sessionDO.setTarget(toMap(sessionJson.optJSONObject("target")));
        sessionDO.setExt(toMap(sessionJson.optJSONObject("ext")));
        sessionList.add(sessionDO);

        // Every per-session item gets the top-level syncId, not a per-session one.
        syncItem.setSyncId(data.optLong("syncId"));
        syncItem.setSyncNamespace(sessionJson.optInt("namespace"));
        syncItem.setSyncDataType("im");
        sessionDO.setSessionId(sessionJson.optString("sessionId"));
        sessionListSyncData.add(syncItem);
      }
    }
    // Example: syncData present with 3 sessions gives 1 sync item; syncData absent gives 3 items,
    // each with the top-level syncId and type "im".
    if (syncDataList.isEmpty()) {
      syncDataList.addAll(sessionListSyncData);
    } else {
      //使用syncData中的数据进行同步
      sessionListSyncData.clear();
    }
    resultData.setSyncDatas(syncDataList);
    return resultData;
  }

  /**
   * Returns null for a null input, so a missing nested object leaves the matching SessionDO field
   * null rather than set to an empty map.
   */
  private Map<String, String> toMap(JSONObject jsonObject) {
    if (jsonObject == null){
      return null;
    }
    Map<String, String> jsonMap = new HashMap<>();
    Iterator<String> keys = jsonObject.keys();
    if (keys == null){
      return jsonMap;
    }

    while (keys.hasNext()){
      String key = keys.next();
      // String.valueOf turns a number 5 into "5", a nested object into its JSON text, and
      // JSONObject.NULL into "null".
      jsonMap.put(key, String.valueOf(jsonObject.opt(key)));
    }

    return jsonMap;
  }
}
