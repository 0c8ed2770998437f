package com.taobao.message.msgboxtree.engine;

/**
 * Setting of a handler in a task chain: onlyFirst handlers run only on a task's first execution.
 */
public class Config {
    private final boolean onlyFirst;

    public Config(boolean onlyFirst) {
        this.onlyFirst = onlyFirst;
    }

    public boolean isOnlyFirst() {
        return onlyFirst;
    }
}
