/*
 * Stores and reads node rows through the greenDAO node DAO of the session DatabaseManager keeps
 * for the construction identifier, following the folder wrapper but with no update operation.
 * Every method returns false or null when no session exists and turns DAO exceptions into a logged
 * failure result. The query method turns a template model into AND-combined equality filters, one
 * for each field that is set.
 */
package com.taobao.message.msgboxtree.local.db.dao.impl;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.local.db.dao.INodeDaoWrapper;
import com.taobao.message.orm_common.model.NodeModel;
import com.taobao.message.orm_common.model.NodeModelDao;
import com.taobao.message.ripple.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NodeDaoWrapperImpl implements INodeDaoWrapper {

    /**
     * Passed to DatabaseManager.getInstance on every call to pick the database session.
     */
    private String mIdentifier;
    private String TAG = "NodeDaoWrapper";

    public NodeDaoWrapperImpl(String identifier) {
        mIdentifier = identifier;
    }


    @Override
    public boolean add(NodeModel nodeModel, CallContext context) {
        // Only a missing node id is validated; the buffer's message is logged and the insert is
        // skipped.
        StringBuffer sb = new StringBuffer();
        if (nodeModel == null) {
            MessageLog.e(TAG, "add error: nodeModel is null");
            return false;
        }
        if (TextUtils.isEmpty(nodeModel.getNodeId())) {
            sb.append("nodeId is null;");
        }

        if (sb.length() > 0) {
            MessageLog.e(TAG, "add error:", sb.toString());
            return false;

        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            // A returned row id of -1 counts as failure; any other value, logged at debug level,
            // counts as success.
            long result = DatabaseManager.getInstance(mIdentifier).getSession().getNodeModelDao().insert(nodeModel);
            if (result == -1) {
                MessageLog.e(TAG, " add fail：", result + "", ":", nodeModel.toString());
                return false;
            } else {
                MessageLog.d(TAG, " add result：", result, ":", nodeModel.toString());

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "add exception", e.getMessage(), ":", nodeModel.toString());
            return false;
        }
    }

    @Override
    public boolean addBatch(List<NodeModel> nodeModels, CallContext context) {
        MessageLog.d(TAG, " addBatch begin：");
        if (nodeModels == null) {
            return false;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getNodeModelDao().insertInTx(nodeModels);
            MessageLog.d(TAG, " addBatch over：");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "addbatch exception", e.getMessage());
            return false;
        }
    }

    @Override
    public boolean replaceBatch(List<NodeModel> nodeModels, CallContext context) {
        MessageLog.d(TAG, " replaceBatch begin：");
        if (nodeModels == null) {
            return false;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getNodeModelDao().insertOrReplaceInTx(nodeModels);
            MessageLog.d(TAG, " replaceBatch over：");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "replaceBatch exception", e.getMessage());
            return false;
        }
    }

    @Override
    public List<NodeModel> query(NodeModel nodeModel, int pageSize, List<String> nodeIds, CallContext context) {
        List<NodeModel> list = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        if (nodeModel == null) {
            MessageLog.e(TAG, "query error: nodeModel is null");
            return null;
        }

        if (sb.length() > 0) {
            MessageLog.e(TAG, "query error:", sb.toString());
            return null;
        }


        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }

        QueryBuilder<NodeModel> builder = DatabaseManager.getInstance(mIdentifier).getSession().getNodeModelDao().queryBuilder();
        // A non-empty node id takes priority: the id list is ignored whenever the template has its
        // own id.
        if (!TextUtils.isEmpty(nodeModel.getNodeId())) {
            builder.where(NodeModelDao.Properties.NodeId.eq(nodeModel.getNodeId()));
        } else if (nodeIds != null && nodeIds.size() > 0) {
            builder.where(NodeModelDao.Properties.NodeId.in(nodeIds));
        }
        // Text fields filter only when non-empty and numeric fields only when zero or more, so a
        // template with empty strings and -1 numbers adds no filter; type 2 with status -1 filters
        // by type alone.
        if (!TextUtils.isEmpty(nodeModel.getParentId())) {
            builder.where(NodeModelDao.Properties.ParentId.eq(nodeModel.getParentId()));
        }
        if (!TextUtils.isEmpty(nodeModel.getVersion())) {
            builder.where(NodeModelDao.Properties.Version.eq(nodeModel.getVersion()));
        }
        if (!TextUtils.isEmpty(nodeModel.getDataId())) {
            builder.where(NodeModelDao.Properties.DataId.eq(nodeModel.getDataId()));
        }
        if (nodeModel.getType() >= 0) {
            builder.where(NodeModelDao.Properties.Type.eq(nodeModel.getType()));
        }
        if (nodeModel.getSortType() >= 0) {
            builder.where(NodeModelDao.Properties.SortType.eq(nodeModel.getSortType()));
        }
        if (nodeModel.getChildSortType() >= 0) {
            builder.where(NodeModelDao.Properties.ChildSortType.eq(nodeModel.getChildSortType()));
        }
        if (nodeModel.getSyncMode() >= 0) {
            builder.where(NodeModelDao.Properties.SyncMode.eq(nodeModel.getSyncMode()));
        }
        if (nodeModel.getStatus() >= 0) {
            builder.where(NodeModelDao.Properties.Status.eq(nodeModel.getStatus()));
        }
        // Zero selects the default page of 100 rows; a negative page size sets no limit, so -1
        // returns every match.
        if (pageSize == 0) {
            pageSize = 100;
        }
        if (pageSize > 0) {
            builder.limit(pageSize);
        }
        // Exceptions are printed and logged with the template, and the empty list created at the
        // start is returned.
        try {
            list = builder.list();
            MessageLog.d(TAG, "query success: ", ":", nodeModel.toString());

        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ", e.getMessage(), ":", nodeModel.toString());
        }
        return list;
    }
}
