/*
 * Holds column names for stored tree nodes as string constants. These cover identity, parent link,
 * sorting, sync state and timestamps.
 */
package com.taobao.message.orm_common.constant.tree;

/** Node Model Key for Node type model */
public class NodeModelKey {
    public static final String ID = "id";

    public static final String NODE_ID = "nodeId";

    public static final String DATA = "data";

    public static final String SORT_TYPE = "sortType";

    /**
     * SORT_TYPE and CHILD_SORT_TYPE name separate columns.
     */
    public static final String CHILD_SORT_TYPE="childSortType";

    public static final String TYPE = "type";

    public static final String VERSION = "version";

    public static final String STATUS = "status";

    public static final String SYNC_MODE = "syncMode";

    public static final String NEED_INIT = "needInit";

    public static final String CREATE_TIME = "createTime";

    public static final String MODIFY_TIME = "modifyTime";

    public static final String SERVER_TIME = "serverTime";

    /**
     * DATA_ID and PARENT_ID are stored apart from ID and NODE_ID, so each of the four has its own
     * column.
     */
    public static final String DATA_ID = "dataId";

    public static final String PARENT_ID = "parentId";

    public static final String IS_VIRTUAL = "isVirtual";

    public static final String NO_MEANS = "noMeans";
}
