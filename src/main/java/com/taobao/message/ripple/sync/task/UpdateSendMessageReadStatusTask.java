/*
 * Runs the same read-status update as its parent but stores the offset under the ext key
 * "sendOffset".
 */
package com.taobao.message.ripple.sync.task;

public class UpdateSendMessageReadStatusTask extends UpdateReceiveMessageReadStatusTask {

    @Override
    protected String getOffsetKey() {
        return "sendOffset";
    }
}
