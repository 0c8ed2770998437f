/*
 * Stores and reads folder rows through the greenDAO folder DAO of the session DatabaseManager
 * keeps for the identifier given at construction. Every method returns false or null when no
 * session exists, and turns DAO exceptions into a logged failure result instead of throwing.
 * Inserts and batch writes hand models straight to the DAO, while update loads the stored rows by
 * folder id and copies fields onto them before writing them back.
 */
package com.taobao.message.msgboxtree.local.db.dao.impl;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.local.db.dao.IFolderDaoWrapper;
import com.taobao.message.orm_common.model.FolderModel;
import com.taobao.message.orm_common.model.FolderModelDao;
import com.taobao.message.ripple.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FolderDaoWrapperImpl implements IFolderDaoWrapper {


    /**
     * Picks which DatabaseManager instance, and so which database session, every call uses.
     */
    private String mIdentifier;
    private String TAG = "FolderDaoWrapper";

    public FolderDaoWrapperImpl(String identifier) {
        mIdentifier = identifier;
    }


    @Override
    public boolean add(FolderModel folderModel, CallContext context) {
        // The buffer gathers validation messages; only a missing folder id is checked, and any
        // message fails the call before the database is touched.
        StringBuffer sb = new StringBuffer();
        if (folderModel == null) {
            MessageLog.e(TAG, "add error: folderModel is null");
            return false;
        }
        if (TextUtils.isEmpty(folderModel.getFolderId())) {
            sb.append("folderId is null;");
        }

        if (sb.length() > 0) {
            MessageLog.e(TAG, "add error:", sb.toString());
            return false;

        }
        // A null session makes the call return false without logging anything.
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            // The session is fetched again rather than kept from the check; a result of -1 counts
            // as a failed insert, any other value as success.
            long result = DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().insert(folderModel);
            if (result == -1) {
                MessageLog.e(TAG, " add fail：", result + "", ":", folderModel.toString());
                return false;
            } else {
                MessageLog.d(TAG, " add result：", result, ":", folderModel.toString());

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "add exception", e.getMessage(), ":", folderModel.toString());
            return false;
        }
    }

    @Override
    public boolean addBatch(List<FolderModel> folderModels, CallContext context) {
        MessageLog.d(TAG, " addBatch begin：");
        if (folderModels == null) {
            return false;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().insertInTx(folderModels);
            MessageLog.d(TAG, " addBatch over：");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "addbatch exception", e.getMessage());
            return false;
        }
    }

    @Override
    public boolean replaceBatch(List<FolderModel> folderModels, CallContext context) {
        MessageLog.d(TAG, " replaceBatch begin：");
        if (folderModels == null) {
            return false;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().insertOrReplaceInTx(folderModels);
            MessageLog.d(TAG, " replaceBatch over：");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "replaceBatch exception", e.getMessage());
            return false;
        }
    }

    @Override
    public boolean update(List<FolderModel> folderModels, CallContext context) {
        StringBuffer sb = new StringBuffer();
        if (folderModels == null) {
            MessageLog.e(TAG, "update error: folderModel is null");
            return false;
        }

        if (sb.length() > 0) {
            MessageLog.e(TAG, "update error:", sb.toString());
            return false;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }
        List<String> folderIds = new ArrayList<>();
        for (FolderModel folderModel : folderModels) {
            // Null models and models without a folder id are skipped here, so they can never match
            // a stored row.
            if (folderModel != null && !TextUtils.isEmpty(folderModel.getFolderId())) {
                folderIds.add(folderModel.getFolderId());
            }
        }

        try {
            QueryBuilder<FolderModel> builder = DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().queryBuilder();
            // With no usable ids there is nothing to match and the call returns false; a list
            // holding only a model with an empty id ends here.
            if (folderIds.isEmpty()) {
                MessageLog.e(TAG, "update error: sessionIdList is empty!");
                return false;
            }
            builder.where(FolderModelDao.Properties.FolderId.in(folderIds));
            List<FolderModel> folderist = builder.list();


            // If none of the ids exist in the table nothing is written and the method falls
            // through to return false, the same result as an exception.
            if (folderist.size() > 0) {
                for (FolderModel toUpdateFolderModel : folderist) {
                    // Every stored row is compared with every input model; if two inputs share an
                    // id, the later one's values win because they are applied last.
                    for (FolderModel folderModel : folderModels) {
                        if (folderModel != null && !TextUtils.isEmpty(toUpdateFolderModel.getFolderId())
                                && TextUtils.equals(toUpdateFolderModel.getFolderId(), folderModel.getFolderId())) {
                            toUpdateFolderModel.setLocalData(folderModel.getLocalData());
                            toUpdateFolderModel.restoreSenseableData(folderModel.getStoreSenseableMap());
                        }
                    }
                }
                DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().updateInTx(folderist);
                MessageLog.d(TAG, " update success：", ":", folderModels.toString());
                return true;
            }


        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "update exception", e.getMessage(), ":", folderModels.toString());
        }

        return false;
    }

    @Override
    public List<FolderModel> query(FolderModel folderModel, int pageSize, List<String> folderIds, CallContext context) {
        List<FolderModel> list = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        if (folderModel == null) {
            MessageLog.e(TAG, "query error: folderModel is null");
            return null;
        }


        if (sb.length() > 0) {
            MessageLog.e(TAG, "query error:", sb.toString());
            return null;
        }


        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }

        QueryBuilder<FolderModel> builder = DatabaseManager.getInstance(mIdentifier).getSession().getFolderModelDao().queryBuilder();
        if (!TextUtils.isEmpty(folderModel.getFolderId())) {
            builder.where(FolderModelDao.Properties.FolderId.eq(folderModel.getFolderId()));
        } else if (folderIds != null && folderIds.size() > 0) {
            builder.where(FolderModelDao.Properties.FolderId.in(folderIds));
        }
        if (folderModel.getViewType() >= 0) {
            builder.where(FolderModelDao.Properties.ViewType.eq(folderModel.getViewType()));
        }
        // A page size of 0 means the default of 100 rows; a negative size sets no limit, so -1
        // returns every matching row.
        if (pageSize == 0) {
            pageSize = 100;
        }
        if (pageSize > 0) {
            builder.limit(pageSize);
        }
        try {
            list = builder.list();
            MessageLog.d(TAG, "query success: ", ":", folderModel.toString());

        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ", e.getMessage(), ":", folderModel.toString());
        }
        return list;
    }
}
