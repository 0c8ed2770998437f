/*
 * Carries the parameters of a list request: cursor, fetch direction, page size and number, paging
 * mode, node type, filters and optional extData. The defaults describe a first single-mode page of
 * 15 message nodes, fetched as FetchTypeNew with cursor -1. Handlers read the values through the
 * getters, and clone gives an independent copy.
 */
package com.taobao.message.msgboxtree.task.action.data;

import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.msgboxtree.tree.NodeConstant;

public class ListData implements Cloneable{
    /**
     * Compared against pagingMode by SingleTimePagingHandler.check, which accepts only single
     * mode.
     */
    public static final int PAGING_MODE_SINGLE = 0;
    public static final int PAGING_MODE_ALL = 1;
    /**
     * -1 is the default cursor; PullRemoteListHandler picks a different remote save mode for it
     * than for any other cursor value.
     */
    private long cursor = -1;
    private FetchType fetchType = FetchType.FetchTypeNew;
    private boolean loadLocal;
    private boolean forceRemote;
    private long requestTime;
    private int pageSize = 15;
    private int pageNum = 1;
    private int pagingMode = PAGING_MODE_SINGLE;
    private int pagingNodeType = NodeConstant.TYPE_MESSAGE;
    private boolean onlyUnread = false;
    private boolean allPage = false;
    private boolean onlyStared = false;
    /**
     * Non-empty extData makes SingleTimePagingHandler return the list unfiltered for sellers.
     * BaseRemoteListHandler passes it on as inboxContent, where it selects the location-based
     * repository query.
     */
    private String extData = null;
    public ListData(){

    }
    /**
     * Sets only the cursor, fetch type and page size; every other field keeps its default.
     */
    public ListData(long cursor, FetchType fetchType, int pageSize){
        this.cursor = cursor;
        this.fetchType = fetchType;
        this.pageSize = pageSize;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public FetchType getFetchType() {
        return fetchType;
    }

    public void setFetchType(FetchType fetchType) {
        this.fetchType = fetchType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPagingNodeType() {
        return pagingNodeType;
    }

    public void setPagingNodeType(int pagingNodeType) {
        this.pagingNodeType = pagingNodeType;
    }

    public int getPagingMode() {
        return pagingMode;
    }

    public void setPagingMode(int pagingMode) {
        this.pagingMode = pagingMode;
    }

    public boolean isOnlyUnread() {
        return onlyUnread;
    }

    public void setOnlyUnread(boolean onlyUnread) {
        this.onlyUnread = onlyUnread;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isAllPage() {
        return allPage;
    }

    public void setAllPage(boolean allPage) {
        this.allPage = allPage;
    }

    public boolean isOnlyStared() {
        return onlyStared;
    }

    public void setOnlyStared(boolean onlyStared) {
        this.onlyStared = onlyStared;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setLoadlocal(boolean loadLocal) {
        this.loadLocal = loadLocal;
    }

    public void setForceRemote(boolean forceRemote) {
        this.forceRemote = forceRemote;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * Every field is a primitive, an enum constant or a String, so the shallow copy made by
     * Object.clone shares nothing mutable with the source. On the exception path null is returned.
     */
    @Override
    public ListData clone() {
        ListData object = null;
        try {
            object = (ListData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }
}
