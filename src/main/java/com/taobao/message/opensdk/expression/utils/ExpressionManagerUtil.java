/*
 * Stores the remote expression config and a once-per-day request marker in the key-value store
 * from ConfigManager, and finds expression entries by key in the tabs held by ExpressionManager.
 * Every store access first checks the provider for null. With no provider, writes are skipped
 * silently and reads give null, or false for the availability check. saveRequestTime records
 * today's date, and isCurLocalConfigAvailable compares it with today's date again, so the local
 * config counts as available only on the same calendar day. Sticker lookups search tabs whose type
 * is not "emoji"; emoji lookups search only "emoji" tabs.
 */
package com.taobao.message.opensdk.expression.utils;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.opensdk.expression.ExpressionManager;
import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExpressionManagerUtil {

    public static final String SP_KEY_REMOTE_EXPRESSION_CONFIG = "sp_key_remote_expression_config";
    public static final String SP_KEY_LOCAL_CONFIG_AVALIABLE = "sp_key_local_config_avaliable";

    /**
     * 保存远程的表情配置
     */
    public static void saveRemoteExpressionConfig(String config){
        if(ConfigManager.getInstance().getKvStoreProvider() != null) {
            ConfigManager.getInstance().getKvStoreProvider()
                    .addStringKV(SP_KEY_REMOTE_EXPRESSION_CONFIG, config);
        }
    }

    /**
     * 获取远程的表情配置
     */
    public static String getRemoteExpressionConfig(){
        // Returns null when no key-value provider is set, the same as when nothing has been saved.
        return ConfigManager.getInstance().getKvStoreProvider() != null ? ConfigManager.getInstance().getKvStoreProvider()
                .getStringKV(SP_KEY_REMOTE_EXPRESSION_CONFIG) : null;
    }

    /**
     * 保存请求时间
     */
    public static void saveRequestTime(){
        if(ConfigManager.getInstance().getKvStoreProvider() != null) {
            ConfigManager.getInstance().getKvStoreProvider()
                    .addStringKV(SP_KEY_LOCAL_CONFIG_AVALIABLE, getCurDate());
        }
    }

    /**
     * Unlike the emoji lookup, this never returns null: with no tabs or no match it returns a new,
     * empty ExpressionInfo. Each searched tab's list and each entry's key must be non-null, or the
     * loop throws NullPointerException.
     */
    public static ExpressionInfo getExpressionInfoForSticker(String key){
        ExpressionInfo expressionInfo = new ExpressionInfo();

        List<ExpressionTab> list = ExpressionManager.getInstance().getExpressionTabs();
        if(list == null || list.isEmpty())
            return expressionInfo;
        for(int i=0;i<list.size();i++){
            ExpressionTab expressionTab = list.get(i);
            // TextUtils.equals is null-safe, so a tab with a null type is treated as a sticker tab
            // and searched.
            if(!TextUtils.equals("emoji",expressionTab.getType())){
                for(int j=0;j<expressionTab.getList().size();j++){
                    expressionInfo = expressionTab.getList().get(j);
                    // The first match in tab order wins; later entries with the same key are never
                    // reached.
                    if(expressionInfo.getKey().equals(key)){
                        return expressionInfo;
                    }
                }
            }
        }
        // A fresh instance is returned instead of the last entry visited, which is still held in
        // expressionInfo after the loop.
        return new ExpressionInfo();
    }

    /**
     * Returns null when there are no tabs or no emoji entry has the key.
     */
    public static ExpressionInfo getExpressionInfoForEmoji(String key){
        List<ExpressionTab> list = ExpressionManager.getInstance().getExpressionTabs();
        if(list == null || list.isEmpty())
            return null;
        for(int i=0;i<list.size();i++){
            ExpressionTab expressionTab = list.get(i);
            if(TextUtils.equals("emoji",expressionTab.getType())){
                for(int j=0;j<expressionTab.getList().size();j++){
                    ExpressionInfo expressionInfo = expressionTab.getList().get(j);
                    if(expressionInfo.getKey().equals(key)){
                        return expressionInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Missing or empty stored dates give false. A date saved on an earlier day no longer equals
     * getCurDate(), so the check turns false after the device's local midnight.
     */
    public static boolean isCurLocalConfigAvailable(){
        String ret = ConfigManager.getInstance().getKvStoreProvider() != null ? ConfigManager.getInstance().getKvStoreProvider().getStringKV(SP_KEY_LOCAL_CONFIG_AVALIABLE) : null;
        if(TextUtils.isEmpty(ret)){
            return false;
        }else{
            if(TextUtils.equals(getCurDate(),ret)){
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * A new formatter is made per call because SimpleDateFormat is not thread-safe. It uses the
     * default time zone, so the day boundary follows the device's local clock.
     */
    public static String getCurDate(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }
}
