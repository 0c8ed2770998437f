package com.taobao.message.msgboxtree.tree.sort.linear;

import java.io.Serializable;

/**
 * How a node orders its children on a line: direction 1 or the other way (SortHelper).
 */
public class LinearChildSortData implements Serializable {

    private int direction;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
