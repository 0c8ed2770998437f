package com.taobao.message.sync.sdk.model.body;

import java.util.Map;

/**
 * Body of a command sync message: the newest sync id of each data type (e.g. "im" to 1024).
 */
public class CommandSyncMsgBody extends BaseSyncMsgBody {
    private Map<String, Long> typeAndIdMap;

    public CommandSyncMsgBody() {
    }

    public Map<String, Long> getTypeAndIdMap() {
        return typeAndIdMap;
    }

    public void setTypeAndIdMap(Map<String, Long> typeAndIdMap) {
        this.typeAndIdMap = typeAndIdMap;
    }
}
