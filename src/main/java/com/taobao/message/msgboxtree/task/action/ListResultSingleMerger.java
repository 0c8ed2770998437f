/*
 * Folds pieces of data into a single ListResult and removes duplicate content nodes by node code.
 * Each merge accepts one of three inputs: a lone content node, a list (of which only the
 * content-node items are taken), or another ListResult. For a ListResult, both its nodes and its
 * cursor entry under key 1 are merged in. The set of seen codes lives for the whole instance, so
 * duplicates are caught across every merge call. The replace flag decides whether a repeated code
 * overwrites the earlier entry or is dropped.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.msgboxtree.engine.dispatch.BaseDispatcher;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ListResultSingleMerger extends BaseDispatcher.SingleMerger<ListResult> {

    /**
     * Node codes already placed in the accumulated list; it is never cleared, so it spans all
     * merge calls on this instance.
     */
    private Set<Code> mUniqueCodeSet = new HashSet<>();
    /**
     * When false, the first node seen for a code wins and later ones are ignored; when true, a
     * later node overwrites the stored entries with that code.
     */
    private boolean mReplaceFlag = false;

    public ListResultSingleMerger() {
        super();
    }

    public ListResultSingleMerger(ListResult data, DataInfo dataInfo) {
        super(data, dataInfo);
    }

    public void replace(boolean replaceFlag) {
        mReplaceFlag = replaceFlag;
    }

    @Override
    protected Pair<ListResult, DataInfo> merge(Object data, DataInfo dataInfo, ListResult result, DataInfo resultInfo) {
       // With no accumulator yet, a new one is created and marked as local, and its cursor map and
       // data list are filled in below.
       if (result == null) {
           result = new ListResult();
           result.setType(ListResult.TYPE_LOCAL);
       }
        if (result.getCursorMap() == null) {
           result.setCursorMap(new HashMap<Integer, Object>(2));
        }
        if (result.getData() == null) {
            result.setData(new ArrayList<ContentNode>());
        }
        if (data instanceof ContentNode) {
            ContentNode co = (ContentNode) data;
            mergeList(result.getData(), co);
        }
        if (data instanceof List) {
            for (Object itemSource : (List) data) {
                if(itemSource instanceof ContentNode) {
                    ContentNode co = (ContentNode) itemSource;
                    mergeList(result.getData(), co);
                }
            }
        }
        if (data instanceof ListResult) {
            ListResult source = (ListResult) data;
            for (ContentNode cn : source.getContentNode()) {
                mergeList(result.getData(), cn);
            }

           // Cursor key 1 holds a long, and -1 marks the end. For example, current -1 and source
           // 500 give 500; current 300 keeps 300 whatever the source holds; an absent current
           // takes the source value; current -1 with no source value leaves -1 in place.
           Long middleTime = null;
           Long source_middleTime = null;
           Map<Integer, Object> curCursorMap = result.getCursorMap();
           if (curCursorMap.containsKey(1)) {
               middleTime = (long) curCursorMap.get(1);
           }
           Map<Integer, Object> sourceCursorMap = source.getCursorMap();
           if (sourceCursorMap.containsKey(1)) {
               source_middleTime = (long) sourceCursorMap.get(1);
           }

           Long retMiddleTime = null;
           if (middleTime == null) { //null
               retMiddleTime = source_middleTime;
           }  else if (middleTime != -1L) {  // present no end
               retMiddleTime = middleTime;
           } else {  // present end
               if (source_middleTime !=  null) { //should compare
                   retMiddleTime = Math.max(middleTime, source_middleTime);
               }
           }

           if (retMiddleTime != null) {
               result.getCursorMap().put(1, retMiddleTime);
           }
        }

        // The returned info is always a new, empty DataInfo; neither the incoming dataInfo nor
        // resultInfo is carried over.
        return new Pair<>(result,
                new DataInfo());
    }

    private void mergeList(List<ContentNode> list, ContentNode co) {
        if (!mUniqueCodeSet.contains(co.getNodeCode())) {
            list.add(co);
            mUniqueCodeSet.add(co.getNodeCode());
        } else if (mReplaceFlag) {
            //replace
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getNodeCode().equals(co.getNodeCode())) {
                    list.set(i, co);
                }
            }
        }

    }

}
