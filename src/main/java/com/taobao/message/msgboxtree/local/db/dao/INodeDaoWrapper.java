/*
 * Storage operations on node records: single and batch insert, batch replace and filtered paged
 * query; NodeDaoWrapperImpl implements them over a database session.
 */
package com.taobao.message.msgboxtree.local.db.dao;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.orm_common.model.NodeModel;

import java.util.List;

public interface INodeDaoWrapper {

    boolean add(NodeModel nodeModel, CallContext context);

    List<NodeModel> query(NodeModel nodeModel, int pageSize, List<String> nodeIdList, CallContext context);

    boolean addBatch(List<NodeModel> nodeModels, CallContext context);

    boolean replaceBatch(List<NodeModel> nodeModels, CallContext context);

}
