/*
 * Storage operations on folder records: single and batch insert, batch replace, update of existing
 * rows from a list, and filtered paged query; FolderDaoWrapperImpl implements them over a database
 * session.
 */
package com.taobao.message.msgboxtree.local.db.dao;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.orm_common.model.FolderModel;

import java.util.List;

public interface IFolderDaoWrapper {

    boolean add(FolderModel folderModel, CallContext context);

    boolean update(List<FolderModel> folderModel, CallContext context);

    List<FolderModel> query(FolderModel folderModel, int pageSize, List<String> folderIdList, CallContext context);

    boolean addBatch(List<FolderModel> folderModels, CallContext context);

    boolean replaceBatch(List<FolderModel> folderModels, CallContext context);

}
