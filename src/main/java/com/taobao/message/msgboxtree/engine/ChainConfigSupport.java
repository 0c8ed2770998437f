package com.taobao.message.msgboxtree.engine;

import java.util.List;
import java.util.Map;

/**
 * Takes the handler chain of a task type: the handlers in order, with an optional Config each.
 */
public interface ChainConfigSupport {
    void setHandlerList(int taskType, Map<TaskHandler, Config> configMap, List<TaskHandler> handlerList);
}
