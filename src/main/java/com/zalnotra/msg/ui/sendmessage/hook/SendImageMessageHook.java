/*
 * Uploads the local image of each outgoing message before the remote send. For each message whose
 * localData holds "localUrl", it starts an upload through the IAusManager customer and blocks
 * until a callback signals or 30 seconds pass. On success it rewrites "imgUrl" in that message's
 * templateData JSON to the remote URL and records timing and size in extra. The other two hook
 * stages return the list unchanged.
 */
package com.zalnotra.msg.ui.sendmessage.hook;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.msg.ui.open.IAusManager;
import com.zalnotra.msg.ui.open.MessageUICustomerManager;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.lock.AsyncToSyncLock;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.ripple.datasource.impl.sendmessage.ISendMessageHook;

import java.io.File;
import java.util.List;
import java.util.Map;

public class SendImageMessageHook implements ISendMessageHook<List<MessageDO>, CallContext> {

    private static final String TAG = "SendImageMessageHook";


    @Override
    public List<MessageDO> hookBeforeSendRemote(@NonNull final List<MessageDO> messageDOs, @NonNull final CallContext callContext, Map<String, Object> extra) {
        String localUrl = null;
        for (MessageDO messageDO : messageDOs) {
            // A message without a local path is sent as is, with no upload.
            localUrl = getLocalUrl(messageDO);
            if (TextUtils.isEmpty(localUrl)) {
                continue;
            }
            final Result result = new Result(false);
            AsyncToSyncLock asyncToSyncLock = new AsyncToSyncLock();
            long uploadStartTime = MsgKitTimeUtil.getCurrentTimeStamp();
            MessageUICustomerManager.getInstance().getMessageCustomer(IAusManager.class).uploadFile(localUrl, new IAusManager.AusListener() {
                @Override
                public void onSuccess(String bizKey, String remoteUrl, Object context) {
                    // An empty remote URL counts as a failure and goes through the same path as
                    // onError.
                    if (TextUtils.isEmpty(remoteUrl)) {
                        onError("-1", null, context);
                        return;
                    }
                    try {
                        // A parse failure of templateData, or any other exception while rewriting
                        // it, is also routed to onError.
                        JSONObject jsonObject = JSON.parseObject(messageDO.templateData);
                        jsonObject.put("imgUrl", remoteUrl);
                        messageDO.templateData = JSON.toJSONString(jsonObject);
                        result.isSuccess = true;
                        asyncToSyncLock.tryNotify();
                    } catch (Exception e) {
                        onError("-1", null, context);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object context) {
                    asyncToSyncLock.tryNotify();
                }
            });
            // Waits at most 30000 ms. If no callback arrives in that time, result stays false and
            // the send is treated as failed.
            asyncToSyncLock.tryWait(30000L);
            if (result.isSuccess) {
                // Both keys are overwritten for each message, so after several uploads extra holds
                // only the last upload's values.
                extra.put("uploadTime", TimeStamp.getCurrentTimeStamp() - uploadStartTime);
                try {
                    File file = new File(localUrl);
                    extra.put("uploadSize", file.length());
                } catch (Exception e) {
                }
                continue;
            }
            // Any failed upload ends the loop and returns null for the whole list, including
            // messages that were uploaded earlier.
            return null;
        }
        return messageDOs;
    }

    /**
     * Any exception, such as one caused by a null localData, is logged and gives null, which the
     * caller treats the same as having no path.
     */
    private String getLocalUrl(@NonNull MessageDO messageDO) {
        try {
            Object localPath = messageDO.localData.get("localUrl");
            return localPath == null ? null : String.valueOf(localPath);
        } catch (Exception e) {
            MessageLog.e(TAG, e);
        }
        return null;
    }


    @Override
    public List<MessageDO> hookBeforeSaveToLocalDB(@NonNull List<MessageDO> messageDOs, @NonNull CallContext callContext, Map<String, Object> extra) {
        return messageDOs;
    }

    @Override
    public List<MessageDO> hookBeforeUpdateRemoteData(@NonNull List<MessageDO> messageDOs, @NonNull CallContext callContext, Map<String, Object> extra) {
        return messageDOs;
    }


    /**
     * Holds the outcome written by the upload callback. volatile makes that write visible to the
     * thread waiting in hookBeforeSendRemote.
     */
    private static class Result {

        volatile boolean isSuccess;

        Result(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

}
