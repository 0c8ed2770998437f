package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.tree.ContentNode;

import java.util.List;

/**
 * Hook of a data provider: sees (and may change) each list before it goes on screen, and is told
 * when the provider starts and ends.
 */
public interface IDataProviderHook {
    List<ContentNode> hookBeforePostToScreen(List<ContentNode> nodes, CallContext callContext);

    void onStart();

    void onDestory();
}
