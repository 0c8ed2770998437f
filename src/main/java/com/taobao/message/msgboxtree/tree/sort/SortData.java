package com.taobao.message.msgboxtree.tree.sort;

import java.io.Serializable;

/**
 * How a node sorts among its siblings: the property (sortParam) whose value is its sort key.
 */
public class SortData implements Serializable {

    private String sortParam;

    public String getSortParam() {
        return sortParam;
    }

    public void setSortParam(String sortParam) {
        this.sortParam = sortParam;
    }
}
