/*
 * Supplies the message kit with environment values for the app: debug flags, keys, the application
 * and context, a table of remote API names, and country-dependent values. Most answers are
 * constants. getAusBizType and getNamespace derive theirs from the current country. getApplication
 * returns the Application given to the constructor or the one last passed to setApplication.
 */
package com.zalnotra.msg.msgcompat.provider;

import android.app.Application;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zalnotra.android.ConfigEnv;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.core.Config;
import com.zalnotra.msg.utils.ImConfigUtils;
import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;
import java.util.Map;

public class DefaultEnvParamsProvider implements EnvParamsProvider {

    /**
     * Set by the constructor and replaceable through setApplication. getNamespace uses it for its
     * country lookup.
     */
    private Application application;

    public DefaultEnvParamsProvider(Application application) {
        this.application = application;
    }

    @Override
    public boolean isDebug() {
        return Config.DEBUG;
    }

    @Override
    public boolean isDebuggerConnected() {
        // Reports whether a Java debugger is attached to this process at the moment of the call,
        // as android.os.Debug sees it.
        boolean isDebuggerConnectedForAndroid = Debug.isDebuggerConnected();
        return isDebuggerConnectedForAndroid;
    }

    @Override
    public String getAppKey() {
        return ConfigEnv.DAILY_APP_KEY;
    }

    @Override
    public long getBizCode() {
        return 0;
    }

    @Override
    public String getTTID() {
        return "";
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public String getMtopAccessKey() {
        return "YOUR_MTOP_ACCESS_KEY";
    }

    @Override
    public String getMtopAccessToken() {
        return "YOUR_MTOP_ACCESS_TOKEN";
    }

    @Override
    @NonNull
    public String getAusBizType() {
        // Starts as the bare prefix, so if the country-code lookup throws, the prefix alone is
        // returned. Otherwise whatever ImConfigUtils.getCountryCode returns is appended to it.
        String bizType = "lazada-im-";
        try {
            bizType = "lazada-im-" + ImConfigUtils.getCountryCode(LazGlobal.sApplication);
            Log.e("getAusBizType", bizType);
        }catch (Exception e){
            MessageLog.e("DefaultEnvParamsProvider", e);
        }
        return bizType;
    }

    @Override
    @NonNull
    public Map<String, String> getRemoteApis() {
        // A fresh map is built on each call, so a caller that changes the returned map does not
        // affect later calls. Keys are the kit's API identifiers and values are the remote API
        // names they resolve to.
        Map<String, String> map = new HashMap<>();
        map.put("sync_data_api_key", "mtop.taobao.wireless.lz.buyer.sync");
        map.put("get_download_token_api_key", "mtop.im.use.app.buyer.mtopImMediaService.getDownloadToken");
        map.put("send_message_api_key", "mtop.im.receiver.app.buyer.imMessage.sendImMessage");
        map.put("message_setting_list_switch_api_key", "mtop.messagebox.app.buyer.listSwitch");
        map.put("message_setting_switch_api_key", "mtop.messagebox.app.buyer.updateSwitch");
        map.put("get_confing_setting","mtop.im.use.app.buyer.mtopImSettingService.getSettingsForBuyer");
        map.put("query_tree_info_api_key","mtop.messagebox.app.buyer.inboxView.queryTreeInfo");
        map.put("init_node_info_api_key","mtop.messagebox.app.buyer.inboxView.initNode");
        map.put("query_node_list_api_key","mtop.messagebox.app.buyer.inboxView.queryNodeList");
        map.put("get_account_api_key","mtop.im.use.app.buyer.mtopImAccountService.getUserAccountInfo");
        map.put("open_session_api_key","mtop.im.use.app.buyer.mtopImSessionViewService.openSession");
        map.put("put_range_offset_api_key","mtop.im.receiver.app.buyer.usermessage.putRangeReadOffset");
        map.put("upload_log_service_api_key","mtop.im.use.app.buyer.mtopLogService.uploadLog");
        map.put("query_message_list_api_key","mtop.im.use.buyer.messagebox.queryMessageListBySessionId");
        map.put("batch_send_message_api_key","mtop.im.receiver.app.buyer.imMessage.batchSendImMessage");
        map.put("query_session_list_api_key","mtop.im.use.app.buyer.messagebox.querySessionList");
        return map;
    }

    @Override
    @NonNull
    public int getNamespace(String subnamespace) {
        // Maps the environment's country code to a fixed number: "pk" gives 11, "bd" 12, "lk" 13,
        // "np" 14 and "mm" 15. Any other code falls through to 11, the same as "pk".
        String countryName = I18NMgt.getInstance(application).getENVCountry().getCode();
        if (countryName.equals("pk"))
            return 11;
        else if (countryName.equals("bd"))
            return 12;
        else if (countryName.equals("lk"))
            return 13;
        else if (countryName.equals("np"))
            return 14;
        else if (countryName.equals("mm"))
            return 15;
        return 11;
    }

    @Override
    public void setApplication(Application application) {
        // A null argument is ignored, so the Application stored earlier stays in place.
        if (null != application) {
            this.application = application;
        }
    }

    @Override
    public Context getLocalContext() {
        // Returns the global application from LazGlobal, not the stored field, so setApplication
        // does not change this result.
        return LazGlobal.sApplication;
    }

    @Override
    public boolean isAppBackGround() {
        return false;
    }

    @Override
    public boolean isSeller() {
        return false;
    }

    @Override
    public int pageSize() {
        return 20;
    }

}
