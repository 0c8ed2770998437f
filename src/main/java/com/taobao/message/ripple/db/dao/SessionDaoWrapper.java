/*
 * Gives one account's session table in a greenDAO database delete, filtered query, raw LIKE query,
 * update and upsert operations, with the account chosen by mIdentifier through DatabaseManager.
 * Every public method first checks DatabaseManager.getInstance(mIdentifier).getSession() and
 * returns false or null when it is missing. Each query method calls checkSortTime first, which
 * fills in sortTime once through replaceBatch and then stores a version in KVStore so later calls
 * return at once. replaceSessions joins the parts: it looks up stored rows with query(), merges
 * matching ones through SessionUtils and writes them with updateUnLock, then inserts the rest with
 * replaceBatch. Each operation reports success or failure to MsgMonitor, and timed ones also
 * report db_cost stats with dimension type "1" for reads and "2" for writes.
 */
package com.taobao.message.ripple.db.dao;

import android.text.TextUtils;

import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.util.KVStore;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.orm_common.model.SessionModelDao;
import com.taobao.message.ripple.datasource.dataobject.Session;
import com.taobao.message.ripple.db.DatabaseManager;
import com.taobao.message.ripple.utils.SessionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class SessionDaoWrapper {

    /**
     * Type sentinel: when a query template's getType() equals -1, the query and
     * querySessionUnreadNumber methods add no Type filter.
     */
    public static final int SESSION_ALL = -1;
    /**
     * Limit sentinel that the query methods turn into LIMIT, which is 3000 rows; a limit of 0
     * becomes 100 instead.
     */
    public static final int SESSION_LIMIT = -2;
    public static final int LIMIT = 3000;
    private String TAG = "SessionDaoWrapper";

    /**
     * KVStore key prefix; mIdentifier is appended, so each account keeps its own record of whether
     * the sortTime backfill has run.
     */
    private String KEY_DATABASE_VERSION = "key_database_version_";
    /**
     * Stored versions at or above 3 make checkSortTime skip the backfill.
     */
    private int DATABASE_ADD_SORTTIME_VERSION = 3;

    /**
     * Selects the DatabaseManager instance; every database call in this class goes through it, so
     * one wrapper never touches another account's table.
     */
    private String mIdentifier;

    public static final String SESSION_TAG_STAR = "star";

    public static final String SESSION_TAG_STICKY ="sticky";


    public SessionDaoWrapper(String indentifier){
        mIdentifier = indentifier;
    }

    /**
     * Deletes all rows whose SessionId equals sessionId and returns true even when none matched;
     * false means empty input, no open database or an exception, and only the exception case is
     * reported to MsgMonitor.
     */
    public boolean delete(String sessionId, CallContext mCallContext){
        if (TextUtils.isEmpty(sessionId)) {
            MessageLog.e(TAG, "deleted error: sessionId is null");
            return false;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }
        try {
            QueryBuilder<SessionModel> queryBuilder
                    = DatabaseManager.getInstance(mIdentifier).getSession().getSessionModelDao().queryBuilder();
            queryBuilder.where(SessionModelDao.Properties.SessionId.eq(sessionId));
            DeleteQuery<SessionModel> deleteQuery = queryBuilder.buildDelete();
            // Runs the SQL DELETE without removing already loaded entities from greenDAO's
            // identity scope, so cached SessionModel objects for these ids may still be returned
            // by that scope.
            deleteQuery.executeDeleteWithoutDetachingEntities();
            MessageLog.d(TAG, " deleted success：", ":sessionId=", sessionId);
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "session_delete");
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "deleted exception", e.getMessage(), ":sessionId=", sessionId);
            // Failures are reported under the same event as successes, with code "11" and the
            // exception message.
            MsgMonitor.commitFail("im", "operate_db_exception_new", "session_delete", "11", e.getMessage());
            return false;
        }
        return true;
    }


    /**
     * Bulk form of delete: one DELETE with a SessionId IN clause; duplicate ids in the list are
     * harmless and ids with no row are ignored.
     */
    public boolean delete(List<String> sessionIds, CallContext mCallContext){
        if(sessionIds == null || sessionIds.size() == 0) {
            MessageLog.e(TAG, "delete error, sessionIds is empty;");
            return false;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }
        try {
            QueryBuilder<SessionModel> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getSessionModelDao().queryBuilder();
            if(sessionIds.size() > 0) {
                queryBuilder.where(SessionModelDao.Properties.SessionId.in(sessionIds));
            }
            DeleteQuery<SessionModel> deleteQuery = queryBuilder.buildDelete();
            deleteQuery.executeDeleteWithoutDetachingEntities();
            MessageLog.d(TAG, " delete success：", ":sessionIds=", sessionIds.size());
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "session_delete");
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "delete exception", e.getMessage(), ":sessionIds=", sessionIds.size());
            MsgMonitor.commitFail("im", "operate_db_exception_new", "session_delete", "11", e.getMessage());
            return false;
        }
        return true;
    }

    // Fills in sortTime for rows stored by database versions that predate the column.
    private void checkSortTime(){
        // Two KVStore keys are checked: an old-version key and the current-version key this method
        // writes; if either holds an integer of at least 3 the backfill is skipped.
        String oldVersion = KVStore.getStringKV("key_database_old_version_"+mIdentifier);
        if(ValueUtil.getInteger(oldVersion) >= DATABASE_ADD_SORTTIME_VERSION){
            return;
        }
        String curVersion = KVStore.getStringKV(KEY_DATABASE_VERSION+mIdentifier);
        if(ValueUtil.getInteger(curVersion) >= DATABASE_ADD_SORTTIME_VERSION){
            return;
        }
        try {
            MessageLog.d(TAG, "check sort time, oldVersion", oldVersion, " ,curVersion ", curVersion);
            // Loads every session row with no filter or limit, since each stored row needs its
            // sortTime recomputed.
            List<SessionModel> sessionModelList = DatabaseManager.getInstance(mIdentifier).getSession().getSessionModelDao().queryBuilder().list();
            // One Session object is reused for parsing: for each row, setSessionData loads that
            // row's sessionData and getSortTime derives the value written back into the row.
            Session session = new Session();
            boolean success = true;
            if(sessionModelList!= null && sessionModelList.size()>0) {
                for(SessionModel sessionModel : sessionModelList){
                    session.setSessionData(sessionModel.getSessionData());
                    sessionModel.setSortTime(session.getSortTime());
                }
                // insertOrReplaceInTx rewrites every row in one transaction; a failure leaves
                // success false, so the version is not stored and the next query call tries again.
                success = replaceBatch(sessionModelList, null);
            }
            // An empty table leaves success true, so the version is still stored and the backfill
            // never runs again for this account.
            if(success){
                // Stores "7", which passes the >= 3 check above, so later calls return early.
                KVStore.addStringKV(KEY_DATABASE_VERSION+mIdentifier, String.valueOf(7));
            }
            MessageLog.d(TAG, "check sort time ,query success: ");
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "check sort time ,query error: ");
        }
    }

    /**
     * Builds an AND of filters from the template's non-empty fields, always adds Status = 0,
     * orders by SortTime descending and applies the limit. Returns null when the template or the
     * database is missing, and the empty list from the first line when the query throws. Example:
     * a template with type -1, targetAccountType -1 and no ids, with limit 0 and sortTime 0,
     * returns up to 100 status-0 rows, newest first.
     */
    public List<SessionModel> query(SessionModel sessionModel, int limit, long sortTime, boolean large, List<String> sessionIds, CallContext mCallContext){
        List<SessionModel> list = new ArrayList();
        if(sessionModel == null) {
            MessageLog.e(TAG, "query error: sessionModel is null");
            return null;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        // Runs the backfill before the query, so the SortTime filter and ordering see computed
        // values.
        checkSortTime();
        QueryBuilder<SessionModel> queryBuilder
                = DatabaseManager.getInstance(mIdentifier).getSession().getSessionModelDao().queryBuilder();
        // A non-empty template sessionId takes precedence; the sessionIds list is used only when
        // it is empty.
        if(!TextUtils.isEmpty(sessionModel.getSessionId())) {
            queryBuilder.where(SessionModelDao.Properties.SessionId.eq(sessionModel.getSessionId()));
        } else if(sessionIds != null && sessionIds.size() > 0) {
            queryBuilder.where(SessionModelDao.Properties.SessionId.in(sessionIds));
        }
        if(!TextUtils.isEmpty(sessionModel.getMergeTag())) {
            queryBuilder.where(SessionModelDao.Properties.MergeTag.eq(sessionModel.getMergeTag()));
        }
        if(SESSION_ALL != sessionModel.getType()){
            queryBuilder.where(SessionModelDao.Properties.Type.eq(sessionModel.getType()));
        }
        // A targetAccountType of -1 means no filter on that column.
        if(-1 != sessionModel.getTargetAccountType()){
            queryBuilder.where(SessionModelDao.Properties.TargetAccountType.eq(sessionModel.getTargetAccountType()));
        }
        if(!TextUtils.isEmpty(sessionModel.getTargetAccountId())) {
            queryBuilder.where(SessionModelDao.Properties.TargetAccountId.eq(sessionModel.getTargetAccountId()));
        }
        queryBuilder.where(SessionModelDao.Properties.Status.eq(0));
        // sortTime <= 0 adds no bound; otherwise large picks rows at or after sortTime (ge) and
        // false picks rows at or before it (le), both inclusive.
        if(sortTime > 0){
            if(large){
                queryBuilder.where(SessionModelDao.Properties.SortTime.ge(sortTime));
            } else {
                queryBuilder.where(SessionModelDao.Properties.SortTime.le(sortTime));
            }
        }
        queryBuilder.orderDesc(SessionModelDao.Properties.SortTime);
        // 0 becomes 100 and -2 becomes 3000; any other value, including other negatives, is passed
        // to greenDAO's limit unchanged.
        if(limit == 0) {
            limit = 100;
        } else if(limit == SESSION_LIMIT){
            limit = LIMIT;
        }
        queryBuilder.limit(limit);
        try {
            long time1 = MsgKitTimeUtil.getCurrentTimeStamp();
            list = queryBuilder.list();
            MessageLog.d(TAG, "query success: ", sessionModel.toString(), " :size ", (list==null?"0":list.size()) );
            long duration = MsgKitTimeUtil.getCurrentTimeStamp() - time1;
            // Read timing is reported as db_cost with type "1", together with the row count.
            Map<String, String> dimension = new HashMap<>();
            dimension.put("type", "1");
            Map<String, Double> measure = new HashMap<>();
            measure.put("timeCost", (double)duration);
            measure.put("count", (double)(list==null?0:list.size()));
            MsgMonitor.commitStat("im", "db_cost", dimension, measure);
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "session_query");
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ",  e.getMessage(), ":", sessionModel.toString());
            MsgMonitor.commitFail("im", "operate_db_exception_new", "session_query", "11", e.getMessage());
        }
        return list;
    }

    /**
     * Same filters, limit and sortTime handling as query, plus a condition that Type is 101 or
     * 103.
     */
    public List<SessionModel> querySessionUnreadNumber(SessionModel sessionModel, int limit, long sortTime, boolean large, List<String> sessionIds, CallContext mCallContext){
        List<SessionModel> list = new ArrayList();
        if(sessionModel == null) {
            MessageLog.e(TAG, "query error: sessionModel is null");
            return null;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        checkSortTime();
        QueryBuilder<SessionModel> queryBuilder
                = DatabaseManager.getInstance(mIdentifier).getSession().getSessionModelDao().queryBuilder();
        if(!TextUtils.isEmpty(sessionModel.getSessionId())) {
            queryBuilder.where(SessionModelDao.Properties.SessionId.eq(sessionModel.getSessionId()));
        } else if(sessionIds != null && sessionIds.size() > 0) {
            queryBuilder.where(SessionModelDao.Properties.SessionId.in(sessionIds));
        }
        if(!TextUtils.isEmpty(sessionModel.getMergeTag())) {
            queryBuilder.where(SessionModelDao.Properties.MergeTag.eq(sessionModel.getMergeTag()));
        }
        if(SESSION_ALL != sessionModel.getType()){
            queryBuilder.where(SessionModelDao.Properties.Type.eq(sessionModel.getType()));
        }
        if(-1 != sessionModel.getTargetAccountType()){
            queryBuilder.where(SessionModelDao.Properties.TargetAccountType.eq(sessionModel.getTargetAccountType()));
        }
        if(!TextUtils.isEmpty(sessionModel.getTargetAccountId())) {
            queryBuilder.where(SessionModelDao.Properties.TargetAccountId.eq(sessionModel.getTargetAccountId()));
        }
        queryBuilder.where(SessionModelDao.Properties.Status.eq(0));
        // greenDAO joins this OR group to the other conditions with AND, so a template type other
        // than -1 narrows it further: type 101 returns only 101 rows, and type 5 returns nothing.
        queryBuilder.whereOr(SessionModelDao.Properties.Type.eq(101),SessionModelDao.Properties.Type.eq(103));
        if(sortTime > 0){
            if(large){
                queryBuilder.where(SessionModelDao.Properties.SortTime.ge(sortTime));
            } else {
                queryBuilder.where(SessionModelDao.Properties.SortTime.le(sortTime));
            }
        }
        queryBuilder.orderDesc(SessionModelDao.Properties.SortTime);
        if(limit == 0) {
            limit = 100;
        } else if(limit == SESSION_LIMIT){
            limit = LIMIT;
        }
        queryBuilder.limit(limit);
        try {
            long time1 = MsgKitTimeUtil.getCurrentTimeStamp();
            list = queryBuilder.list();
            MessageLog.d(TAG, "query success: ", sessionModel.toString(), " :size ", (list==null?"0":list.size()) );
            long duration = MsgKitTimeUtil.getCurrentTimeStamp() - time1;
            Map<String, String> dimension = new HashMap<>();
            dimension.put("type", "1");
            Map<String, Double> measure = new HashMap<>();
            measure.put("timeCost", (double)duration);
            measure.put("count", (double)(list==null?0:list.size()));
            MsgMonitor.commitStat("im", "db_cost", dimension, measure);
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "session_query");
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ",  e.getMessage(), ":", sessionModel.toString());
            MsgMonitor.commitFail("im", "operate_db_exception_new", "session_query", "11", e.getMessage());
        }
        return list;
    }

    /**
     * Returns status-0 rows in one merge tag that have unread messages, newest first; a null
     * mergeTag returns null, while an empty string is matched literally.
     */
    public List<SessionModel> queryNonRead(String mergeTag, int limit, long sortTime, CallContext mCallContext){
        List<SessionModel> list = new ArrayList();
        if(null == mergeTag) {
            MessageLog.e(TAG, "query error: sessionModel is null");
            return null;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        checkSortTime();
        if(limit == 0) {
            limit = 100;
        } else if(limit == SESSION_LIMIT){
            limit = LIMIT;
        }
        // A negative sortTime becomes Long.MAX_VALUE, which in effect removes the bound. The raw
        // query uses a strict "<", so a sortTime of 0 matches nothing with a positive sortTime,
        // unlike query, where 0 means no bound.
        long paramSortTime = Long.MAX_VALUE;
        if(sortTime >= 0){
            paramSortTime = sortTime;
        }
        try {
            // All parameters are bound as strings, limit included. A row qualifies when its
            // sessionData lacks the zero-unread pattern, or when its localData has a nonReadNumber
            // other than "0". Example: sessionData with "nonReadNumber":"0" and localData with
            // "nonReadNumber":"2" qualifies; with localData NULL both LIKE tests give NULL, so
            // that row is left out.
            long time1 = MsgKitTimeUtil.getCurrentTimeStamp();
            // Sessions whose unread count is not "0", either in sessionData or as overridden in localData
            list = DatabaseManager.getInstance(mIdentifier).getSession().getSessionModelDao().queryRaw(" where "+ SessionModelDao.Properties.Status.columnName+ "=? and "
                    +SessionModelDao.Properties.MergeTag.columnName+"=? and "+SessionModelDao.Properties.SortTime.columnName+"<? and ( "+SessionModelDao.Properties.SessionData.columnName+" not like ? or ( "
                    + SessionModelDao.Properties.LocalData.columnName+ " like ? and " + SessionModelDao.Properties.LocalData.columnName + " not like ? )) order by "+SessionModelDao.Properties.SortTime.columnName+" DESC limit ?"
                    , "0"
                    , mergeTag
                    , String.valueOf(paramSortTime)
                    , "%\"nonReadNumber\":\"0\"%"
                    , "%\"nonReadNumber\"%"
                    , "%\"nonReadNumber\":\"0\"%"
                    , String.valueOf(limit)
                    );

            MessageLog.d(TAG, "query success: ", mergeTag , " :size ", (list==null?"0":list.size()) );
            long duration = MsgKitTimeUtil.getCurrentTimeStamp() - time1;
            Map<String, String> dimension = new HashMap<>();
            dimension.put("type", "1");
            Map<String, Double> measure = new HashMap<>();
            measure.put("timeCost", (double)duration);
            measure.put("count", (double)(list==null?0:list.size()));
            MsgMonitor.commitStat("im", "db_cost", dimension, measure);
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "session_query");
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ",  e.getMessage(), ":", mergeTag);
            MsgMonitor.commitFail("im", "operate_db_exception_new", "session_query", "11", e.getMessage());
        }
        return list;
    }

    /**
     * Same merge tag, status, sortTime and limit handling as queryNonRead, but the filter is a
     * substring match of tag anywhere in the sessionData text.
     */
    public List<SessionModel> queryStaredSession(String mergeTag, int limit, long sortTime, CallContext mCallContext ,String tag){
        List<SessionModel> list = new ArrayList();
        if(null == mergeTag) {
            MessageLog.e(TAG, "query error: sessionModel is null");
            return null;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        checkSortTime();
        if(limit == 0) {
            limit = 100;
        } else if(limit == SESSION_LIMIT){
            limit = LIMIT;
        }
        long paramSortTime = Long.MAX_VALUE;
        if(sortTime >= 0){
            paramSortTime = sortTime;
        }
        try {
            long time1 = MsgKitTimeUtil.getCurrentTimeStamp();
            // tag is placed between % signs, so any % or _ it contains acts as a wildcard; a null
            // tag becomes the pattern "%null%" by string concatenation.
            list = DatabaseManager.getInstance(mIdentifier).getSession().getSessionModelDao().queryRaw(" where "+ SessionModelDao.Properties.Status.columnName+ "=? and "
                            +SessionModelDao.Properties.MergeTag.columnName+"=? and "+SessionModelDao.Properties.SortTime.columnName+"<? and "
                            + SessionModelDao.Properties.SessionData.columnName+ " like ? order by "
                            + SessionModelDao.Properties.SortTime.columnName+" DESC limit ?"
                    , "0"
                    , mergeTag
                    , String.valueOf(paramSortTime)
                    , "%"+tag+"%"
                    , String.valueOf(limit)
            );

            MessageLog.d(TAG, "query success: ", mergeTag , " :size ", (list==null?"0":list.size()) );
            long duration = MsgKitTimeUtil.getCurrentTimeStamp() - time1;
            MessageLog.e(TAG, "queryNonRead success: time = ", duration );
            Map<String, String> dimension = new HashMap<>();
            dimension.put("type", "1");
            Map<String, Double> measure = new HashMap<>();
            measure.put("timeCost", (double)duration);
            measure.put("count", (double)(list==null?0:list.size()));
            MsgMonitor.commitStat("im", "db_cost", dimension, measure);
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "session_query");
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ",  e.getMessage(), ":", mergeTag);
            MsgMonitor.commitFail("im", "operate_db_exception_new", "session_query", "11", e.getMessage());
        }
        return list;
    }

    /**
     * Matches tag as a substring of the SessionTag column with the same merge tag, status and
     * sortTime rules as queryNonRead. The SQL has no LIMIT clause, so every matching row is
     * returned.
     */
    public List<SessionModel> queryTagsSession(String mergeTag, int limit, long sortTime, CallContext mCallContext ,String tag){
        List<SessionModel> list = new ArrayList();
        if(null == mergeTag) {
            MessageLog.e(TAG, "query error: sessionModel is null");
            return null;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        checkSortTime();

        long paramSortTime = Long.MAX_VALUE;
        if(sortTime >= 0){
            paramSortTime = sortTime;
        }
        try {
            long time1 = MsgKitTimeUtil.getCurrentTimeStamp();
            // Rows whose SessionTag is NULL never match the LIKE test.
            list = DatabaseManager.getInstance(mIdentifier).getSession().getSessionModelDao()
                    .queryRaw(" where "+ SessionModelDao.Properties.Status.columnName+ "=? and "
                                    +SessionModelDao.Properties.MergeTag.columnName+ "=? and "
                                    +SessionModelDao.Properties.SortTime.columnName+"<? and "
                                    + SessionModelDao.Properties.SessionTag.columnName+ " like ?"
                                    +" order by "+SessionModelDao.Properties.SortTime.columnName+" DESC"
                            , "0"
                            , mergeTag
                            , String.valueOf(paramSortTime)
                            , "%"+tag+"%"
                    );

            MessageLog.d(TAG, "query success: ", mergeTag , " :size ", (list==null?"0":list.size()) );
            long duration = MsgKitTimeUtil.getCurrentTimeStamp() - time1;
            MessageLog.e(TAG, "queryNonRead success: time = ", duration );
            Map<String, String> dimension = new HashMap<>();
            dimension.put("type", "1");
            Map<String, Double> measure = new HashMap<>();
            measure.put("timeCost", (double)duration);
            measure.put("count", (double)(list==null?0:list.size()));
            MsgMonitor.commitStat("im", "db_cost", dimension, measure);
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "session_query");
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ",  e.getMessage(), ":", mergeTag);
            MsgMonitor.commitFail("im", "operate_db_exception_new", "session_query", "11", e.getMessage());
        }
        return list;
    }

    /**
     * Changes only rows that already exist: it loads the rows with this sessionId, applies the
     * caller's getStoreSenseableMap() to each through restoreSenseableData, and writes them in one
     * transaction. Returns false when no row matches or an exception is thrown, and never inserts.
     */
    public boolean update(SessionModel sessionModel, CallContext mCallContext) {
        if(sessionModel == null) {
            MessageLog.e(TAG, "update error: sessionModel is null");
            return false;
        }
        if(TextUtils.isEmpty(sessionModel.getSessionId()) ) {
            MessageLog.e(TAG, "update error:", "sessionId is null;");
            return false;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }
        try {
            QueryBuilder<SessionModel> queryBuilder
                    = DatabaseManager.getInstance(mIdentifier).getSession().getSessionModelDao().queryBuilder();
            if(!TextUtils.isEmpty(sessionModel.getSessionId())) {
                queryBuilder.where(SessionModelDao.Properties.SessionId.eq(sessionModel.getSessionId()));
            }
            List<SessionModel> list = queryBuilder.list();
            if (list.size() > 0) {
                for (SessionModel model : list){
                    model.restoreSenseableData(sessionModel.getStoreSenseableMap());
                }
                return updateUnLock(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes the given entities by primary key through updateInTx in one transaction, and reports
     * type "2" timing and the success event. Callers check that the database exists first; an
     * exception here is caught, reported with code "11" and turned into false.
     */
    private boolean updateUnLock(List<SessionModel> sessionModelList){
        try {
            long time1 = MsgKitTimeUtil.getCurrentTimeStamp();
            DatabaseManager.getInstance(mIdentifier).getSession().getSessionModelDao().updateInTx(sessionModelList);
            MessageLog.d(TAG, " update success：", ":", sessionModelList.toString());
            long duration = MsgKitTimeUtil.getCurrentTimeStamp() - time1;
            Map<String, String> dimension = new HashMap<>();
            dimension.put("type", "2");
            Map<String, Double> measure = new HashMap<>();
            measure.put("timeCost", (double)duration);
            measure.put("count", (double)sessionModelList.size());
            MsgMonitor.commitStat("im", "db_cost", dimension, measure);
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "session_add");
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "update exception", e.getMessage(), ":", sessionModelList.toString());
            MsgMonitor.commitFail("im", "operate_db_exception_new", "session_add", "11", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Returns the updated stored rows, not the inputs. Input ids with no stored row are dropped,
     * and null entries or empty ids are skipped. Returns null for null input, no database, no
     * usable ids, no matching rows, or a failed write.
     */
    public List<SessionModel> update(List<SessionModel> sessionModelList, CallContext mCallContext){
        if(sessionModelList == null) {
            MessageLog.e(TAG, "update error: sessionModel is null");
            return null;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        List<String> sessionIdList = new ArrayList<>();
        for(SessionModel sessionModel : sessionModelList){
            if(sessionModel != null && !TextUtils.isEmpty(sessionModel.getSessionId())){
                sessionIdList.add(sessionModel.getSessionId());
            }
        }
        try {
            QueryBuilder<SessionModel> queryBuilder
                    = DatabaseManager.getInstance(mIdentifier).getSession().getSessionModelDao().queryBuilder();
            if(sessionIdList.isEmpty()) {
                MessageLog.e(TAG, "update error: sessionIdList is empty!");
                return null;
            }
            queryBuilder.where(SessionModelDao.Properties.SessionId.in(sessionIdList));
            List<SessionModel> list = queryBuilder.list();
            if (list.size() > 0) {
                for (SessionModel sessionModel : list){
                    // Nested scan over loaded rows and inputs; when an id appears more than once
                    // in the input, each copy is applied to the stored row in input order.
                    for(SessionModel tmpModel : sessionModelList){
                        if(tmpModel != null && !TextUtils.isEmpty(sessionModel.getSessionId()) && TextUtils.equals(sessionModel.getSessionId(),tmpModel.getSessionId()))
                        sessionModel.restoreSenseableData(tmpModel.getStoreSenseableMap());
                    }
                }
                if(updateUnLock(list)) {
                    return list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Upserts through insertOrReplaceInTx in one transaction, so existing rows with the same key
     * are replaced whole. A null or empty list returns true without touching the database. Unlike
     * the other methods, it does not print the stack trace on failure.
     */
    private boolean replaceBatch(List<SessionModel> list, CallContext mCallContext) {
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }
        MessageLog.d(TAG, " replaceBatch begin：");
        if (list != null && list.size() > 0) {
            try {
                MessageLog.d(TAG, " replaceBatch over：");
                long time1 = MsgKitTimeUtil.getCurrentTimeStamp();
                DatabaseManager.getInstance(mIdentifier).getSession().getSessionModelDao().insertOrReplaceInTx(list);
                long duration = MsgKitTimeUtil.getCurrentTimeStamp() - time1;
                Map<String, String> dimension = new HashMap<>();
                dimension.put("type", "2");
                Map<String, Double> measure = new HashMap<>();
                measure.put("timeCost", (double)duration);
                measure.put("count", (double)list.size());
                MsgMonitor.commitStat("im", "db_cost", dimension, measure);
                MsgMonitor.commitSuccess("im", "operate_db_exception_new", "session_add");
            } catch (Exception e) {
                MessageLog.e(TAG, "replaceBatch exception", e.getMessage());
                MsgMonitor.commitFail("im", "operate_db_exception_new", "session_add", "11", e.getMessage());
                return false;
            }
        }
        return true;
    }


    /**
     * Splits the incoming sessions into ones with a stored status-0 row, which are merged and
     * updated, and ones without, which are inserted. Returns the models whose write succeeded, and
     * null for null or empty input.
     */
    public List<SessionModel> replaceSessions(List<Session> sessions,boolean needUpdate, CallContext callContext){
        if(sessions == null || sessions.isEmpty()) {
            return null;
        }
        List<SessionModel> newSessionList = new ArrayList<>();
        List<SessionModel> existSessionList = new ArrayList<>();
        List<String> sessionIds = new ArrayList<>();
        for(Session session : sessions){
            // The id comes from the session code; sessions whose id is null or empty are left out
            // of the lookup, and their parsed models always count as new.
            String sessionId = SessionCodeConverter.getSessionId(session.getSessionCode());
            if(sessionId != null && sessionId.length() > 0){
                sessionIds.add(sessionId);
            }
        }
            HashMap<String,SessionModel> map = new HashMap<>();
            // Looks up stored rows through query() with a fresh template, SESSION_LIMIT (3000
            // rows) and sortTime -1 (no bound), so matching relies on the sessionIds IN clause
            // plus Status = 0 and any filters from the template's default values. An empty
            // sessionIds list adds no IN clause.
            List<SessionModel> existList = query(new SessionModel(),SessionDaoWrapper.SESSION_LIMIT,-1,false,sessionIds,callContext);
            if(existList != null && existList.size()>0){
                for(SessionModel sessionModel : existList){
                    map.put(sessionModel.getSessionId(),sessionModel);
                }
            }
            for(Session session : sessions){
                SessionModel sessionModel = SessionUtils.parseSessionDoToSessionModel(session);
                // A stored row that query() did not return, such as one with a non-zero status, is
                // treated as new and later replaced whole by replaceBatch.
                SessionModel oldSessionModel = map.get(sessionModel.getSessionId());
                if(oldSessionModel == null) {
                    newSessionList.add(sessionModel);
                } else {
                    // The merged model built from the stored row and the incoming one is what gets
                    // written, not the raw incoming model.
                    existSessionList.add(SessionUtils.sessionMerge(oldSessionModel,sessionModel));
                }
            }
        boolean ret = true;
        List<SessionModel> list = new ArrayList<>();
        if(!existSessionList.isEmpty()){
            // Merged models are added to the result only if their update succeeded.
            ret = updateUnLock(existSessionList);
        }
        if (ret){
            list.addAll(existSessionList);
        }
        if(!newSessionList.isEmpty()){
            // The non-short-circuit & makes replaceBatch run even after a failed update, but the
            // new models are added to the result only when both writes succeed. Example: if the
            // update fails and the insert succeeds, the rows are stored but the returned list is
            // empty.
            ret = ret & replaceBatch(newSessionList,callContext);
        }
        if(ret){
            list.addAll(newSessionList);
        }
        return list;
    }

    /**
     * Sets localData to null on every session row and writes them all back in one transaction.
     * After that, queryNonRead's localData branch cannot match, so unread status depends only on
     * sessionData. Returns false when the table is empty, the database is missing or an exception
     * is thrown.
     */
    public boolean updateLocalData(CallContext mCallContext) {
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }
        try {
            List<SessionModel> list = DatabaseManager.getInstance(mIdentifier).getSession().getSessionModelDao().queryBuilder().list();
            if (list != null && list.size() > 0) {
                for (SessionModel model : list){
                    model.setLocalData(null);
                }
                return updateUnLock(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
