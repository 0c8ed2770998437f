/*
 * Monitor record for a single IM message, tagged with bizDomain "imMsg". It is filled either from
 * a JSON payload shaped body.typeData.ext or field by field. getMonitorMap adds sender, receiver
 * and message id to the base header map.
 */
package com.taobao.message.kit.monitor.utim;

import java.util.Map;

import org.json.JSONObject;

public class IMMessageMonitor extends UTMonitorHeader{
    public String from;
    public String to;
    public String fromAccountType;
    public String toAccountType;

    public IMMessageMonitor(){
        bizDomain = "imMsg";
    }


    public IMMessageMonitor(String monitorString){
        bizDomain = "imMsg";

        // Parse failures are printed and swallowed, leaving unparsed fields null.
        initValue(monitorString);
    }

    private void initValue(String monitorString){
        try {
            JSONObject monitorValueObject = new JSONObject(monitorString);
            JSONObject body = monitorValueObject.optJSONObject("body");
            if(body==null){
                return;
            }
            JSONObject typeData = body.optJSONObject("typeData");
            if(typeData!=null){
                JSONObject ext = typeData.optJSONObject("ext");
                if(ext!=null){
                    // optString returns "" for missing keys, so once ext exists these fields
                    // become empty rather than null.
                    from = ext.optString("fromAccountId");
                    to = ext.optString("routeAccountId");
                    fromAccountType = ext.optString("fromAccountType");
                    toAccountType = ext.optString("routeAccountType");
                }
                // The message id comes from typeData "mid" and is reported under the "idList" key.
                id = typeData.optString("mid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getMonitorMap() {
        Map<String,String> map = super.getMonitorMap();
        map.put("from",from);
        map.put("to",to);
        map.put("fromAccountType",fromAccountType);
        map.put("toAccountType",toAccountType);
        map.put("idList",id);

        return map;

    }
}
