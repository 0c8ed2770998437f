package com.taobao.message.msgboxtree.tree;

import java.io.Serializable;

/**
 * How a computed property of a node is worked out (strategy, e.g. "data": taken from the node's data).
 */
public class Computed implements Serializable {

    private String strategy;

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }
}
