package com.taobao.message.sync.sdk.model;

import com.taobao.message.sync.sdk.model.body.DataSyncMsgBody;

/**
 * A data-type sync model: its body says which data type and sync id the biz data belongs to.
 */
public class DataSyncModel extends BaseSyncModel<DataSyncMsgBody> {
}
