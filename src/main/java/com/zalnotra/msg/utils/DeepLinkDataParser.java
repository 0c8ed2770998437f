/*
 * Parses a deep-link Intent into a flat string map. It reads the query of the URL in the
 * "__original_url__" parameter, or of the intent's own URI when that parameter is empty. Query
 * keys are lower-cased. Known keys go straight into the map, and every other non-empty pair is
 * collected into a JSON string under extraparam. Defaults are filled in for targettype and type.
 */
package com.zalnotra.msg.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zalnotra.android.utils.NavUtils;
import com.taobao.message.kit.util.MessageLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class DeepLinkDataParser {


    public static final String TYPE = "type";
    public static final String TARGET_TYPE = "targettype";
    public static final String FROM = "from";
    public static final String EXTRAPARAM = "extraparam";
    public static final String CONVERSATION_ID = "conversationid";
    public static final String TARGET_ID = "targetid";
    public static final String ORDER_ID = "orderid";
    public static final String SUB_ORDER_ID = "suborderid";
    public static final String SKU_ID = "skuid";
    public static final String ITEM_ID = "itemid";

    @NonNull
    public Map<String, String> parseData(@Nullable Intent intent) throws UnsupportedEncodingException {
        // A null intent or one with no data URI yields this map empty.
        Map<String, String> dataMap = new HashMap<>();
        Map<String, String> extra = new HashMap<>();
        // Holds unknown parameters until they are serialized as JSON under EXTRAPARAM.
        Uri data = intent == null ? null : intent.getData();
        if(data != null){
            try {
                String originUrl;
                originUrl = NavUtils.utf8Decode(data.getQueryParameter("__original_url__"));
                MessageLog.e("DeepLinkDataParser",originUrl);
                String uriQueryString;
                // The original URL, when present, wins over the URI the intent carries.
                if(TextUtils.isEmpty(originUrl)){
                    uriQueryString = data.toString();
                }
                else{
                    uriQueryString = originUrl;
                }
                Uri uri = Uri.parse(uriQueryString);
                String query = uri.getQuery();
                // getQuery() is null for a link with no query. Such a link has no parameters,
                // so dataMap still gets extraparam and the defaults below.
                String[] queryArray = query == null ? new String[0] : query.split("&");
                for (String queryItem : queryArray) {
                    // Splits only at the first '=', so a value that contains '=' stays whole.
                    String[] queryItemArray = queryItem.split("=",2);
                    // Pairs with no '=' or with an empty value are dropped, so they cannot block
                    // the defaults below.
                    if(queryItemArray.length >= 2 &&!TextUtils.isEmpty(queryItemArray[1])){
                        // Only the key is lower-cased, so "TargetId=42" is stored as targetid with
                        // value 42.
                        String key = queryItemArray[0].toLowerCase();
                        String value = queryItemArray[1];
                        switch (key) {
                            case TYPE:
                            case TARGET_TYPE:
                            case TARGET_ID:
                            case SKU_ID:
                            case ITEM_ID:
                            case FROM:
                            case ORDER_ID:
                            case SUB_ORDER_ID:
                            case CONVERSATION_ID:
                                // For a repeated key, the later occurrence overwrites the earlier
                                // one.
                                dataMap.put(key, value);
                                break;
                            default:
                                extra.put(key,value);
                                break;
                        }
                    }
                }
                // For "?targetid=42&foo=bar&type=", dataMap gets targetid 42 and an extraparam
                // holding foo:bar. The empty type is skipped, so the defaults below set type to
                // 103 and targettype to 2.
                dataMap.put(EXTRAPARAM, JSON.toJSONString(extra));
                if(TextUtils.isEmpty(dataMap.get(TARGET_TYPE))){
                    dataMap.put(TARGET_TYPE, "2");
                }
                if(TextUtils.isEmpty(dataMap.get(TYPE))){
                    dataMap.put(TYPE, "103");
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        MessageLog.e("DeepLinkDataParser",dataMap);
        return dataMap;
    }

}
