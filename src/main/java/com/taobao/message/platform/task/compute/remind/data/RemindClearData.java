package com.taobao.message.platform.task.compute.remind.data;

import java.util.Map;

/**
 * Data of a clear-remind task: a cursor map (e.g. 3 to the conversations to clear).
 */
public class RemindClearData {

    private Map<Integer, Object> cursorMap;

    public Map<Integer, Object> getCursorMap() {
        return cursorMap;
    }

    public void setCursorMap(Map<Integer, Object> cursorMap) {
        this.cursorMap = cursorMap;
    }
}
