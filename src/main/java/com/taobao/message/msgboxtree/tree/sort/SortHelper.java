/*
 * Orders a parent's child content nodes in place by sort key: ascending by default, and descending
 * when the parent's sort data is linear with direction 1. A null parent or list is ignored.
 */
package com.taobao.message.msgboxtree.tree.sort;

import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.sort.linear.LinearChildSortData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortHelper {
    public void sort(Node parentNode, List<ContentNode> childNodes) {
        if (parentNode == null)
            return;
        if (childNodes == null)
            return;

        // Every sort type value takes the same linear path.
        if (parentNode.getChildSortType() == 0) {
            linearSort(parentNode, childNodes);
        } else {
            linearSort(parentNode, childNodes);
        }
    }


    private void linearSort(Node parentNode, List<ContentNode> childNodes) {
        // Keys are compared with < and > rather than subtracted, so widely separated keys such as
        // Long.MIN_VALUE and Long.MAX_VALUE cannot overflow the result.
        Collections.sort(childNodes, new Comparator<ContentNode>() {
            @Override
            public int compare(ContentNode arg0, ContentNode arg1) {
                long sortKey0 = arg0.getSortKey();
                long sortKey1 = arg1.getSortKey();
                if (sortKey0 < sortKey1) {
                    return -1;
                } else if (sortKey0 > sortKey1) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // direction 1: descending order
        if (parentNode.getChildSortData() instanceof LinearChildSortData) {
            // Reversing after the stable ascending sort also flips the order of equal keys; for
            // example, keys 5, 1, 3 sort to 1, 3, 5 and become 5, 3, 1.
            if (((LinearChildSortData) parentNode.getChildSortData()).getDirection() == 1) {
                Collections.reverse(childNodes);
            }
        }
    }
}
