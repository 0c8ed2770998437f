/*
 * Defines a sync task type for message status, along with a helper that copies a "status" entry
 * from a field map onto a Message.
 */
package com.taobao.message.ripple.sync.task;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.sync.common.TaskContext;

import java.util.Map;

public class UpdateMessageStatusTask extends BaseMessageSyncTask {

    @Override
    public void execute(final TaskContext taskContext) {
    }

    /**
     * Only the key "status" is applied, and its value must be an Integer or the cast throws
     * ClassCastException; other keys are ignored.
     */
    private void updateMessage(@NonNull Map<String, Object> data, @NonNull Message message) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "status")) {
                message.setStatus((Integer) entry.getValue());
            }
        }
    }
}
