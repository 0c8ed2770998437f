/*
 * Defines three interception points for a send pipeline. Each one receives the current payload, a
 * context and a shared info map, and returns the payload that the next step should use.
 */
package com.taobao.message.ripple.datasource.impl.sendmessage;

import androidx.annotation.NonNull;

import java.util.Map;

public interface ISendMessageHook<PARAM,CONTEXT> {

    /**
     * 存库前执行的操作
     */
    PARAM hookBeforeSaveToLocalDB(@NonNull PARAM param, @NonNull CONTEXT context, Map<String,Object> info);

    /**
     * 发送接口前执行的操作
     */
    PARAM hookBeforeSendRemote(@NonNull PARAM param, @NonNull CONTEXT context, Map<String,Object> info);


    /**
     * 更新远端返回数据前执行的操作
     */
    PARAM hookBeforeUpdateRemoteData(@NonNull PARAM param, @NonNull CONTEXT context, Map<String,Object> info);

}
