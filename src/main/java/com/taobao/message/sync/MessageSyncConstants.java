/*
 * Shared int codes for sync: data-type status values, init status values, the -1 marker for an
 * unset sync id, and protocol field values.
 */
package com.taobao.message.sync;

public class MessageSyncConstants {

    public static final int SYNC_DATA_TYPE_STATUS_NO_MORE_MESSAGE = -1;

    public static final int SYNC_DATA_TYPE_STATUS_HAS_MORE_MESSAGE = 1;

    public static final int SYNC_DATA_TYPE_STATUS_NEED_REINIT = 2;

    public static final int INIT_STATUS_SUCCESS = 1;

    public static final int INIT_STATUS_FAILED = 2;

    /**
     * SyncDataSourceModel starts its memory, local and error sync ids at this -1, and
     * SyncDataSource.getInvalidSyncId looks for it.
     */
    public static final int INIT_INVALID_SYNCID = -1;




    //ACCS  下发type 对应的value
    public static final int SYNC_PROTOCOL_VERSION = 0x01;
    public static final int SYNC_PROTOCOL_SYNCMSGTYPE_COMMAND = 0x01;
    public static final int SYNC_PROTOCOL_SYNCMSGTYPE_DATA = 0x02;
    public static final int SYNC_PROTOCOL_SERIALIZE_TYPE_JSON = 0x01;
}
