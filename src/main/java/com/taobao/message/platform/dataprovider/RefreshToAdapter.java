/*
 * Single refresh hook the UI-thread binder calls after applying a batch of changes.
 */
package com.taobao.message.platform.dataprovider;

public interface RefreshToAdapter {
    void notifyDataSetChanged();
}
