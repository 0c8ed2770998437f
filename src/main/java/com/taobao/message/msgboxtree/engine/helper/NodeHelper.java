/*
 * Utilities for the content-node lists that a tree fetch produces: filtering by type, by cursor
 * and by duplicate codes, counting, locating, and sorting through SortHelper. Each filter works on
 * a copy and returns a new list, so the list passed in is never modified.
 */
package com.taobao.message.msgboxtree.engine.helper;

import androidx.annotation.NonNull;

import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.sort.SortHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NodeHelper {

    private static final String TAG = "NodeHelper";
    private SortHelper mSortHelper = new SortHelper();

    /**
     * select entity data of nodes by type
     */
    public <T> List<T> selectInnerMessageList(List<ContentNode> result, int type, Class<T> clazz) {
        List<T> msgList = new ArrayList();
        for(ContentNode cn: result) {
            if(cn.getType() == type) {
                // The entity data is cast to T without a runtime check, so a wrong class fails
                // only when an element is used.
                msgList.add((T) cn.getEntityData());
            }
        }
        return msgList;
    }

    public boolean isObtainEndSegment(long cursor, FetchType fetchType) {
        // A cursor of -1, or a fetch of older entries, counts as reaching the end segment.
        return cursor == -1 || FetchType.FetchTypeOld.equals(fetchType);
    }

    public List<ContentNode> filter(List<ContentNode> list, long cursor, final FetchType fetchType) {
        MessageLog.d(TAG, Thread.currentThread().getName(), "#cursor filter before size: ", list.size());
        List<ContentNode> result = new ArrayList();
        result.addAll(list);
        // Removal runs from the end, so the indices not yet visited stay valid. Only FetchTypeOld
        // drops nodes, namely those whose sort key is below the cursor. Any other fetch type
        // returns an unchanged copy.
        for(int i= result.size() - 1; i >= 0; i--) {
            ContentNode node = result.get(i);
            if(FetchType.FetchTypeOld.equals(fetchType)
                    && node.getSortKey() < cursor) {
               result.remove(i);
            }
        }
        MessageLog.d(TAG, Thread.currentThread().getName(), "#cursor filter after size: ", result.size());
        return result;
    }

    public List<ContentNode> filter(List<ContentNode> list, int type) {
        List<ContentNode> result = new ArrayList();
        if(list != null) {
            result.addAll(list);
            // The rest of the method works on the copy, so only the copy loses the nodes of other
            // types. A null list gives an empty result.
            list = result;
        } else {
            return result;
        }
        for(int i=list.size() - 1; i >= 0; i--) {
            ContentNode  node = list.get(i);
            if(node.getType() != type) {
                list.remove(i);
            }
        }
        return result;
    }

    public List<ContentNode> filter(List<ContentNode> list, int type, boolean reverse, int size) {
        //remove repeated node codes and nodes of the given type beyond size

        MessageLog.d(TAG, Thread.currentThread().getName(), "#filterType filter before size: ", list.size());
        List<ContentNode> result = new ArrayList();
        result.addAll(list);
        Set exist = new HashSet();
        int start = 0, increment = 1;
        List<Integer> indexList = new ArrayList();

        if(reverse) {
            start = result.size() -1;
            increment = -1;
        }
        // The walk goes front to back, or back to front when reverse is set. The first occurrence
        // of each node code in walk order is kept. Only the first size nodes of the given type are
        // kept, while other types are limited only by code. For example, with size 1 and the
        // forward list [a(T), b(T), a(T)], b is dropped as the second T and the later a is dropped
        // as a repeat, which gives [a].
        for(int index = start, count = 0, i = 0; i < result.size(); index = index + increment, i++) {
            Node node = result.get(index);
            if(exist.contains(node.getNodeCode())) {
                indexList.add(index);
           } else {
                exist.add(node.getNodeCode());
                if(node.getType() == type) {
                    count++;
                    if (count > size) {
                        indexList.add(index);
                    }
                }
            }
        }
        if(reverse) {
            // A reverse walk collects indices in descending order. Reversing them makes the list
            // ascending, so the loop below removes from the highest index down, and each removal
            // leaves the remaining indices valid.
            Collections.reverse(indexList);
        }
        for(int i = indexList.size() - 1; i >= 0; i--) {
            // Calling intValue selects remove by index instead of remove by object.
            result.remove(indexList.get(i).intValue());
        }
        MessageLog.d(TAG, Thread.currentThread().getName(), "#filterType filter after size: ", result.size());
        return result;
    }

    public int countNode(List<ContentNode> list, int type) {
        int count = 0;
        // A null list counts as zero.
        if(list == null) {
            return 0;
        }
        for(ContentNode node: list) {
            if(type == node.getType()) {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * Returns the index of the first node of the given type, or -1 when there is none or the list
     * is null.
     */
    public int selectOldNode(List<ContentNode> list, int type) {
        if(list == null) {
            return -1;
        }
        for(int i=0; i < list.size(); i++) {
            if(list.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }
    public void sort(final Node tree, @NonNull final List<ContentNode> messageNodeList) {
        mSortHelper.sort(tree, messageNodeList);
    }


}
