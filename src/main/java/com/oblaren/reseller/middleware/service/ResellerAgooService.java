/*
 * Handles Agoo push callbacks. onMessage takes the "id" and "body" string extras, parses the body
 * as JSON with fastjson and maps it onto a PushMessageItem. It then gives that item to
 * NotificationCenter along with the application-wide context from AppContext. The error, register
 * and unregister callbacks only log.
 */
package com.oblaren.reseller.middleware.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.messages.data.PushMessageItem;
import com.oblaren.reseller.messages.util.NotificationCenter;
import com.oblaren.reseller.middleware.AppContext;
import com.taobao.agoo.TaobaoBaseIntentService;

/**
 * Agoo接收消息
 */
public class ResellerAgooService extends TaobaoBaseIntentService {
    public static final String TAG = "ResellerAgooService";

    /**
     * A public no-argument constructor is needed so Android can instantiate the service.
     */
    public ResellerAgooService() {

    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        String agooMessageId = intent.getStringExtra("id");
        String agooMessageBody = intent.getStringExtra("body");
        Log.e(TAG, "Receive Agoo:" + agooMessageId);
        Log.e(TAG, "onMessage: agoo MessageId=" + agooMessageId
                + " | messageBody=" + agooMessageBody);
        // If the body is not valid JSON, parseObject throws, and no notification is raised for
        // this message.
        JSONObject messageObj = JSON.parseObject(agooMessageBody);
        PushMessageItem item = JSON.toJavaObject(messageObj, PushMessageItem.class);
        // The context argument is ignored; the notification is built with AppContext's context.
        NotificationCenter.getInstance().doNotification(AppContext.getContext(), item);
    }

    @Override
    protected void onError(Context context, String errorId) {
        Log.e(TAG, "onError: error = " + errorId);
    }

    @Override
    protected void onRegistered(Context context, String token) {
        Log.e(TAG, "onRegistered: info = " + token);
    }

    @Override
    protected void onUnregistered(Context context, String token) {
        Log.e(TAG, "onUnregistered: info = " + token);
    }
}
