/*
 * Monitor record for session sync, tagged bizDomain "imSession" with needGroup set. Sender,
 * session id and version come from body.typeData.sessionData in the JSON payload. The receiver
 * side is taken from the login adapter in ConfigManager, when one is set. getMonitorMap adds these
 * fields to the base header map.
 */
package com.taobao.message.kit.monitor.utim;

import com.taobao.message.kit.ConfigManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName: IMSessionMonitor
 * @Description: com.taobao.message.kit.monitor.utim
 */
public class IMSessionMonitor extends UTMonitorHeader {
    public String from;
    public String to;
    public String fromAccountType;
    public String toAccountType;

    public String sVersion;

    public IMSessionMonitor(){
        bizDomain = "imSession";
        // Of the monitor types shown, this is the one that sets needGroup to true.
        needGroup = true;
    }

    public IMSessionMonitor(String  monitorString){
        bizDomain = "imSession";
        needGroup = true;
        initValue(monitorString);
    }


    private void initValue(String  monitorString){
        try {
            JSONObject syncSessionObject = new JSONObject(monitorString);
            JSONObject body = syncSessionObject.optJSONObject("body");
            if(body==null){
                return;
            }
            JSONObject typeData = body.optJSONObject("typeData");
            if(typeData!=null) {

                JSONObject sessionData = typeData.optJSONObject("sessionData");
                if(sessionData!=null) {
                    // sVersion is not placed in getMonitorMap; IMUTMonitorManager appends it to id
                    // instead.
                    sVersion = sessionData.optString("version");
                    from = sessionData.optString("senderId");
                    fromAccountType = sessionData.optString("senderAccountType");

                }
                id = typeData.optString("sessionId");

                typeData.optJSONObject("target");
            }

            // Without a login adapter, to and toAccountType stay null.
            if(ConfigManager.getInstance().getLoginAdapter()!=null) {
                // Concatenating with "" turns the account type into a String whatever type the
                // adapter returns.
                toAccountType = "" + ConfigManager.getInstance().getLoginAdapter().getAccountType("");
                to = ConfigManager.getInstance().getLoginAdapter().getUserId("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getMonitorMap() {
        Map<String,String> map = super.getMonitorMap();
        map.put("idList",id);
        map.put("from",from);
        map.put("to",to);
        map.put("fromAccountType",fromAccountType);
        map.put("toAccountType",toAccountType);
        return map;

    }
}
