/*
 * Declares range removal so lists can drop a run of items through this type.
 */
package com.taobao.message.platform.dataprovider;

public interface ObservableTransmitList {
    void removeRange(int fromIndex, int toIndex);
}
