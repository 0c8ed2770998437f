/*
 * Turns incoming sync payloads into tasks. It accepts a payload only when its protocol header type
 * is 1 or 12 and the current login identifier equals the one this factory was built for.
 * createTasks then fully parses each payload and packs every Message or Session body into a single
 * MessageAndSessionTask.
 */
package com.taobao.message.ripple.sync.task;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.procotol.ProtocolInfo;
import com.taobao.message.kit.procotol.ProtocolParser;
import com.taobao.message.kit.result.Result;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.sync.executor.BizModel;
import com.taobao.message.sync.executor.inter.BaseTask;
import com.taobao.message.sync.executor.inter.BaseTaskFactory;

import java.util.ArrayList;
import java.util.List;

public class MessageSyncTaskFactory implements BaseTaskFactory {
    private static final String TAG = "IM_MessageSyncTaskFactory";
    private String identifier;

    public MessageSyncTaskFactory(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public boolean isSupportType(int type, int accountType, String accountId, @NonNull BizModel bizModel) {
        // Only the header is parsed here; createTasks parses the full payload.
        Result<ProtocolInfo> result = ProtocolParser.processHead(bizModel.getBizData());
        if (result.isSuccess() && result.getData() != null) {
            String identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier();
            // 只处理协议类型1和12
            if (result.getData().header.type == 1 || result.getData().header.type == 12) {
                // A factory whose identifier differs from the current login rejects every payload.
                if (TextUtils.equals(identifier, this.identifier)) {
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    public List<BaseTask> createTasks(@NonNull List<BizModel> bizModels) {
        List<BaseTask> tasks = new ArrayList<>();
        MessageAndSessionTask messageAndSessionTask = new MessageAndSessionTask();
        for (BizModel model : bizModels) {
            Result<ProtocolInfo> result = ProtocolParser.process(model.getBizData());
            if (result.isSuccess() && result.getData() != null) {
                // Payloads that fail to parse, or whose body is neither a Message nor a Session,
                // are dropped without notice.
                if (result.getData().bodyEntity instanceof Message) {
                    messageAndSessionTask.addMessage((Message) result.getData().bodyEntity, model.isFirstSync(), model.isHasMore(), model.getFromTaskId());
                } else if (result.getData().bodyEntity instanceof Session) {
                    messageAndSessionTask.addSession((Session) result.getData().bodyEntity, model.getFromTaskId());
                }
            }
        }
        tasks.add(messageAndSessionTask);
        return tasks;
    }
}
