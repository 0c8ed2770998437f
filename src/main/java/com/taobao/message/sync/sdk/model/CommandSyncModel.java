/*
 * Command-typed sync message that adds a source tag, an origin type and the task id used to link
 * log and monitor records across steps; AccsOnDataTask stamps that task id before the model is
 * queued.
 */
package com.taobao.message.sync.sdk.model;

import com.taobao.message.sync.sdk.model.body.CommandSyncMsgBody;

/**
 * command 类型的消息封装
 */
public class CommandSyncModel extends BaseSyncModel<CommandSyncMsgBody> {
    /*同步来源*/
    private int fromType = 0;
    /*TAG, 设备类型*/
    private Integer source;

    /*原始数据中的taskId 方便日志由请求端到同步端串联起来*/
    private String fromTaskId;

    public CommandSyncModel() {

    }

    /**
     * fromTaskId is not taken here and stays null until setFromTaskId; with the no-argument
     * constructor fromType keeps its default of 0.
     */
    public CommandSyncModel(int version, int serializeType, int syncMsgType,
                            CommandSyncMsgBody syncBody, Integer source, int fromType) {
        super(version, serializeType, syncMsgType, syncBody);
        this.source = source;
        this.fromType = fromType;
    }

    /**
     * source is boxed, so unlike fromType it can be null.
     */
    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getFromTaskId() {
        return fromTaskId;
    }

    public void setFromTaskId(String fromTaskId) {
        this.fromTaskId = fromTaskId;
    }


}
