package com.taobao.message.msgboxtree.tree;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;

import java.util.List;

/**
 * A Tree that can also refresh itself and its content, and page through content. Results come back
 * through GetResultListener rather than return values, and each call takes a CallContext. For
 * listContent, the combination of lastContent, fetchType and listNum selects one of the cases in
 * its contract. listNum is the number of nodes wanted.
 */
public interface MessageBoxTree extends Tree {
    /**
     * refresh tree involve remote/local merge logic
     *
     * @param callContext
     */
    void refreshTree(CallContext callContext);

    /**
     * set tree event listener
     *
     * @param eventListener
     */
    void setEventListener(EventListener eventListener);

    /**
     * involve external content refresh can setContentListener
     *
     * @param type        0: config is local merge, true: mean local merge ,false : mean local cover external
     * @param code
     * @param callContext
     */
    void refreshContent(int type, Code code, CallContext callContext);

    /**
     * get current content Info
     *
     * @param folderCode
     * @param resultListener
     * @param callContext
     */
    void getCurrentContent(Code folderCode, GetResultListener<ContentNode, Object> resultListener, CallContext callContext);

    /**
     * FetchType.FETCH_PRE: list messageBox content list
     * FetchType.FETCH_NEWEST: There are three types of invocation logic under the same invocation:
     * 1 No lastContent. Normally increase folder/session showing/hiding
     * 2 There is lastContent, but does not satisfy listNum.
     * 3 There is lastContent, and it can satisfy listNum
     * There are two invocation logic under FETCH_AFTER:
     * There is lastContent, and it can satisfy listNum.
     *
     * @param lastContent
     * @param fetchType
     * @param listNum
     * @param resultListener
     * @param callContext
     */
    void listContent(Code lastContent, long timestamp, FetchType fetchType, int listNum, GetResultListener<List<ContentNode>, Object> resultListener, CallContext callContext);
}
