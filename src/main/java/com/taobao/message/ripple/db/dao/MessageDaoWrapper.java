/*
 * Reads and writes MessageModel rows through greenDAO for one database, chosen by the identifier
 * given at construction. Each public method first asks DatabaseManager for that database's session
 * and returns false or null when none is open. It then builds and runs one greenDAO call and
 * catches any exception from it. Inserts, replaces, updates and list queries time the call and
 * report a "db_cost" stat plus a success or failure event through MsgMonitor. All list queries
 * pass through getQueryListByContidion for this. The only state is the identifier, so calls need
 * no particular order.
 */
package com.taobao.message.ripple.db.dao;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.MessageModelDao;
import com.taobao.message.ripple.db.DatabaseManager;
import com.taobao.message.ripple.udm.condition.Condition;
import com.taobao.message.ripple.udm.condition.ConditionBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class MessageDaoWrapper {
    /**
     * Log tag passed to every MessageLog call in this class.
     */
    private String TAG = "ripple_sdk:MessageDaoWrapper";
    /**
     * Key passed to DatabaseManager.getInstance on every call; no session is kept here, so each
     * call uses whatever session that manager holds at that moment.
     */
    private String mIdentifier;

    public MessageDaoWrapper(String identifier) {
        mIdentifier = identifier;
    }

    /**
     * Inserts one message with insert rather than insertOrReplace, so an existing row is not
     * overwritten. Any exception from greenDAO is caught, logged and reported as a "message_add"
     * failure, and the method returns false.
     */
    public boolean add(MessageModel message, CallContext context) {
        // Collects every missing required field before returning, so one log line names all of
        // them; for example a null senderId plus sendTime 0 logs "senderId is null;senderTime is
        // null;".
        StringBuffer sb = new StringBuffer();
        if (message == null) {
            MessageLog.e(TAG, "add error: message is null");
            return false;
        }
        if (message.getSenderId() == null) {
            sb.append("senderId is null;");
        }
        if (message.getSessionId() == null) {
            sb.append("sessionId is null;");
        }
        if (message.getClientCode() == null) {
            sb.append("clientCode is null;");
        }
        // sendTime is a primitive, so 0 stands for unset here even though the message text says
        // null.
        if (message.getSendTime() == 0) {
            sb.append("senderTime is null;");
        }
        if (sb.length() > 0) {
            MessageLog.e(TAG, "add error:" + sb.toString());
            return false;
        }

        // With no open session the call returns false without logging or reporting anything.
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            long start = MsgKitTimeUtil.getCurrentTimeStamp();
            long result = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().insert(message);
            // greenDAO insert returns the new row id; -1 is treated as failure, logged at debug
            // level only, with no monitor event.
            if (result == -1) {
                MessageLog.d(TAG, " add fail：" + result + ":" + message.toString());
                return false;
            }
            // The timing covers only the insert itself. Dimension type "4" is used by every write
            // timing in this class, while the query helper uses "3".
            long cost = MsgKitTimeUtil.getCurrentTimeStamp() - start;
            Map<String, String> dimens = new HashMap<>();
            dimens.put("type", "4");
            Map<String, Double> measures = new HashMap<>();
            measures.put("timeCost", Double.valueOf(cost));
            measures.put("count", Double.valueOf(1));
            MsgMonitor.commitStat("im", "db_cost", dimens, measures);
            MessageLog.d(TAG, " add result：", result, ":", message.toString());
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "message_add");
            return true;
        } catch (Exception e) {
            MessageLog.e(TAG, "add exception" + e.getMessage() + ":" + message.toString());
            MsgMonitor.commitFail("im", "operate_db_exception_new", "message_add", "11", e.getMessage());
        }
        return false;
    }

    /**
     * Same validation, session check and reporting as add, but insertOrReplace overwrites an
     * existing row with the same key instead of leaving it. Events go under "message_replace".
     */
    public boolean replace(MessageModel message, CallContext context) {
        StringBuffer sb = new StringBuffer();
        if (message == null) {
            MessageLog.e(TAG, "replace error: message is null");
            return false;
        }
        if (message.getSenderId() == null) {
            sb.append("senderId is null;");
        }
        if (message.getClientCode() == null) {
            sb.append("clientCode is null;");
        }
        if (message.getSessionId() == null) {
            sb.append("sessionId is null;");
        }
        if (message.getSendTime() == 0) {
            sb.append("senderTime is null;");
        }
        if (sb.length() > 0) {
            MessageLog.e(TAG, "replace error:", sb.toString());
            return false;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        // Unlike add, a -1 result here is logged through the varargs form of MessageLog.d.
        try {
            long start = MsgKitTimeUtil.getCurrentTimeStamp();
            long result = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().insertOrReplace(message);
            if (result == -1) {
                MessageLog.d(TAG, " replace fail：", result, ":", message.toString());
                return false;
            }
            long cost = MsgKitTimeUtil.getCurrentTimeStamp() - start;
            Map<String, String> dimens = new HashMap<>();
            dimens.put("type", "4");
            Map<String, Double> measures = new HashMap<>();
            measures.put("timeCost", Double.valueOf(cost));
            measures.put("count", Double.valueOf(1));
            MsgMonitor.commitStat("im", "db_cost", dimens, measures);
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "message_replace");
            MessageLog.d(TAG, " replace result：", result, ":", message.toString());
            return true;
        } catch (Exception e) {
            MessageLog.e(TAG, "replace exception", e.getMessage(), ":", message.toString());
            MsgMonitor.commitFail("im", "operate_db_exception_new", "message_replace", "11", e.getMessage());
        }
        return false;
    }

    /**
     * Inserts the whole list in one transaction through insertInTx, with none of the per-field
     * checks that add applies. An empty list still reaches insertInTx and reports a count of 0.
     */
    public boolean addBatch(List<MessageModel> messageModelList, CallContext context) {
        MessageLog.d(TAG, " addBatch begin：");
        if (messageModelList == null) {
            return false;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            long start = MsgKitTimeUtil.getCurrentTimeStamp();
            // If the transaction throws, the catch below returns false and reports a "message_add"
            // failure.
            DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().insertInTx(messageModelList);
            long cost = MsgKitTimeUtil.getCurrentTimeStamp() - start;
            Map<String, String> dimens = new HashMap<>();
            dimens.put("type", "4");
            Map<String, Double> measures = new HashMap<>();
            measures.put("timeCost", Double.valueOf(cost));
            // count is the number of submitted items, not a number of rows confirmed written.
            measures.put("count", Double.valueOf(messageModelList.size()));
            MsgMonitor.commitStat("im", "db_cost", dimens, measures);
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "message_add");
            MessageLog.d(TAG, " addBatch over：");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "addbatch exception", e.getMessage());
            MsgMonitor.commitFail("im", "operate_db_exception_new", "message_add", "11", e.getMessage());
        }
        return false;
    }

    /**
     * Transactional counterpart of replace through insertOrReplaceInTx. Its success and failure
     * events reuse the "message_add" keys, so batch replaces look the same as batch adds in those
     * events.
     */
    public boolean replaceBatch(List<MessageModel> messageModelList, CallContext context) {
        MessageLog.d(TAG, " replaceBatch begin：");
        if (messageModelList == null) {
            return false;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            long start = MsgKitTimeUtil.getCurrentTimeStamp();
            DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().insertOrReplaceInTx(messageModelList);
            long cost = MsgKitTimeUtil.getCurrentTimeStamp() - start;
            Map<String, String> dimens = new HashMap<>();
            dimens.put("type", "4");
            Map<String, Double> measures = new HashMap<>();
            measures.put("timeCost", Double.valueOf(cost));
            measures.put("count", Double.valueOf(messageModelList.size()));
            MsgMonitor.commitStat("im", "db_cost", dimens, measures);
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "message_add");
            MessageLog.d(TAG, " replaceBatch over：");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "replaceBatch exception", e.getMessage());
            MsgMonitor.commitFail("im", "operate_db_exception_new", "message_add", "11", e.getMessage());
        }
        return false;
    }

    /**
     * Turns the Condition into where clauses through ConditionBuilder.build and deletes every
     * matching row with one delete query.
     */
    public boolean deleteByCondition(@NonNull Condition condition, @NonNull CallContext context) {
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().deleteByKeyInTx();
            QueryBuilder<MessageModel> qb = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().queryBuilder();
            ConditionBuilder.build(qb, condition);
            DeleteQuery<MessageModel> bd = qb.buildDelete();
            // Rows are removed in SQL, but entities already held in greenDAO's identity scope are
            // not detached, so previously loaded objects for deleted rows can still come back from
            // that cache.
            bd.executeDeleteWithoutDetachingEntities();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "deleteBatch exception", e.getMessage());
            // Failures here use the "operate_db_exception" key with no operation name, unlike the
            // insert paths. No success event or timing is reported.
            MsgMonitor.commitFail("im", "operate_db_exception", "11", e.getMessage());
        }
        return false;
    }
    /**
     * delete messages by sessionId
     */
    public boolean deleteBatch(String sessionId, CallContext context) {
        // A null or empty session id is rejected before the database is touched.
        StringBuffer sb = new StringBuffer();
        if (TextUtils.isEmpty(sessionId)) {
            sb.append("deleteBatch error, sessionId is empty;");
            MessageLog.e(TAG, sb.toString());
            return false;
        }
        if (sb.length() > 0) {
            MessageLog.e(TAG, "deleteBatch error:", sb.toString());
            return false;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            // Deletes every row of the given session in a single statement, with the same cache
            // behaviour as deleteByCondition.
            QueryBuilder<MessageModel> qb = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().queryBuilder();
            qb.where(MessageModelDao.Properties.SessionId.eq(sessionId));
            DeleteQuery<MessageModel> bd = qb.buildDelete();
            bd.executeDeleteWithoutDetachingEntities();
            MessageLog.d(TAG, " deleteBatch success：", ":sessionId=", sessionId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "deleteBatch exception", e.getMessage(), ":sessionId=", sessionId);
            MsgMonitor.commitFail("im", "operate_db_exception", "11", e.getMessage());
        }
        return false;
    }

    /**
     * query messages by condition
     * @param condition Condition
     * @param limit  <=0:100
     */
    public List<MessageModel> queryByCondition(@NonNull Condition condition, int limit, CallContext context) {
        // A missing session gives null, while a query that throws gives an empty list from the
        // helper, so callers must handle both results.
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        QueryBuilder<MessageModel> qb = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().queryBuilder();
        ConditionBuilder.build(qb, condition);
        // For example limit -5 or 0 becomes 100, while 30 stays 30. No ordering is set, so which
        // rows fall inside the limit is left to the database.
        qb.limit(limit <= 0 ? 100 : limit);
        return getQueryListByContidion(qb, context);
    }
    /**
     * query all the messages by condition
     * @param message param
     * @param limit 0:100, <0:nolimit
     * @param asc ascending(asc) or descending(desc)
     */
    public List<MessageModel> query(MessageModel message, int limit, boolean asc, List<String> sessionIds, Condition condition, CallContext context) {
        StringBuffer sb = new StringBuffer();
        // message serves as a filter template rather than a row to store; null returns null.
        if (message == null) {
            MessageLog.e(TAG, "query error: message is null");
            return null;
        }
        if (sb.length() > 0) {
            MessageLog.e(TAG, "query error:", sb.toString());
            return null;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }

        // Each non-empty field of message adds one equality filter. Repeated where calls on a
        // greenDAO QueryBuilder combine with AND, and empty fields add no filter.
        QueryBuilder<MessageModel> qb = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().queryBuilder();

        if (!TextUtils.isEmpty(message.getClientCode())) {
            qb.where(MessageModelDao.Properties.ClientCode.eq(message.getClientCode()));
        }

        if (!TextUtils.isEmpty(message.getSenderId())) {
            qb.where(MessageModelDao.Properties.SenderId.eq(message.getSenderId()));
        }

        if (!TextUtils.isEmpty(message.getSessionId())) {
            qb.where(MessageModelDao.Properties.SessionId.eq(message.getSessionId()));
        } else {
            // sessionIds is used only when message carries no sessionId; for example sessionId
            // "s1" with the list [s2, s3] filters on s1 alone.
            if (sessionIds != null && sessionIds.size() > 0) {
                qb.where(MessageModelDao.Properties.SessionId.in(sessionIds));
            }
        }

        if (!TextUtils.isEmpty(message.getMessageId())) {
            qb.where(MessageModelDao.Properties.MessageId.eq(message.getMessageId()));
        }

        // Clauses from the Condition are added after the field filters and are combined with them
        // by AND.
        if (condition != null) {
            ConditionBuilder.build(qb, condition);
        }

        // Paging cursor: queryTime is compared with SendTime and queryId with Id, and a value of 0
        // or below means unset. When both are set a row passes if its SendTime is beyond queryTime,
        // or equals queryTime with an Id beyond queryId. For example, asc with queryTime=1000 and
        // queryId=50 drops a row with sendTime 900 and id 60.
        if (message.getQueryTime() > 0 || message.getQueryId() > 0) {
            if (asc) {
                if (message.getQueryTime() > 0 && message.getQueryId() > 0) {
                    qb.whereOr(MessageModelDao.Properties.SendTime.gt(message.getQueryTime()),
                            qb.and(MessageModelDao.Properties.SendTime.eq(message.getQueryTime()),
                                    MessageModelDao.Properties.Id.gt(message.getQueryId())));
                } else if (message.getQueryTime() > 0) {
                    // With only queryTime set, the bound is inclusive (ge), so rows sent exactly
                    // at queryTime are returned again. A queryId on its own uses a strict
                    // comparison.
                    qb.where(MessageModelDao.Properties.SendTime.ge(message.getQueryTime()));
                } else if (message.getQueryId() > 0) {
                    qb.where(MessageModelDao.Properties.Id.gt(message.getQueryId()));
                }
            } else {
                if (message.getQueryTime() > 0 && message.getQueryId() > 0) {
                    qb.whereOr(MessageModelDao.Properties.SendTime.lt(message.getQueryTime()),
                            qb.and(MessageModelDao.Properties.SendTime.eq(message.getQueryTime()),
                                    MessageModelDao.Properties.Id.lt(message.getQueryId())));
                } else if (message.getQueryTime() > 0) {
                    // Descending mirror of the ascending branch: le keeps rows at exactly
                    // queryTime, and lt on Id excludes the cursor row itself.
                    qb.where(MessageModelDao.Properties.SendTime.le(message.getQueryTime()));
                } else if (message.getQueryId() > 0) {
                    qb.where(MessageModelDao.Properties.Id.lt(message.getQueryId()));
                }
            }
        }

        // Ordering by SendTime and then Id matches the cursor pair above. Passing the last
        // returned row's sendTime and id as queryTime and queryId therefore continues right after
        // it in the same direction.
        if (asc) {
            qb.orderAsc(MessageModelDao.Properties.SendTime, MessageModelDao.Properties.Id);
        } else {
            qb.orderDesc(MessageModelDao.Properties.SendTime, MessageModelDao.Properties.Id);
        }
        // 0 becomes 100, while any negative value skips the limit entirely; for example -1 returns
        // every matching row.
        if(limit == 0){
            limit = 100;
        }
        if (limit > 0) {
            qb.limit(limit);
        }
        return getQueryListByContidion(qb, context);
    }

    /**
     * query unreadMessage
     */
    public List<MessageModel> queryUnReadMessageList(MessageModel message, Condition condition, CallContext context) {
        StringBuffer sb = new StringBuffer();
        if (message == null) {
            MessageLog.e(TAG, "query error: message is null");
            return null;
        }

        if (sb.length() > 0) {
            MessageLog.e(TAG, "query error:", sb.toString());
            return null;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }

        // Applies the same field filters as query, but always on sessionId alone. It sets no
        // ordering and no limit, so every matching row is loaded.
        QueryBuilder<MessageModel> qb = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().queryBuilder();

        if (!TextUtils.isEmpty(message.getClientCode())) {
            qb.where(MessageModelDao.Properties.ClientCode.eq(message.getClientCode()));
        }

        if (!TextUtils.isEmpty(message.getSenderId())) {
            qb.where(MessageModelDao.Properties.SenderId.eq(message.getSenderId()));
        }

        if (!TextUtils.isEmpty(message.getSessionId())) {
            qb.where(MessageModelDao.Properties.SessionId.eq(message.getSessionId()));
        }

        if (!TextUtils.isEmpty(message.getMessageId())) {
            qb.where(MessageModelDao.Properties.MessageId.eq(message.getMessageId()));
        }
        // Unread is detected by a text match on the stored Body: a row passes only if Body
        // literally contains "readStatus":0. A body written with a space, such as "readStatus": 0,
        // would not match.
        qb.where(MessageModelDao.Properties.Body.like("%\"readStatus\":0%"));
        // Condition clauses are added after the unread filter and are combined with it by AND.
        if (condition != null) {
            ConditionBuilder.build(qb, condition);
        }

        return getQueryListByContidion(qb, context);
    }

    /**
     * query message by messageIdList
     * @param uniqueMessage message
     * @param limit 0 : 100, <0: noLimit
     * @param messageIdList list
     */
    public List<MessageModel> queryByMessageIds(MessageModel uniqueMessage, int limit, List<String> messageIdList, CallContext context) {
        StringBuffer sb = new StringBuffer();
        if (uniqueMessage == null) {
            MessageLog.e(TAG, "query error: message is null");
            return null;
        }
        if (sb.length() > 0) {
            MessageLog.e(TAG, "query error:", sb.toString());
            return null;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }

        QueryBuilder<MessageModel> qb = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().queryBuilder();

        // A single messageId on uniqueMessage takes precedence over the list. If both are empty,
        // no filter is added and up to the limit of rows come back in no set order.
        if (!TextUtils.isEmpty(uniqueMessage.getMessageId())) {
            qb.where(MessageModelDao.Properties.MessageId.eq(uniqueMessage.getMessageId()));
        } else {
            if (messageIdList != null && messageIdList.size() > 0) {
                qb.where(MessageModelDao.Properties.MessageId.in(messageIdList));
            }
        }
        // Same limit rule as query: 0 means 100 and a negative value means no limit.
        if(limit == 0){
            limit = 100;
        }
        if (limit > 0) {
            qb.limit(limit);
        }
        return getQueryListByContidion(qb, context);
    }
    /**
     * Loads the stored rows that match the given models and hands each input's
     * getStoreSenseableMap to restoreSenseableData on every stored row it matches. It then writes
     * all loaded rows back in one transaction.
     */
    public boolean update(List<MessageModel> messageModelList, CallContext context) {
        StringBuffer sb = new StringBuffer();
        if (messageModelList == null) {
            MessageLog.e(TAG, "update error: messageModelList is null");
            return false;
        }
        if (sb.length() > 0) {
            MessageLog.e(TAG, "update error:", sb.toString());
            return false;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        // Keys are gathered from the non-null inputs only; null entries are skipped here and again
        // in the matching loop.
        List<String> strMessageId = new ArrayList<>();
        List<String> strClientCode = new ArrayList<>();
        List<Long> longId = new ArrayList<>();
        for (MessageModel messageModel : messageModelList) {
            if (messageModel != null) {
                if (!TextUtils.isEmpty(messageModel.getMessageId())) {
                    strMessageId.add(messageModel.getMessageId());
                }
                if (!TextUtils.isEmpty(messageModel.getClientCode())) {
                    strClientCode.add(messageModel.getClientCode());
                }
                if (messageModel.getId() != null) {
                    longId.add(messageModel.getId());
                }
            }
        }

        try {
            QueryBuilder<MessageModel> qb = DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().queryBuilder();
            // Primary key ids take precedence for the lookup. If any input has an id, messageId
            // and clientCode are ignored when loading; for example inputs [{id 5}, {messageId
            // "m"}] load only row 5.
            if (!longId.isEmpty()) {
                qb.where(MessageModelDao.Properties.Id.in(longId));
            } else if (!strMessageId.isEmpty() && !strClientCode.isEmpty()) {
                // When both lists are filled, a row matching either a messageId or a clientCode is
                // loaded.
                qb.where(qb.or(MessageModelDao.Properties.MessageId.in(strMessageId), MessageModelDao.Properties.ClientCode.in(strClientCode)));
            } else if (!strMessageId.isEmpty()) {
                qb.where(MessageModelDao.Properties.MessageId.in(strMessageId));
            } else if (!strClientCode.isEmpty()){
                qb.where(MessageModelDao.Properties.ClientCode.in(strClientCode));
            } else{
                // Inputs that carry no id, messageId or clientCode cannot be located, so the call
                // returns false.
                MessageLog.e(TAG, "update error: messageIdList and clientCodeList are both empty!");
                return false;
            }

            List<MessageModel> result = qb.list();
            // An empty lookup still reaches the success log and the "message_update" success event
            // and returns true, without writing anything.
            if (result.size() > 0) {
                for (MessageModel meesageInDB : result) {
                    for (MessageModel message : messageModelList) {
                        // Inputs with status 1 are skipped, so their map is never applied even
                        // when they match a stored row.
                        if (message == null || message.getStatus() == 1) {
                            continue;
                        }
                        // A match needs equal ids, or a non-empty stored messageId or clientCode
                        // equal to the input's. The emptiness checks stop two empty or null values
                        // from counting as equal under TextUtils.equals. A stored row matched by
                        // several inputs receives each of them in list order.
                        if ((meesageInDB.getId() != null && message.getId() != null
                                && meesageInDB.getId().longValue() == message.getId().longValue())
                            || (!TextUtils.isEmpty(meesageInDB.getMessageId()) && TextUtils.equals(meesageInDB.getMessageId(), message.getMessageId()))
                            || (!TextUtils.isEmpty(meesageInDB.getClientCode()) && TextUtils.equals(meesageInDB.getClientCode(), message.getClientCode()))) {
                                    meesageInDB.restoreSenseableData(message.getStoreSenseableMap());
                        }
                    }
                }
                long start = MsgKitTimeUtil.getCurrentTimeStamp();
                // Every loaded row is written back, including rows no usable input matched, which
                // are written unchanged.
                DatabaseManager.getInstance(mIdentifier).getSession().getMessageModelDao().updateInTx(result);
                long cost = MsgKitTimeUtil.getCurrentTimeStamp() - start;
                Map<String, String> dimens = new HashMap<>();
                dimens.put("type", "4");
                Map<String, Double> measures = new HashMap<>();
                measures.put("timeCost", Double.valueOf(cost));
                measures.put("count", Double.valueOf(result.size()));
                MsgMonitor.commitStat("im", "db_cost", dimens, measures);
                // This event uses the "operate_db_exception" key, and the
                // "operate_db_exception_new" event below follows it, so a non-empty update reports
                // two success events.
                MsgMonitor.commitSuccess("im", "operate_db_exception");
            }
            MessageLog.d(TAG, " update success：", ":", messageModelList.toString());
            MsgMonitor.commitSuccess("im", "operate_db_exception_new", "message_update");
            return true;

        } catch (Exception e) {
            MessageLog.e(TAG, "update exception", e.getMessage(), ":", messageModelList.toString());
            MsgMonitor.commitFail("im", "operate_db_exception_new", "message_update", "11", e.getMessage());
        }
        return false;
    }

    /**
     * Runs the built query, times it under dimension type "3" and reports a "message_query" event.
     * On an exception the empty list created first is returned, so callers cannot tell a failed
     * query from one with no matches.
     */
    private List<MessageModel> getQueryListByContidion(QueryBuilder<MessageModel> qb, CallContext context) {
        List<MessageModel> resultList = new ArrayList<>();
        try {
            long start = MsgKitTimeUtil.getCurrentTimeStamp();
            resultList = qb.list();
            long cost = MsgKitTimeUtil.getCurrentTimeStamp() - start;
            Map<String, String> dimens = new HashMap<>();
            dimens.put("type", "3");
            Map<String, Double> measures = new HashMap<>();
            measures.put("timeCost", Double.valueOf(cost));
            // The count falls back to 0 if list() returned null, so the stat can still be sent.
            measures.put("count", Double.valueOf(resultList == null ? 0 : resultList.size()));
            MsgMonitor.commitStat("im", "db_cost", dimens, measures);
            MsgMonitor.commitSuccess("im", "operate_db_exception", "message_query");
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ", e.getMessage());
            MsgMonitor.commitFail("im", "operate_db_exception_new", "message_query", "11", e.getMessage());
        }

        // Logs the number of rows returned for every query, whether it succeeded or failed.
        MessageLog.d(TAG, "query result: ", resultList.size());
        return resultList;
    }

}
