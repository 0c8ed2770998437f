/*
 * Tracks IM monitor records from creation to reporting, keyed by a task id. Records are built when
 * data arrives over ACCS or when session or message lists are queried. They are kept in static
 * caches split into message and session kinds. Later calls append progress codes to a cached
 * record. A success or fail commit sets the final state, reports the record's map through
 * ConfigManager's track provider under page "Page_IM_Link", then removes the record. The
 * cache-handling methods catch and drop exceptions, so a missing record or a bad payload just
 * produces no report.
 */
package com.taobao.message.kit.monitor.utim;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.cache.ForeverMemoryCache;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class IMUTMonitorManager {

    public static final String PAGE_NAME = "Page_IM_Link";

    /**
     * Static, so every caller shares the same records; each cache is keyed by task id.
     */
    private static ForeverMemoryCache<String, IMMessageMonitor> messageCache = new ForeverMemoryCache<>();
    private static ForeverMemoryCache<String,IMSessionMonitor> sessionCache = new ForeverMemoryCache<>();
    private static ForeverMemoryCache<String,MBMonitor> messageboxCache = new ForeverMemoryCache<>();


    /**
     * Holder idiom: the single instance is created on first use, when MonitorSingleHolder is
     * loaded.
     */
    public static IMUTMonitorManager getInstance(){
        return MonitorSingleHolder.utManager;
    }
    private IMUTMonitorManager(){
    }


    public static String getTaskId(){
        // A random UUID string, usable as a key for the caches.
        return UUID.randomUUID().toString();
    }


    /**
     * ACCS接收数据解析
     * @param accsTaskId accs任务ID
     * @param monitorData 解析数据
     */
    public void parseMonitorFromBizData(String accsTaskId, String monitorData,String logStep){
        // Empty input is ignored before any JSON parsing.
        if(TextUtils.isEmpty(monitorData)){
            return;
        }

        try{

            JSONObject syncSessionObject = new JSONObject(monitorData);
            JSONObject body = syncSessionObject.optJSONObject("body");
            if(body==null){
                return;
            }
            JSONObject layoutData = body.optJSONObject("layoutData");
            // A missing layoutData marks a session payload; isMonitorSession applies the same
            // test.
            if(layoutData==null){ //session    { body:{typeData:{sessionData:{}}}}
                IMSessionMonitor session = new IMSessionMonitor(monitorData);
                session.log_step = logStep;
                session.progressSteps = IMUTConstant.PROGRESS_STEP1;
                // The session id gets its version as a suffix; e.g. id "s1" with version "7"
                // becomes "s1__7;".
                session.id = new StringBuilder(session.id).append("__").append(session.sVersion).append(";").toString();
                // A second session under the same task id is appended to the first record's id,
                // e.g. "s1__7;s2__8;", so one report covers both. The later record's other fields
                // are dropped.
                if(sessionCache.get(accsTaskId)==null) {
                    sessionCache.put(accsTaskId, session);
                }else{
                    IMSessionMonitor sessionMonitor = sessionCache.get(accsTaskId);
                    sessionMonitor.id = sessionMonitor.id + session.id;
                    sessionCache.put(accsTaskId,sessionMonitor);
                }

            } else {     //message   {body:{layoutData:{typeData:{ext:{}}}}
                IMMessageMonitor message = new IMMessageMonitor(monitorData);
                message.log_step = logStep;
                message.progressSteps = IMUTConstant.PROGRESS_STEP1;
                // A message record replaces any earlier record for the same task id instead of
                // merging with it.
                messageCache.put(accsTaskId, message);
            }
        }catch (Exception e){
        }
    }

    /**
     * get session list查询数据采集
     * @param fetchSessionTaskId    任务id
     * @param sVersion  version
     * @param sessionIds 解析数据
     * @param from  from userId
     * @param fromType   from accountType
     */
    public void addMonitorFromQuerySessionList(String fetchSessionTaskId, String sVersion, String sessionIds, String from, String fromType){

        try{
            IMSessionMonitor session = new IMSessionMonitor();
            session.sVersion = sVersion;
            // sessionIds may hold several ids; the version suffix is applied once to the whole
            // string.
            session.id = sessionIds;
            session.progressSteps = IMUTConstant.PROGRESS_STEP1;
            session.log_step = IMUTConstant.LOG_STEP_SESSIONLIST;
            session.fromAccountType = fromType;
            session.from = from;
            if(ConfigManager.getInstance().getLoginAdapter()!=null) {
                session.toAccountType = "" + ConfigManager.getInstance().getLoginAdapter().getAccountType("");
                session.to = ConfigManager.getInstance().getLoginAdapter().getUserId("");
            }
            // Same id format and merge rule as the ACCS session path: "__", the version and ";"
            // are appended, then the result is concatenated onto any existing record for the task
            // id.
            session.id = new StringBuilder(session.id).append("__").append(session.sVersion).append(";").toString();
            if(sessionCache.get(fetchSessionTaskId)==null) {
                sessionCache.put(fetchSessionTaskId, session);
            }else{
                IMSessionMonitor sessionMonitor = sessionCache.get(fetchSessionTaskId);
                sessionMonitor.id = sessionMonitor.id + session.id;
                sessionCache.put(fetchSessionTaskId,sessionMonitor);
            }
        }catch(Exception e){

        }

    }

    /**
     * 查询消息列表
     * @param queryMessageTaskId taskId
     * @param from fromAccountId
     * @param to  toAccountId
     * @param fromType fromAccountType
     * @param toType toAccountType
     * @param ids  list
     */
    public void addMessageMonitorFromQueryMessageList(String queryMessageTaskId, String from, String to, String fromType, String toType, String ids){
        // Unlike the other add paths, this one rejects an empty task id.
        if(TextUtils.isEmpty(queryMessageTaskId)){
            return;
        }
        try{
            IMMessageMonitor monitor = new IMMessageMonitor();
            monitor.from = from;
            monitor.to = to;
            monitor.fromAccountType = fromType;
            monitor.toAccountType = toType;
            monitor.id = ids;
            monitor.log_step = IMUTConstant.LOG_STEP_NODELISTREQUEST;
            monitor.progressSteps = IMUTConstant.PROGRESS_STEP1;
            messageCache.put(queryMessageTaskId,monitor);
        }catch(Exception e){

        }
    }

    /**
     * Returns true only for valid JSON whose body object lacks layoutData; empty, unparsable or
     * body-less input gives false.
     */
    public static boolean isMonitorSession(String monitorString){
        if(TextUtils.isEmpty(monitorString)){
            return false;
        }
        try {
            JSONObject syncSessionObject = new JSONObject(monitorString);
            JSONObject body = syncSessionObject.optJSONObject("body");
            if(body==null){
                return false;
            }
            JSONObject layoutData = body.optJSONObject("layoutData");
            return layoutData==null;
        } catch (Exception e) {
        }
        return false;
    }

    public void updateMonitorProgressStep(String taskId,String progressStep){

        try{
            // The message cache is checked first, so if both caches hold the task id, only the
            // message record is updated.
            if(messageCache.get(taskId)!=null){
                IMMessageMonitor message = messageCache.get(taskId);
                // Steps accumulate; e.g. existing "1" plus step "20" gives "1-20".
                message.progressSteps = stickProgressStep(message.progressSteps,progressStep);
                try {
                    // content mirrors the current path, so the reported "content" JSON carries it
                    // too.
                    message.content.put("progressSteps",message.progressSteps);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                messageCache.put(taskId,message);
            }else if(sessionCache.get(taskId)!=null){
                IMSessionMonitor session = sessionCache.get(taskId);
                session.progressSteps = stickProgressStep(session.progressSteps,progressStep);
                try {
                    session.content.put("progressSteps",session.progressSteps);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sessionCache.put(taskId,session);
            }
        }catch(Exception e){

        }

    }

    public void commitMonitorSuccess(String taskId,String progressStep){
        try{

            if(messageCache.get(taskId)!=null){

                IMMessageMonitor message = messageCache.get(taskId);
                // errorMsg is cleared so a success report carries an empty message; errorCode
                // keeps any earlier value.
                message.errorMsg = "";
                message.progressSteps = stickProgressStep(message.progressSteps,progressStep);
                try {
                    message.content.put("progressSteps",message.progressSteps);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The report is sent before removal, so it includes the final step; afterwards,
                // calls with this task id find nothing and do nothing.
                commitMap(message.getMonitorMap());
                messageCache.remove(taskId);

            }else if(sessionCache.get(taskId)!=null){
                IMSessionMonitor session = sessionCache.get(taskId);
                session.errorMsg = "";
                session.progressSteps = stickProgressStep(session.progressSteps,progressStep);
                try {
                    session.content.put("progressSteps",session.progressSteps);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                commitMap(session.getMonitorMap());
                sessionCache.remove(taskId);


            }
        }catch (Exception e){

        }

    }


    public void commitMonitorFail(String taskId,String errorCode,String errorMsg,String progressStep){


        try{


            if(messageCache.get(taskId)!=null){


                IMMessageMonitor message = messageCache.get(taskId);
                // The code and message given here are reported as errCode and errMsg.
                message.errorCode = errorCode;
                message.errorMsg = errorMsg;
                message.progressSteps = stickProgressStep(message.progressSteps,progressStep);
                try {
                    message.content.put("progressSteps",message.progressSteps);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                commitMap(message.getMonitorMap());
                messageCache.remove(taskId);


            }else if(sessionCache.get(taskId)!=null){
                IMSessionMonitor session = sessionCache.get(taskId);
                session.errorCode = errorCode;
                session.errorMsg = errorMsg;
                session.progressSteps = stickProgressStep(session.progressSteps,progressStep);
                try {
                    session.content.put("progressSteps",session.progressSteps);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                commitMap(session.getMonitorMap());
                sessionCache.remove(taskId);

            }
        }catch (Exception e){

        }
    }

    /**
     * Joins steps with "-", starting fresh when the existing path is null or empty; e.g. (null,
     * "100") gives "100" and ("1", "100") gives "1-100".
     */
    private String stickProgressStep(String srcProgressStep,String targetProgressStep){

        if(TextUtils.isEmpty(srcProgressStep)){
            return targetProgressStep;
        }

        return srcProgressStep+"-"+targetProgressStep;

    }

    private void commitMap(Map<String,String> map){

        try{
            // Any exception here, such as a null track provider, is swallowed; the caller still
            // removes the record afterwards.
            ConfigManager.getInstance().getMessageUTTrackProvider().onIMMonitorReport(PAGE_NAME,map);
        }catch(Exception e){

        }

    }

    private static class MonitorSingleHolder{
        private static IMUTMonitorManager utManager = new IMUTMonitorManager();
    }


}
