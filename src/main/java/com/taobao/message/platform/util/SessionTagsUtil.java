/*
 * Reads the "tags" entry of a session's data map, parses its string form as a JSON array, and
 * answers three questions about it: whether any tag is a star variant, whether any tag is
 * "sticky", and what the compact array text is. Session objects are adapted first, either by
 * copying their string map into an object map or by converting them to a ConversationDO, so every
 * check ends in the same map-based parsing. Parse failures are printed and treated as no match.
 */
package com.taobao.message.platform.util;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.platform.convert.SessionConverter;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class SessionTagsUtil {
   /**
    * Tags that count as starred. Matching is exact, so "star" and its suffixed forms match but
    * "STAR" does not.
    */
   private static List<String> arrayList = Arrays.asList("star-rd","star-yl","star-gn","star-bu","star-pl","star");

    /**
     * 判断来源是否是星标
     * @param cdo
     * @return
     */
   public static boolean curSessionTagStar(ConversationDO cdo){
       if (cdo != null && cdo.sessionData != null && cdo.sessionData!=null ){
           Map<String,Object> map=cdo.sessionData;
           try {
               // A missing entry returns false before toString is called. The value's text must be
               // a JSON array such as ["x","star-rd"], which returns true on its second element.
               if (map.get("tags")==null)return false;
               String tags=map.get("tags").toString();
               if (tags!= null &&!TextUtils.isEmpty(tags)){
                   JSONArray jsonArray =new JSONArray(tags);
                   if (jsonArray.length()>0){
                       for(int i=0;i<jsonArray.length();i++){
                           // optString turns non-string elements into their text, so numbers and
                           // nested values are compared as strings.
                           String tag = jsonArray.optString(i);
                           if (arrayList.contains(tag)){
                               return true;
                           }
                       }
                   }
               }
           }catch (Exception e){
               // Text that is not a JSON array ends up here, and the method falls through to
               // false.
               e.printStackTrace();
           }
       }
       return false;
   }

    /**
     * 获取会话的标签
     * @param cdo
     * @return
     */
   public static String curSessionColorTag(ConversationDO cdo){
       if (cdo != null && cdo.sessionData != null) {
           Map<String, Object> map = cdo.sessionData;
           // Returns null when the conversation or its session data is null. Otherwise the answer
           // comes from the shared map-based parser.
           return geConversationTagColorBySessionData(map);
       }
       return null;
   }

    /**
     * Returns the tags re-serialized by JSONArray. It returns null for a null map, a missing or
     * blank entry, an empty array "[]", or text that does not parse.
     */
    public static String geConversationTagColorBySessionData(Map<String,Object> map){
        if (map==null) return null;
        try {
            if (map.get("tags")==null)return null;
            String tags=map.get("tags").toString();
            if (tags!= null &&!TextUtils.isEmpty(tags)){
                JSONArray jsonArray =new JSONArray(tags);
                if (jsonArray.length()>0){
                    // Re-serializing gives compact text, so a stored value of [ "a" ] comes back
                    // as ["a"].
                    return jsonArray.toString();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }



    /**
     * check是否是sticky会话
     * @param session
     * @return
     */
    public static boolean isStickyAccount(Session session){
        if(session == null){
            return false;
        }
        // The session data map must be non-null here because putAll is applied to it directly. The
        // copy widens the String values to Object so the shared check can be used.
        Map<String,String> map = session.getSessionData();
        Map<String,Object> objMap = new HashMap<>();
        objMap.putAll(map);
        return isStickyAccount(objMap);
    }

    /**
     * check是否是sticky会话
     * @param cdo
     * @return
     */
    public static boolean isStickyAccount(ConversationDO cdo){
        if (cdo != null && cdo.sessionData!=null ){
            Map<String,Object> map=cdo.sessionData;
            return isStickyAccount(map);
        }
        return false;
    }

    private static boolean isStickyAccount(Map<String,Object> map){
        // An empty map is rejected before any lookup.
        if (map != null&& map.size() != 0){
            try {
                if (map.get("tags")==null)return false;
                String tags=map.get("tags").toString();
                if (tags!= null &&!TextUtils.isEmpty(tags)){
                    JSONArray jsonArray =new JSONArray(tags);
                    if (jsonArray.length()>0){
                        for(int i=0;i<jsonArray.length();i++){
                            String tag = jsonArray.optString(i);
                            // Only the exact tag "sticky" qualifies.
                            if (TextUtils.equals("sticky",tag)){
                                return true;
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 判断来源是否是星标用户
     * @param session
     * @return
     */
    public static boolean curSessionTagStar(Session session) {
        if(session != null && session.getSessionData() != null){
            // Converts the session with a null second argument and then reuses the ConversationDO
            // overload on the result.
            return curSessionTagStar(SessionConverter.convert(session,null));
        }
        return false;
    }
}
