package com.taobao.message.msgboxtree.tree;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.tree.sort.SortData;

import java.util.Map;

/**
 * tree node interface
 *
 */
public interface Node extends Cloneable {
    /***************************basic info********************************/
    /**
     * get internal node or external node data version
     * internal node version is the maximum DB seq
     * external node version is the maximum external source version
     *
     * @return
     */
    String getVersion();

    /**
     * set internal node or external node data version
     *
     * @param version
     */
    void setVersion(String version);

    /**
     * get current node code
     *
     * @return
     */
    Code getNodeCode();

    /**
     * set current node code
     *
     * @param currentCode
     */
    void setNodeCode(Code currentCode);

    /**
     * get parent node code
     *
     * @return
     */
    Code getParentCode();

    /**
     * set parent code
     *
     * @param parent
     */
    void setParentCode(Code parent);

    /**
     * get virtual node , virtual node maybe not fact node && can not have subnode
     *
     * @return
     */
    boolean isVirtual();

    /**
     * set virtual node
     *
     * @param virtual
     */
    void setVirtual(boolean virtual);

    /**
     * get node sync mode , default is pull mode
     * you can set push/push&&pull/pull mode
     *
     * @return
     */
    int getSyncMode();

    /**
     * set node sync mode
     *
     * @param syncMode
     */
    void setSyncMode(int syncMode);

    /**
     * get childnode sort type, default : linear sort
     *
     * @return
     */
    int getChildSortType();

    /**
     * set childnode sort type
     *
     * @param childSortType
     */
    void setChildSortType(int childSortType);

    /**
     * get childnode sort config
     *
     * @return
     */
    Object getChildSortData();

    /**
     * set childnode sort config
     *
     * @param childSortData
     */
    void setChildSortData(Object childSortData);

    /**
     * get self node sort type
     *
     * @return
     */
    int getSortType();

    /**
     * set self node sort type
     *
     * @param sortType
     */
    void setSortType(int sortType);

    /**
     * get self sort config
     *
     * @return
     */
    SortData getSortData();

    /**
     * set self sort config
     *
     * @param sortData
     */
    void setSortData(SortData sortData);

    /**
     * get computed data
     *
     * @return
     */
    Map<String, Computed> getComputedMap();

    /**
     * set computed data
     *
     * @param computedMap
     */
    void setComputedMap(Map<String, Computed> computedMap);

    /**
     * get content node status: NORMAL/REMOVE/...
     * REMOVE: when user received the remote server content invisibility (delete or update security data)
     * the node will be set REMOVE status, the message phisic remove or front will can not see it, but it's still exist in the tree
     *
     * @return
     */
    int getStatus();

    /**
     * set content node status
     *
     * @param status
     */
    void setStatus(int status);

    /**
     * There is no setter in this interface; NodeImpl exposes setNeedInit for it.
     */
    boolean isNeedInit();

    /**
     * NodeImpl stores and returns the tag unchanged, and no format is enforced here.
     */
    String getMergeTag();

    void setMergeTag(String mergeOperation);

    /**
     * content node type, can see the NodeConstant
     *
     * @return
     */
    int getType();

    /**
     * set content node type
     *
     * @param type
     */
    void setType(int type);

    /**
     * get content node dataId, maybe different to the nodeCode
     *
     * @return
     */
    Code getDataCode();

    /**
     * set content node data
     *
     * @param dataCode
     */
    void setDataCode(Code dataCode);

    /**
     * tree lib can use node, business must not use ext
     *
     * @return
     */
    Map<String, Object> getExt();

    /**
     * Reserved for the tree library, like getExt. NodeImpl ignores a null argument and keeps its
     * current map, so ext is never null there.
     */
    void setExt(Map<String, Object> ext);

    /**
     * get child node default data
     *
     * @return
     */
    ChildDefaultValue getChildDefault();

    /**
     * set child node default data
     *
     * @param childDefault
     */
    void setChildDefault(ChildDefaultValue childDefault);

    /**
     * copy of this node
     *
     * @return
     */
    Node clone();

    /******************************for logic function extend ************************************/
    boolean isSessionNode();

    /**
     * In NodeImpl these checks compare getType() with the NodeConstant TYPE_* values. External
     * types (TYPE_EXTERNAL, 10000 and up) therefore answer false to all four.
     */
    boolean isMessageNode();

    boolean isFolderNode();

    boolean isMirrorNode();

    /**
     * Visible and valid differ. In NodeImpl a STATUS_INVALID node is still visible but not valid,
     * and only STATUS_REMOVED hides a node.
     */
    boolean isVisible();

    /**
     * In NodeImpl this is true only for STATUS_NORMAL.
     */
    boolean isValid();
}
