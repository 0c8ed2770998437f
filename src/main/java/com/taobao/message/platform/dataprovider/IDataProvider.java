package com.taobao.message.platform.dataprovider;

import com.taobao.message.msgboxtree.tree.ContentNode;

import java.util.List;

/**
 * A provider of the nodes shown on a screen: their current list, and a way to refresh some of them.
 */
public interface IDataProvider {
    List<ContentNode> getDataList();

    void notifyDataSetChanged(List<ContentNode> contents);
}
