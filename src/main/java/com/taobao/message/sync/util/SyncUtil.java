/*
 * Picks the rebase status of the im sync type from a sync result, defaulting to 10.
 */
package com.taobao.message.sync.util;

import com.taobao.message.sync.network.syncdata.NetworkSyncDataModel;

import java.util.Map;

public class SyncUtil {

    private static final String SYNC_TYPE_IM = "im";

    public static int getSyncRebaseStatus(NetworkSyncDataModel syncResult) {
        if (syncResult == null) {
            return 10;
        }


        // 确认sync是否rebase
        Map<String,Integer> rebaseStatusMap = syncResult.getSyncRebaseStatusMap();
        if (rebaseStatusMap != null && !rebaseStatusMap.isEmpty()) {

            Integer imRebaseStatus = rebaseStatusMap.get(SYNC_TYPE_IM);
            // A null, zero or negative im entry falls through to the default, so {im: 0} yields 10
            // and {im: 3} yields 3.
            if (imRebaseStatus != null && imRebaseStatus.intValue() > 0) {
                return imRebaseStatus.intValue();
            }
        }

        return 10;
    }
}
