/*
 * Base fields shared by IM monitor records, flattened into a string map by getMonitorMap for
 * reporting. Subclasses set bizDomain and add their own entries on top of this map.
 */
package com.taobao.message.kit.monitor.utim;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName: UTMonitorHeader
 * @Description: com.taobao.message.kit.monitor.utim
 */
public class UTMonitorHeader {
    public String venture;  //业务
    public String pageName = IMUTMonitorManager.PAGE_NAME;
    public String errorCode; //错误码
    public String errorMsg; // 错误信息

    public String bizDomain; //业务ID

    public int type;    //类型
    public String log_step ; // 点位，或者端上接口名称

    public String log_time; // 时间

    public JSONObject content = new JSONObject(); // 日志内容

    public String progressSteps; //进度点位

    public String ext;

    public boolean needGroup = false;

    public String traceId;
    public String taskId;
    public String id;

    public UTMonitorHeader(){
        // log_time holds the creation time in milliseconds as a string, not the time of reporting.
        log_time = String.valueOf(System.currentTimeMillis());
    }


    public void addProgressStep(String step){
        // Replaces the path rather than appending; IMUTMonitorManager does its own joining.
        progressSteps = step;
    }


    public boolean needGroup(){
        return needGroup;
    }


    public Map<String,String> getMonitorMap(){
        // A fresh HashMap on each call; fields that are unset map to null values, which HashMap
        // accepts.
        Map<String,String> map = new HashMap<>();
        map.put("venture",venture);
        map.put("errCode",errorCode);
        map.put("errMsg",errorMsg);
        map.put("bizDomain",bizDomain);
        map.put("log_step",log_step);
        map.put("log_time",log_time);

        if(content!=null){
            // content is serialized as JSON text, e.g. {"progressSteps":"1-20"}.
            map.put("content",content.toString());
        }

        return map;
    }
}
