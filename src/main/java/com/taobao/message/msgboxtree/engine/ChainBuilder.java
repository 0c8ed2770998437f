/*
 * Keeps, for each task type, an ordered list of handlers, each paired with an optional Config, and
 * builds the chain to run for one execution. setHandlerList replaces the stored list for a type,
 * and builder later filters that list using the execution's first flag.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.msgboxtree.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ChainBuilder implements ChainConfigSupport {

    private Map<Integer, List<Pair<TaskHandler, Config>>> mListMap = new HashMap<>();

    /**
     * Returns null rather than an empty list when no handlers were ever set for taskType. A
     * handler is kept if it has no Config, if its Config is not only-first, or if this is the
     * first execution. For example, with A (no config) and B (only-first), a non-first run gets
     * [A]. executeInfo is read only for only-first handlers.
     */
    public List<TaskHandler> builder(int taskType, FullExecuteInfo executeInfo) {

        List<TaskHandler> returnList = new ArrayList<>();
        List<Pair<TaskHandler, Config>> handlerList = mListMap.get(taskType);
        if (handlerList == null) {
            return null;
        }
        for (Pair<TaskHandler, Config> pair : handlerList) {
            if (pair.second == null || !pair.second.isOnlyFirst() || executeInfo.isFirstFlag()) {
                returnList.add(pair.first);
            }
        }

        return returnList;
    }


    @Override
    public final void setHandlerList(int taskType, Map<TaskHandler, Config> configMap, List<TaskHandler> handlerList) {
        // The existing list for the type is reused and cleared, so a second call replaces the
        // chain rather than appending to it. Order follows handlerList.
        List<Pair<TaskHandler, Config>> orgList = mListMap.get(taskType);
        if (orgList == null) {
            orgList = new ArrayList<>();
            mListMap.put(taskType, orgList);
        }

        //更新
        orgList.clear();

        for (TaskHandler item : handlerList) {
            // A null configMap pairs every handler with a null Config, so builder always includes
            // it.
            Config config = configMap == null ? null : configMap.get(item);
            orgList.add(new Pair<>(item, config));
        }
    }
}
