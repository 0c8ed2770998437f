/*
 * Turns an incoming Intent into the one the view should open and delivers it through
 * getView().onParseAndCreateIntent, sometimes only after an asynchronous load. The /msg_category
 * path, and the /msg path without a sessionId or without a login, lead to the default
 * message-container URI. The /msg path with a sessionId loads the tab sessions and opens the tab
 * whose node message id matches, with its data sent as a JSON extra; if no tab matches, it falls
 * back to the default URI. Any other path, and a missing one, passes the original intent through
 * unchanged. Separately, the class saves the server's push switches and starts the message SDK for
 * the logged-in account.
 */
package com.zalnotra.msg.category.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.oblaren.reseller.R;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.base.BasePresenter;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;
import com.zalnotra.msg.category.adapter.vo.base.TabBundleData;
import com.zalnotra.msg.category.view.IMsgCategoryCenterView;
import com.zalnotra.msg.msgcompat.datasource.MessageTabDataSource;
import com.zalnotra.msg.msgcompat.datasource.OnGetResultCallback;
import com.zalnotra.msg.msgcompat.event.EventChannelSupportDelegate;
import com.zalnotra.msg.setting.datasource.MessageSettingDataSource;
import com.zalnotra.msg.utils.LoginUtils;
import com.zalnotra.msg.utils.NoticationUtils;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;
import com.taobao.message.platform.MessageInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Classname: MsgCategoryCenterPresenter
 */
public class MsgCategoryCenterPresenter extends BasePresenter<IMsgCategoryCenterView>{

    private static final String TAG = "MsgCategoryCenterPresenter";

    public void parseAndCreateIntent(final Context context, Intent intent){
        Uri data = intent.getData();
        if(data == null || TextUtils.isEmpty(data.getPath())) {
            // The original intent is passed on as it is when there is no path to route on.
            getView().onParseAndCreateIntent(intent);
            return;
        }
        String uriPath = data.getPath();
        if("/msg_category".equals(uriPath)){
            createDefaultUri(context);
        }else if("/msg".equals(uriPath)){
            // This value is compared with the message id taken from each tab's nodeCode, not with
            // its session code.
            String sessionId = data.getQueryParameter("sessionId");
            if(TextUtils.isEmpty(sessionId) || !LoginUtils.isLogin()){
                createDefaultUri(context);
            }else{
                loadTabSession(context, sessionId);
            }
        }else{
            if(checkViewNull()){
                return;
            }

            getView().onParseAndCreateIntent(intent);
        }
    }

    private void loadTabSession(final Context context, final String sessionId){
        // Each call creates a fresh data source, and both callbacks destroy it.
        final MessageTabDataSource messageTabDataSource = new MessageTabDataSource(LoginUtils.getLoginIdentifier());
        messageTabDataSource.loadTabSessionList(new OnGetResultCallback() {
            @Override
            public void onSuccess(Object data, Object nextPageData) {
                TabSessionVO tsv = null;
                List<TabSessionVO> list = messageTabDataSource.getBusinessList();
                // The first match wins, and tabs whose nodeCode gives an empty message id are
                // skipped. Example: for sessionId "abc" and node ids "", "xyz", "abc", the third
                // tab is chosen.
                for (TabSessionVO vo : list) {
                    String nodeId = MessageCodeConverter.getMessageId(vo.nodeCode);
                    if(!TextUtils.isEmpty(nodeId)){
                        //存在节点
                        if(sessionId.equals(nodeId)){
                            tsv = vo;
                            break;
                        }
                    }
                }
                // The data source is destroyed before the intent is built. The matching VO is
                // already held in tsv, so nothing more is read from the source.
                messageTabDataSource.destroy();
                if(tsv == null){
                    createDefaultUri(context);
                }else {
                    createTabSessionUri(tsv);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object extra) {
                messageTabDataSource.destroy();
                // A failed load falls back to the default page, so the caller always gets some
                // intent.
                createDefaultUri(context);
            }
        });
    }

    private void createDefaultUri(Context context){
        Intent intent = new Intent();
        // The default container gets fixed query parameters, and its page_title comes from the
        // push_all_title string resource.
        Uri.Builder builder = Uri.parse("http://native.m.shop.example/msgContainer").buildUpon();
        builder.appendQueryParameter("from", "secpage");
        builder.appendQueryParameter("msg_show_back_icon", "show");
        String title = context.getResources().getString(R.string.push_all_title);
        builder.appendQueryParameter("page_title", title);
        intent.setData(builder.build());


        // The check comes after the intent is built, because this can run from an async callback
        // after the view has gone. In that case nothing is delivered.
        if(checkViewNull()){
            return;
        }

        getView().onParseAndCreateIntent(intent);
    }

    private void createTabSessionUri(TabSessionVO tsv){
        TabBundleData data = TabBundleData.toBundleData(tsv);
        // The tab's bundle data travels as a JSON string in the "msg_session_key" extra. This URI
        // carries only page_title, not the from and back-icon parameters of the default URI.
        String param = JSON.toJSONString(data);

        Intent intent = new Intent();
        Uri.Builder builder = Uri.parse("http://native.m.shop.example/msgContainer")
                .buildUpon();
        builder.appendQueryParameter("page_title", tsv.title);
        intent.putExtra("msg_session_key", param);
        intent.setData(builder.build());


        if(checkViewNull()){
            return;
        }

        getView().onParseAndCreateIntent(intent);
    }

    //update message setting from server
    public void updateMessageSetting() {
        // Push switches are fetched only for a logged-in account.
        if(!LoginUtils.isLogin()){
            return;
        }

        MessageSettingDataSource pointsDataSource = new MessageSettingDataSource();
        pointsDataSource.getPushSwitchData(new OnGetResultCallback<List<MessageSettingDO>, Object>() {
            @Override
            public void onSuccess(final List<MessageSettingDO> datas, final Object nextPageData) {
                // Only a success writes the preferences; an error leaves the stored switches as
                // they were.
                NoticationUtils.saveNotifySwitchPreference(datas);
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object extra) {
            }
        });
    }

    //为当前账号启动消息SDK
    public void registerIdentifier(){
        String identifier = LoginUtils.getLoginIdentifier();
        //当前账号还没有事件通道时才启动
        if(!checkOnNewMsg(identifier)){
            LLog.e(TAG, "init sdk by loginIdentifier:" +  identifier);
            List<String> identifiers = new ArrayList<>();
            identifiers.add(identifier);
            MessageInitializer.start(identifiers);
        }
    }

    private boolean checkOnNewMsg(String identifier) {
        // True when an event channel already exists for the identifier.
        return EventChannelSupportDelegate.get(identifier) != null;
    }
}
