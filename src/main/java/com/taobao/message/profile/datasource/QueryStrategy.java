/*
 * Names three query sources: local only, remote only, or NORMAL.
 */
package com.taobao.message.profile.datasource;

public enum QueryStrategy {
    LOCAL_ONLY,
    REMOTE_ONLY,
    NORMAL;
}
