/*
 * Wraps the greenDAO DAO for MixInboxModel rows in one database, chosen by the identifier given to
 * the constructor. It offers a single insert, a batch insert, a batch insert-or-replace, a
 * delete-all and a key-filtered query. Each method first asks DatabaseManager for that
 * identifier's session and returns false (null for query) when there is none. Database exceptions
 * are caught, logged and reported to MsgMonitor as an operate_db_exception failure, never thrown
 * to the caller.
 */
package com.taobao.message.ripple.db.dao;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.orm_common.model.MixInboxModel;
import com.taobao.message.orm_common.model.MixInboxModelDao;
import com.taobao.message.ripple.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MixInboxDaoWrapper {
    private String TAG = "ripple_sdk:MixInboxDaoWrapper";
    /**
     * Selects which DatabaseManager instance every call uses; it is fixed at construction.
     */
    private String mIdentifier;

    public MixInboxDaoWrapper(String identifier) {
        this.mIdentifier = identifier;
    }

    /**
     * Uses a plain insert, not insert-or-replace as replaceBatch does. Returns true only when
     * greenDAO returns a row id other than -1. A null model or an empty key returns false before
     * the database is touched.
     */
    public boolean add(MixInboxModel mixInboxModel, CallContext callContext) {

        StringBuffer errorInfo = new StringBuffer();

        if (null == mixInboxModel) {
            MessageLog.e(TAG, "add error: mixInboxModel is null");
            return false;
        }

        if (TextUtils.isEmpty(mixInboxModel.getKey())) {
            errorInfo.append("nodeId is null;");
        }

        // Validation problems are gathered in errorInfo so they are all logged in one line before
        // rejecting.
        if (errorInfo.length() > 0) {
            MessageLog.e(TAG, "add error:", errorInfo.toString());
            return false;
        }

        // A missing session means this identifier's database is not open, so the call fails
        // quietly without logging.
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            long result = DatabaseManager.getInstance(mIdentifier).getSession().getMixInboxModelDao().insert(mixInboxModel);

            if (result == -1) {
                MessageLog.e(TAG, " add fail：", "" + result, ":", mixInboxModel.toString());
                return false;
            } else {
                MessageLog.d(TAG, " add result：", result, ":", mixInboxModel.toString());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "add exception", e.getMessage(), ":", mixInboxModel.toString());
            // Reported under the im module with the same operate_db_exception point that every
            // method here uses.
            MsgMonitor.commitFail("im", "operate_db_exception", "11", e.getMessage());
            return false;
        }
    }


    /**
     * Inserts all rows in one transaction via insertInTx, so an exception on any row aborts the
     * whole batch and returns false. A null list returns false.
     */
    public boolean addBatch(List<MixInboxModel> mixInboxModelList, CallContext callContext) {

        MessageLog.d(TAG, " addBatch begin：");
        if (null == mixInboxModelList) {
            return false;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getMixInboxModelDao().insertInTx(mixInboxModelList);

            MessageLog.d(TAG, " addBatch over：");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "addbatch exception", e.getMessage());
            MsgMonitor.commitFail("im", "operate_db_exception", "11", e.getMessage());
            return false;
        }

    }


    /**
     * Works like addBatch, but through insertOrReplaceInTx, so incoming rows that collide with
     * stored rows overwrite them instead of failing.
     */
    public boolean replaceBatch(List<MixInboxModel> mixInboxModelList, CallContext callContext) {

        MessageLog.d(TAG, " replaceBatch begin：");
        if (null == mixInboxModelList) {
            return false;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getMixInboxModelDao().insertOrReplaceInTx(mixInboxModelList);

            MessageLog.d(TAG, " replaceBatch over：");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "replaceBatch exception", e.getMessage());
            MsgMonitor.commitFail("im", "operate_db_exception", "11", e.getMessage());
            return false;
        }
    }

    /**
     * Removes every row with an unfiltered delete query. executeDeleteWithoutDetachingEntities
     * does not detach entities already held in the session's identity scope.
     */
    public boolean deleteAll(CallContext callContext) {
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getMixInboxModelDao().queryBuilder()
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MsgMonitor.commitFail("im", "operate_db_exception", "11", e.getMessage());
            return false;
        }

    }

    /**
     * Returns null only for a null model or a missing session. A query exception yields an empty
     * list instead.
     */
    public List<MixInboxModel> query(MixInboxModel mixInboxModel, int limit, List<String> selectionArg, CallContext callContext) {
        List<MixInboxModel> mixInboxModelList = new ArrayList<>();
        StringBuffer errorInfo = new StringBuffer();

        if (null == mixInboxModel) {
            MessageLog.e(TAG, "query error: mixInboxModel is null");
            return null;

        }

        if (errorInfo.length() > 0) {
            MessageLog.e(TAG, "query error:", errorInfo.toString());
            return null;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }

        QueryBuilder<MixInboxModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getMixInboxModelDao().queryBuilder();

        // An exact key match wins. Without a key, selectionArg becomes an IN filter, and with
        // neither there is no filter at all.
        if (!TextUtils.isEmpty(mixInboxModel.getKey())) {
            queryBuilder.where(MixInboxModelDao.Properties.Key.eq(mixInboxModel.getKey()));
        } else if (selectionArg != null && selectionArg.size() > 0) {
            queryBuilder.where(MixInboxModelDao.Properties.Key.in(selectionArg));
        }

        // A limit of 0 becomes 100 and a negative limit means no limit. For example, limit=0
        // returns at most 100 rows and limit=-1 returns every match.
        if (limit == 0) {
            limit = 100;
        }
        if (limit > 0) {
            queryBuilder.limit(limit);
        }

        try {
            // On exception the variable keeps its initial empty ArrayList, so callers get an empty
            // result rather than null.
            mixInboxModelList = queryBuilder.list();
            MessageLog.d(TAG, "query success: ", ":", mixInboxModel.toString());

        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ", e.getMessage(), ":", mixInboxModel.toString());
            MsgMonitor.commitFail("im", "operate_db_exception", "11", e.getMessage());
        }
        return mixInboxModelList;
    }
}
