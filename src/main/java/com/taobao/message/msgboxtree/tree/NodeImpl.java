/*
 * Default mutable node for the tree, holding codes, type, status, sort and sync settings and an
 * optional entity object. The type field selects the entity class that getSortKey, getPropertyMap
 * and getLocalPropertyMap cast to; any other type gives -1 or null. The status field drives
 * isVisible and isValid. clone is a shallow copy, so copies share maps, codes and the entity with
 * the original.
 */
package com.taobao.message.msgboxtree.tree;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.tree.sort.SortData;
import com.taobao.message.msgboxtree.tree.sort.linear.LinearChildSortData;
import com.taobao.message.msgboxtree.util.ContentNodeValueUtil;
import com.taobao.message.msgboxtree.util.PropertyKey;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * a Node [a object or a icon] in the tree
 *
 */
@Keep
public class NodeImpl<DATA> implements ContentNode<DATA> {


    /**
     * Log tag used when clone fails.
     */
    public static final String TAG = "NodeImpl";

    /**
     * internal node version or external node version , different internal node or external node has different version
     * internal node: version equals the maximum seq
     * external node: version equals the maximum external source version
     */
    private String version;

    /**
     * current node code
     */
    private Code nodeCode;

    /**
     * parent code
     */
    private Code parentCode;

    /**
     * Is a virtual node
     */
    private boolean isVirtual;

    /**
     * child orderly config
     */
    private int childSortType = NodeConstant.SORT_TYPE_LINEAR;
    /**
     * Each instance gets its own linear config to match the childSortType default.
     * setChildSortType never replaces it, so changing the type keeps this object until
     * setChildSortData is called.
     */
    private Object childSortData = new LinearChildSortData();

    /**
     * node sort type
     */
    private int sortType = NodeConstant.SORT_TYPE_LINEAR;
    /**
     * Starts non-null, so getSortKey can read getSortData().getSortParam() unless
     * setSortData(null) has been called.
     */
    private SortData sortData = new SortData();
    /**
     * Never null: it starts as an empty map and setComputedMap ignores null.
     */
    private Map<String, Computed> computedMap = new HashMap<>(2);

    /**
     * Defaults to 0, which is STATUS_NORMAL, so a new node is both visible and valid.
     */
    private int status;

    /**
     * config node
     */
    private int configNode;


    /**
     * Defaults to 0, which is SYNC_MODE_PULL.
     */
    private int syncMode;

    /**
     * Only setNeedInit writes this, and that setter is not on the Node interface.
     */
    private boolean isNeedInit;

    private String mergeTag;

    /**
     * Defaults to 0, which is TYPE_FOLDER, so a node from the no-arg constructor counts as a
     * folder node.
     */
    private int type;

    /**
     * Exposed as getDataCode/setDataCode and may differ from nodeCode.
     */
    private Code dataId;

    private DATA entityData;

    /**
     * Never null: it starts empty and setExt ignores null.
     */
    private Map<String, Object> ext = new HashMap<>();

    private ChildDefaultValue childDefault;

    /**
     * Leaves every field at its default: folder type, normal status, pull sync and linear sorting.
     */
    public NodeImpl() {

    }

    /**
     * computedMap, ext, sortData and childSortData keep their defaults here.
     */
    public NodeImpl(Code nodeCode, Code parentCode, boolean isVirtual, int type, Code dataId, DATA data) {
        this.nodeCode = nodeCode;
        this.parentCode = parentCode;
        this.isVirtual = isVirtual;
        this.type = type;
        this.dataId = dataId;
        this.entityData = data;
    }

    /**
     * computedMap goes through setComputedMap, so passing null keeps the default empty map instead
     * of storing null.
     */
    public <T> NodeImpl(Code nodeCode, Code parentCode, boolean isVirtual, Map<String,Computed> computedMap, int type, Code dataId, DATA data) {
        this.nodeCode = nodeCode;
        this.parentCode = parentCode;
        this.isVirtual = isVirtual;
        this.setComputedMap(computedMap);
        this.type = type;
        this.dataId = dataId;
        this.entityData = data;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public Code getNodeCode() {
        return nodeCode;
    }

    @Override
    public void setNodeCode(Code nodeId) {
        this.nodeCode = nodeId;
    }

    @Override
    public Code getParentCode() {
        return parentCode;
    }

    @Override
    public void setParentCode(Code parentNodeId) {
        this.parentCode = parentNodeId;
    }

    @Override
    public boolean isVirtual() {
        return isVirtual;
    }

    @Override
    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }

    @Override
    public int getSyncMode() {
        return syncMode;
    }

    @Override
    public void setSyncMode(int syncMode) {
        this.syncMode = syncMode;
    }

    @Override
    public int getChildSortType() {
        return childSortType;
    }

    @Override
    public void setChildSortType(int childSortType) {
        this.childSortType = childSortType;
    }

    @Override
    public Object getChildSortData() {
        return childSortData;
    }

    @Override
    public void setChildSortData(Object childSortData) {
        this.childSortData = childSortData;
    }

    public int getSortType(){
        return sortType;
    }

    @Override
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public SortData getSortData(){
        return sortData;
    }

    @Override
    public void setSortData(SortData sortData) {
        this.sortData = sortData;
    }

    public Map<String, Computed> getComputedMap() {
        return computedMap;
    }

    /**
     * Null is ignored. A non-null map is stored by reference, so later changes made by the caller
     * show up in this node.
     */
    public void setComputedMap(Map<String, Computed> computedMap) {
        if(computedMap == null){
            return;
        }
        this.computedMap = computedMap;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isNeedInit() {
        return isNeedInit;
    }

    /**
     * Not declared on Node, so callers need a NodeImpl reference.
     */
    public void setNeedInit(boolean needInit) {
        isNeedInit = needInit;
    }

    @Override
    public String getMergeTag() {
        return mergeTag;
    }

    @Override
    public void setMergeTag(String mergeOperation) {
        this.mergeTag = mergeOperation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Code getDataCode() {
        return dataId;
    }

    public void setDataCode(Code dataId) {
        this.dataId = dataId;
    }

    @Override
    public Map<String, Object> getExt() {
        return ext;
    }

    /**
     * Null is ignored so getExt never returns null. A non-null map is kept by reference.
     */
    @Override
    public void setExt(Map<String, Object> ext) {
        if(ext == null){
            return;
        }
        this.ext = ext;
    }

    @Override
    public ChildDefaultValue getChildDefault() {
        return childDefault;
    }

    @Override
    public void setChildDefault(ChildDefaultValue childDefault) {
        this.childDefault = childDefault;
    }

    @Override
    public DATA getEntityData() {
        return entityData;
    }

    @Override
    public void setEntityData(DATA data) {
        this.entityData = data;
    }

    /**
     * Message nodes use the Message send time. Session and folder nodes ask ContentNodeValueUtil
     * for the long under the property key named by sortData's sortParam, but only when the entity
     * has the right class and a non-null data map. Any other case, such as a mirror node (type 3)
     * or a session whose session data is null, returns -1.
     */
    @Override
    public long getSortKey() {
        long sortKey = -1;
        if(isMessageNode()){
            if(getEntityData() instanceof Message) {
                sortKey = ((Message)getEntityData()).getSendTime();
            }
        }else if(isSessionNode()){
            if(getEntityData() instanceof Session && ((Session)getEntityData()).getSessionData() != null){
                sortKey = ContentNodeValueUtil.getLong(this, new PropertyKey(getSortData().getSortParam()));
            }
        }else if(isFolderNode()){
            if(getEntityData() instanceof Folder && ((Folder)getEntityData()).getViewData() != null){
                sortKey = ContentNodeValueUtil.getLong(this, new PropertyKey(getSortData().getSortParam()));
            }
        }
        return sortKey;
    }

    /**
     * Only session and folder nodes can return a map. Message nodes always get null, even when
     * they hold an entity.
     */
    @Nullable
    @Override
    public Map<String, String> getPropertyMap() {
        if(isMessageNode()){
            return null;
        }else if(isSessionNode()){
            // Wraps the entity's own map, so writes go through to the Session.
            // Collections.synchronizedMap throws on null, so a null getSessionData() yields null
            // instead. Each call creates a new wrapper that locks only on itself.
            if(getEntityData() instanceof Session && ((Session)getEntityData()).getSessionData() != null) {
                //sync mode
                return Collections.synchronizedMap(((Session)getEntityData()).getSessionData());
            }
        }else if(isFolderNode()){
            // Same as the session branch, but over the Folder's view data: a synchronized wrapper
            // around the entity's own map, created anew on each call.
            if(getEntityData() instanceof Folder && ((Folder)getEntityData()).getViewData() != null) {
                //sync mode
                return Collections.synchronizedMap(((Folder)getEntityData()).getViewData());
            }
        }
        return null;
    }

    /**
     * Unlike getPropertyMap, this creates a missing local map on the entity. For a Session or
     * Folder entity the result is never null, and calling it can change the entity. It returns
     * null for message nodes, for other types, and when the entity is null or of another class,
     * since instanceof is false for null.
     */
    @Override
    public Map<String, String> getLocalPropertyMap() {
        if(isMessageNode()){
            return null;
        }else if(isSessionNode()){
            if(getEntityData() instanceof Session) {
                //sync mode
                Session session = (Session) getEntityData();
                // The map is stored on the entity, so later calls and other holders of the same
                // Session see it.
                if(session.getLocalData() == null){
                    session.setLocalData(new HashMap<String, String>(4));
                }
                return Collections.synchronizedMap(session.getLocalData());
            }
        }else if(isFolderNode()){
            if(getEntityData() instanceof Folder) {
                //sync mode
                Folder folder = (Folder)getEntityData();
                if(folder.getLocalData() == null){
                    folder.setLocalData(new HashMap<String, String>(4));
                }
                return Collections.synchronizedMap(folder.getLocalData());
            }
        }
        return null;
    }

    @Override
    public boolean isSessionNode() {
        return type == NodeConstant.TYPE_SESSION;
    }

    @Override
    public boolean isMessageNode() {
        return type == NodeConstant.TYPE_MESSAGE;
    }

    @Override
    public boolean isFolderNode() {
        return type == NodeConstant.TYPE_FOLDER;
    }

    @Override
    public boolean isMirrorNode() {
        return type == NodeConstant.TYPE_MIRROR;
    }

    /**
     * Only STATUS_REMOVED hides a node. For example, status 1 (STATUS_INVALID) gives isVisible
     * true and isValid false, and status 2 gives false for both.
     */
    @Override
    public boolean isVisible() {
        return status != NodeConstant.STATUS_REMOVED;
    }

    @Override
    public boolean isValid() {
        return status == NodeConstant.STATUS_NORMAL;
    }


    /**
     * Object.clone copies fields one by one. The copy shares computedMap, ext, sortData,
     * childSortData, childDefault, the codes and entityData with this node, so a change to one of
     * those shared objects is seen through both nodes.
     */
    @Override
    public Node clone() {
        try {
            return (NodeImpl)super.clone();
        } catch (CloneNotSupportedException e) {
            MessageLog.e(TAG, "clone error");
        }
        return null;
    }

    /**
     * Leaves out syncMode, computedMap, ext, mergeTag, childDefault, configNode and isNeedInit.
     */
    @Override
    public String toString() {
        return "Node{" +
                "version='" + version + '\'' +
                ", nodeId='" + nodeCode + '\'' +
                ", parentId='" + parentCode + '\'' +
                ", isVirtual=" + isVirtual +
                ", childSortType=" + childSortType +
                ", childSortData=" + childSortData +
                ", sortType=" + sortType +
                ", sortData=" + sortData +
                ", status=" + status +
                ", type=" + type +
                ", dataId='" + dataId + '\'' +
                ", entityData=" + entityData +
                '}';
    }


    /**
     * Not declared on Node or ContentNode, so it is reachable only through a NodeImpl reference.
     */
    public int getConfigNode() {
        return configNode;
    }

    public void setConfigNode(int configNode) {
        this.configNode = configNode;
    }
}
