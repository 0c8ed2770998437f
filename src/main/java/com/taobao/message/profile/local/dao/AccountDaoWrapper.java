/*
 * Wraps greenDAO's AccountModelDao for the database chosen by an identifier, to insert, delete,
 * query and update AccountModel rows. Each method checks its input and then gets the session from
 * DatabaseManager for mIdentifier, returning false or null when there is no session. It then runs
 * one greenDAO operation inside try/catch, so a database exception is logged and becomes a false,
 * null or empty result instead of being thrown. The only state kept between calls is the
 * identifier, and the session is looked up again on every call. The two update methods read the
 * stored rows by accountId and apply the given models' data to them before writing, while
 * updateAfterQuery writes an entity that already carries its primary key.
 */
package com.taobao.message.profile.local.dao;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.orm_common.model.AccountModel;
import com.taobao.message.orm_common.model.AccountModelDao;
import com.taobao.message.ripple.db.DatabaseManager;
import com.taobao.message.ripple.udm.condition.Condition;
import com.taobao.message.ripple.udm.condition.ConditionBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Offline database access for account models
 *
 */
public class AccountDaoWrapper {
    /**
     * Log tag for every message this class writes.
     */
    private String TAG = "AccountDaoWrapper";
    /**
     * Set once by the constructor and passed to DatabaseManager.getInstance on every call, which
     * picks the database session each operation uses.
     */
    private String mIdentifier;

    public AccountDaoWrapper(String identifier) {
        mIdentifier = identifier;
    }

    /**
     * Add account
     */
    public boolean add(AccountModel accountModel, CallContext callContext) {
        // Problems are gathered in illegalalert and rejected together; here the only one is an
        // empty accountId, so for accountId "" the method logs "accountId is null;" and returns
        // false.
        StringBuffer illegalalert = new StringBuffer();
        if (accountModel == null) {
            MessageLog.e(TAG, "add error: accountModel is null");
            return false;
        }

        if (TextUtils.isEmpty(accountModel.getAccountId())) {
            illegalalert.append("accountId is null;");
        }

        if (illegalalert.length() > 0) {
            MessageLog.e(TAG, "add error:", illegalalert.toString());
            return false;
        }

        // With no session for mIdentifier the method returns false without logging anything.
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            // greenDAO's insert returns the new row id, and -1 is treated as failure; an insert
            // that breaks a constraint, such as a duplicate key, throws and is caught below, which
            // also gives false.
            long status = DatabaseManager.getInstance(mIdentifier).getSession().getAccountModelDao().insert(accountModel);

            if (status == -1) {
                MessageLog.e(TAG, " add fail：", status + "",":", accountModel.toString());
                return false;
            }

            MessageLog.d(TAG, " add result：", status,":", accountModel.toString());
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "add exception", e.getMessage(), ":",accountModel.toString());
            return false;
        }

        return true;
    }

    /**
     * Delete a account based on id
     */
    public boolean delete(String accountId, CallContext callContext) {
        // An empty id is rejected before the database is touched, so this method cannot build a
        // delete that has no where clause.
        if (TextUtils.isEmpty(accountId)) {
            MessageLog.e(TAG, "deleted error: accountId is null");
            return false;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            // Builds DELETE with accountId = ? and removes every row with that id; it still
            // returns true when no row matched.
            QueryBuilder<AccountModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getAccountModelDao().queryBuilder();
            queryBuilder.where(AccountModelDao.Properties.AccountId.eq(accountId));
            DeleteQuery<AccountModel> deleteQuery = queryBuilder.buildDelete();
            // Deletes in SQL without removing any entities that greenDAO has already cached for
            // these rows.
            deleteQuery.executeDeleteWithoutDetachingEntities();

            MessageLog.d(TAG, " deleted success：", ":accountId=", accountId);
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "deleted exception", e.getMessage(), ":accountId=", accountId);
            return false;
        }

        return true;
    }

    /**
     * Delete a batch of account based on id
     */
    public boolean delete(List<String> accountIds, CallContext callContext) {
        StringBuffer illegalalert = new StringBuffer();

        // A null or empty list is rejected here; without an id condition the delete query would
        // remove every row in the table.
        if (accountIds == null || accountIds.size() == 0) {
            illegalalert.append("delete error, accountIds is empty;");
            MessageLog.e(TAG, illegalalert.toString());
            return false;
        }

        if (illegalalert.length() > 0) {
            MessageLog.e(TAG, "delete error:", illegalalert.toString());
            return false;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            QueryBuilder<AccountModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getAccountModelDao().queryBuilder();
            if (accountIds.size() > 0) {
                // The IN condition deletes every row whose accountId is in the list, and repeated
                // ids in the list have no extra effect.
                queryBuilder.where(AccountModelDao.Properties.AccountId.in(accountIds));
            }
            DeleteQuery<AccountModel> deleteQuery = queryBuilder.buildDelete();
            deleteQuery.executeDeleteWithoutDetachingEntities();

            MessageLog.d(TAG, " delete success：", ":accountIds=", accountIds.size());
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "delete exception", e.getMessage(), ":accountIds=", accountIds.size());
            return false;
        }

        return true;
    }

    /**
     * Query account
     */
    public List<AccountModel> query(AccountModel queryAccountModel, int pageSize, List<String> accountIdList, CallContext callContext) {
        // The list starts empty, so a query that throws returns an empty list; null is returned
        // only when the query model or the session is missing.
        List<AccountModel> list = new ArrayList<>();
        StringBuffer illegalalert = new StringBuffer();

        if (queryAccountModel == null) {
            MessageLog.e(TAG, "query error: accountModel is null");
            return null;
        }

        if (illegalalert.length() > 0) {
            MessageLog.e(TAG, "query error:", illegalalert.toString());
            return null;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }

        QueryBuilder<AccountModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getAccountModelDao().queryBuilder();

        // The query model's accountId takes precedence over accountIdList: with id "a" and list
        // ["b","c"] only "a" is matched, and with neither there is no id filter.
        if (!TextUtils.isEmpty(queryAccountModel.getAccountId())) {
            queryBuilder.where(AccountModelDao.Properties.AccountId.eq(queryAccountModel.getAccountId()));
        } else if (accountIdList != null && accountIdList.size() > 0) {
            queryBuilder.where(AccountModelDao.Properties.AccountId.in(accountIdList));
        }

        // The type filter applies only for a non-negative accountType, so a negative type matches
        // any type; greenDAO joins the where conditions with AND.
        if(queryAccountModel.getAccountType()>=0) {
            queryBuilder.where(AccountModelDao.Properties.AccountType.eq(queryAccountModel.getAccountType()) );
        }

        // pageSize 0 becomes a limit of 100 and a positive value is used as given, while a
        // negative value such as -1 adds no limit and returns every matching row.
        if (pageSize == 0) {
            //默认查询100个
            pageSize = 100;
        }

        if (pageSize > 0) {
            queryBuilder.limit(pageSize);
        }

        try {
            list = queryBuilder.list();

            MessageLog.e(TAG, "query success: ", ":", queryAccountModel.toString());
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ", e.getMessage(), ":", queryAccountModel.toString());
        }

        return list;
    }

    /**
     * Query all data
     */
    public List<AccountModel> queryAll(CallContext callContext) {
        MessageLog.i(TAG, "query all");
        // No where clause and no limit, so every row is read; the result stays null when there is
        // no session or the query throws.
        List<AccountModel> list = null;

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }

        QueryBuilder<AccountModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getAccountModelDao().queryBuilder();

        try {
            list = queryBuilder.list();

            MessageLog.i(TAG, "query all success: " + (list != null ? list.size() : 0));
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "queryAll error: ", e.getMessage());
        }

        return list;
    }

    /**
     * Query according to the given conditions
     */
    public List<AccountModel> queryByCondition(@NonNull Condition condition, int limit, CallContext callContext) {
        // Stays null if the query throws, so callers get null on failure rather than an empty
        // list.
        List<AccountModel> list = null;
        MessageLog.d(TAG, "query by condition:" + condition.toString());

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }

        QueryBuilder<AccountModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).
                getSession().getAccountModelDao().queryBuilder();

        // ConditionBuilder.build adds the condition's clauses to this builder; it runs outside the
        // try, so an exception it throws reaches the caller.
        ConditionBuilder.build(queryBuilder, condition);

        // A limit of zero or less becomes 100: limit 0 returns at most 100 rows and limit 20 at
        // most 20.
        queryBuilder.limit(limit <= 0 ? 100 : limit);
        try {
            list = queryBuilder.list();
            MessageLog.d(TAG, "query by condition success: " + (list != null ? list.size() : 0));
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ", e.getMessage());
        }
        return list;
    }

    /**
     *Update the stored accounts with the same accountId
     *If it is not found, return directly
     */
    public boolean update(AccountModel accountModel, CallContext callContext) {
        // The stored rows with the given accountId are loaded, each gets the given model's store
        // map through restoreSenseableData, and all are written back. Other fields of the passed
        // model are not written directly.
        StringBuffer illegalalert = new StringBuffer();

        if (accountModel == null) {
            MessageLog.e(TAG, "update error: accountModel is null");
            return false;
        }

        if (TextUtils.isEmpty(accountModel.getAccountId())) {
            illegalalert.append("accountId is null;");
        }

        if (illegalalert.length() > 0) {
            MessageLog.e(TAG, "update error:", illegalalert.toString());
            return false;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            QueryBuilder<AccountModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getAccountModelDao().queryBuilder();

            if(!TextUtils.isEmpty(accountModel.getAccountId())) {
                queryBuilder.where(AccountModelDao.Properties.AccountId.eq(accountModel.getAccountId()));
            }

            List<AccountModel> list = queryBuilder.list();

            // When no stored row matches, control falls through to return false, so false means
            // either not found or failed.
            if (list.size() > 0) {
                for (AccountModel model : list) {
                    model.restoreSenseableData(
                            accountModel.getStoreSenseableMap()
                    );
                }
                // updateInTx writes all the loaded rows in a single transaction.
                DatabaseManager.getInstance(mIdentifier).getSession().getAccountModelDao().updateInTx(list);

                MessageLog.d(TAG, " update success：", ":", accountModel.toString());

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "update exception", e.getMessage(), ":", accountModel.toString());
        }

        return false;
    }

    /**
     *Update the stored accounts matching the given accountIds
     */
    public boolean update(List<AccountModel> accountModelList, CallContext callContext) {
        StringBuffer illegalalert = new StringBuffer();

        // A null list is rejected; null entries and entries with an empty accountId are skipped
        // when ids are collected below.
        if (accountModelList == null) {
            MessageLog.e(TAG, "update error: accountModel is null");
            return false;
        }

        if (illegalalert.length() > 0) {
            MessageLog.e(TAG, "update error:", illegalalert.toString());
            return false;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        List<String> accountIdList = new ArrayList<>();

        for (AccountModel model : accountModelList) {
            if (model == null || TextUtils.isEmpty(model.getAccountId())) {
                continue;
            }
            accountIdList.add(model.getAccountId());
        }

        try {
            QueryBuilder<AccountModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getAccountModelDao().queryBuilder();

            // If no entry has a usable id, nothing is queried and the method returns false.
            if (accountIdList.isEmpty()) {
                MessageLog.e(TAG, "update error: accountIdList is empty!");
                return false;
            }

            queryBuilder.where(AccountModelDao.Properties.AccountId.in(accountIdList));
            List<AccountModel> list = queryBuilder.list();
            if (list.size() > 0) {
                // Every stored row is compared with every given model, so the work is rows times
                // models. If two given models share an id, the later one in the list is applied
                // last.
                for (AccountModel model : list) {
                    for (AccountModel accountModel : accountModelList) {
                        if (accountModel == null || TextUtils.isEmpty(model.getAccountId())) {
                            continue;
                        } else if (TextUtils.equals(model.getAccountId(), accountModel.getAccountId())) {
                            model.restoreSenseableData(
                                    accountModel.getStoreSenseableMap()
                            );
                        }
                    }
                }
                // All rows loaded by the IN query are written in one transaction, including any
                // that matched no given model.
                DatabaseManager.getInstance(mIdentifier).getSession().getAccountModelDao().updateInTx(list);

                MessageLog.d(TAG, " update success：", ":", accountModelList.toString());

                // True once at least one stored row matched, even if some ids were not found: with
                // ids ["a","x"] and only "a" stored, the result is true.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "update exception", e.getMessage(), ":", accountModelList.toString());
        }

        return false;
    }

    /**
     * Update entity
     */
    public boolean updateAfterQuery(AccountModel accountModel, CallContext callContext) {
        // The entity must carry its primary key from getId, since greenDAO's update finds the row
        // by that key and writes all of its columns.
        if (accountModel == null) {
            MessageLog.e(TAG, "update error: sessionModel is null");
            return false;
        } else if (accountModel.getId() == null) {
            MessageLog.e(TAG, "update error: sessionModel PrimaryKey is null");
            return false;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getAccountModelDao().update(accountModel);

            MessageLog.d(TAG, " update success：", ":", accountModel.toString());
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "update exception", e.getMessage(), ":", accountModel.toString());

            return false;
        }

        return true;
    }

    /**
     * Batch add data
     */
    public boolean addBatch(List<AccountModel> accountModelList, CallContext callContext) {
        // After the session check, a null or empty list returns true without any write.
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        MessageLog.d(TAG, " addBatch begin：");

        if(accountModelList != null && accountModelList.size() > 0) {
            try {
                MessageLog.d(TAG, " addBatch over：");
                // insertInTx inserts the whole list in one transaction; if any insert throws, for
                // example on a duplicate key, the transaction is not committed and the method
                // returns false.
                DatabaseManager.getInstance(mIdentifier).getSession().getAccountModelDao().insertInTx(accountModelList);
            } catch (Exception e) {
                MessageLog.e(TAG, "addbatch exception", e.getMessage());
                return false;
            }
        }

        return true;
    }

    /**
     * Insert a batch, replacing existing rows
     */
    public boolean replaceBatch(List<AccountModel> accountModelList, CallContext callContext) {
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        MessageLog.i(TAG, " replaceBatch begin：");

        // As in addBatch, a null or empty list returns true without touching the database.
        if(accountModelList != null && accountModelList.size() > 0) {
            try {
                MessageLog.d(TAG, " replaceBatch over：");
                // insertOrReplaceInTx uses INSERT OR REPLACE, so a row whose key already exists is
                // overwritten instead of failing the batch, and all rows are written in one
                // transaction.
                DatabaseManager.getInstance(mIdentifier).getSession().getAccountModelDao().insertOrReplaceInTx(accountModelList);
            } catch (Exception e) {
                MessageLog.e(TAG, "replaceBatch exception", e.getMessage());
                return false;
            }
        }

        return true;
    }
}
