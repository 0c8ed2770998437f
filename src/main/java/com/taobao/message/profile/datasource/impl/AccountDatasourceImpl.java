/*
 * Stores and looks up accounts for one identifier, using a DAO wrapper, a process-wide memory
 * cache, and a remote profile interface obtained from DataSourceManager. The asynchronous add and
 * update run their synchronous versions in a Coordinator background task and turn the boolean
 * result into onSuccess or onError. A query resolves what it can locally (memory cache, then
 * database) and emits the valid hits. It then splits the remaining keys into batches of 50 for the
 * remote service, writes each remote result back with replaceBatch and emits it. onComplete fires
 * once, after the last batch reports. Local lookup deduplicates the caller's list and trims it in
 * place.
 */
package com.taobao.message.profile.datasource.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.listener.OnDataGetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.orm_common.model.AccountModel;
import com.taobao.message.orm_common.model.AccountModelDao;
import com.taobao.message.profile.DataSourceManager;
import com.taobao.message.profile.cache.CacheItem;
import com.taobao.message.profile.cache.IMCacheManager;
import com.taobao.message.profile.datasource.AccountDatasource;
import com.taobao.message.profile.datasource.QueryStrategy;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.profile.datasource.dataobject.AccountQueryDTO;
import com.taobao.message.profile.datasource.dataobject.ChangedRecoder;
import com.taobao.message.profile.local.dao.AccountDaoWrapper;
import com.taobao.message.profile.remote.ProfileRemoteInterface;
import com.taobao.message.profile.utils.AccountUtils;
import com.taobao.message.ripple.udm.condition.AbsConditionSet;
import com.taobao.message.ripple.udm.condition.AndCondition;
import com.taobao.message.ripple.udm.condition.Condition;
import com.taobao.message.ripple.udm.condition.OperatorCondition;
import com.taobao.message.ripple.udm.condition.OperatorEnum;
import com.taobao.message.ripple.udm.condition.OrCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountDatasourceImpl implements AccountDatasource {

    private String TAG = AccountDatasourceImpl.class.getSimpleName();

    private AccountDaoWrapper accountDaoWrapper;
    private String mIdentifier;

    public AccountDatasourceImpl(String identifier) {
        this.mIdentifier = identifier;
        // One DAO wrapper per identifier, built when this object is constructed.
        accountDaoWrapper = new AccountDaoWrapper(identifier);
    }

    @Override
    public void addAccounts( final List<Account> accounts, final boolean isReplace, final GetResultListener<List<Account>, Object> listener, final CallContext context) {

        // The listener is optional here and is called from inside the background task, not on the
        // caller's thread.
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                if(addAccounts(accounts, isReplace, context))
                {
                    if(null != listener){
                        listener.onSuccess(accounts, context);
                    }
                }else
                {
                    if(null != listener){
                        // Any false result from the sync add is reported as code "-1" with a fixed
                        // error message.
                        listener.onError("-1", "批量新增账户失败", context);
                    }
                }
            }
        });
    }


    @Override
    public boolean addAccounts(List<Account> accounts, boolean isReplace, CallContext context) {
        // Both branches convert the accounts with AccountUtils first. isReplace picks replaceBatch
        // over addBatch, and the DAO's boolean is returned unchanged.
        if (!isReplace) {
            return accountDaoWrapper.addBatch(AccountUtils.listParseAccountDoToAccountModel(accounts), context);
        } else {
            return accountDaoWrapper.replaceBatch(AccountUtils.listParseAccountDoToAccountModel(accounts), context);
        }

    }

    @Override
    public void updateAccounts(final List<ChangedRecoder> changedList, final GetResultListener<Boolean, Object> listener, final CallContext context) {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                if(updateAccounts(changedList, context))
                {
                    if(null != listener){
                        listener.onSuccess(true, context);
                    }
                }else
                {
                    if(null != listener){
                        listener.onError("-1", "批量更新账户失败", context);
                    }
                }
            }
        });
    }

    @Override
    public boolean updateAccounts(List<ChangedRecoder> changedList, CallContext context) {
        // Builds one AccountModel per usable record. Null records and records with an empty entry
        // id are skipped, so a list where every record is skipped reaches update as an empty list.
        List<AccountModel> accountModels = new ArrayList<>();
        Map<String, Object> map = null;
        for (ChangedRecoder changedRecoder : changedList) {
            if (changedRecoder == null|| TextUtils.isEmpty(changedRecoder.getEntryId())) {
                continue;
            }
            map = new HashMap<>();
            map.put("accountId", changedRecoder.getEntryId());
            map.put("serverTime", changedRecoder.getChangedTime());
            map.put("modifyTime", TimeStamp.getCurrentTimeStamp());
            // The changed map is applied last, so it overrides accountId, serverTime or modifyTime
            // if it holds those keys. It must be non-null because putAll is called on it. Example:
            // entryId "a", changedTime 5 and map {nick:"n"} give {accountId:"a", serverTime:5,
            // modifyTime:now, nick:"n"}.
            map.putAll(changedRecoder.getChangedMap());
            AccountModel accountModel = new AccountModel();
            accountModel.setAccountId(changedRecoder.getEntryId());
            accountModel.setStoreSenseableMap(map);
            accountModels.add(accountModel);
        }
        // The result is the DAO's single boolean for the whole list.
        return accountDaoWrapper.update(accountModels, context);
    }


    @Override
    public void getAccountsWithQueryDTO(final List<AccountQueryDTO> queryDTOs, @NonNull final QueryStrategy strategy, @NonNull final OnDataGetResultListener<List<Account>, Object> listener,final CallContext context) {
        // Validation runs on the caller's thread before any background work. A null or empty list
        // is always reported through onError. A missing context or identifier throws in debug
        // builds and calls onError otherwise.
        if (queryDTOs != null && !queryDTOs.isEmpty()) {
            if (context != null && !TextUtils.isEmpty(context.getIdentifier())) {
                MessageLog.i(TAG, "query account by db and net");
                Coordinator.doBackGroundTask(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        // This call may deduplicate queryDTOs and remove memory-cache hits from it
                        // in place, which changes the caller's list. queries is a deduplicated copy
                        // taken before that.
                        List<AccountQueryDTO> queries = new ArrayList<>();
                        // LinkedHashSet deduplicates by equals and hashCode and keeps first-seen
                        // order, so [A,B,A] becomes [A,B].
                        queries.addAll(new LinkedHashSet<>(queryDTOs));
                        // Returns database rows plus memory-cache hits, or null when there is no
                        // input.
                        List<Account> accounts = getAccountsWithQueryDTOLocal(queryDTOs, context);
                        List<Account> unExpiredAccounts = new ArrayList<>();
                        List<Account> expiredAccounts = new ArrayList<>();

                        if (accounts != null && !accounts.isEmpty()) {
                            for (Account account : accounts) {
                                // Only valid accounts remove their key from queries. Expired
                                // accounts leave their key in place, so those keys are fetched
                                // again remotely.
                                if (account.isValid()) {
                                    unExpiredAccounts.add(account);
                                    // 去除已经命中的accounts
                                    for (int i = queries.size() - 1; i >= 0; i--) {
                                        AccountQueryDTO accountQueryDTO = queries.get(i);
                                        if (accountQueryDTO.getUserType() == account.getAccountType()
                                                && TextUtils.equals(accountQueryDTO.getUserId(), account.getAccountId())) {
                                            queries.remove(i);
                                            break;
                                        }
                                    }
                                } else {
                                    expiredAccounts.add(account);
                                }
                            }
                            if (!unExpiredAccounts.isEmpty()) {
                                // Local hits are sent first, tagged DataInfo(0). Remote batches
                                // later use DataInfo(1).
                                listener.onData(unExpiredAccounts, new DataInfo(0), context);
                            }
                        }
                        // Every key was satisfied locally, so the query completes without a remote
                        // call.
                        if (queries.isEmpty()) {
                            listener.onComplete(context);
                            return;
                        }
                        // 查询账户信息
                        ProfileRemoteInterface profileRemoteInterface = DataSourceManager.getInstance().get(ProfileRemoteInterface.class, context.getIdentifier());
                        if (null != profileRemoteInterface) {
                            final int testCount = 50;
                            int size = queries.size();
                            int requestcount = 0;
                            if (size % testCount != 0) {
                                // This computes ceil(size / 50). For size 120, 120 % 50 = 20, so
                                // (119)/50 + 1 = 3 batches. For size 100 the else branch gives 2.
                                requestcount = (size - 1) / testCount + 1;
                            } else {
                                requestcount = size / testCount;
                            }
                            // Starts at the batch count, and each batch callback decrements it
                            // once, on success or on error.
                            AtomicInteger endFlag = new AtomicInteger(requestcount);
                            MessageLog.d(TAG, "query account by net: " + size);
                            int start = 0;
                            // For 120 keys the slices are [0,50), [50,100) and [100,120). Each
                            // slice is copied into a new list because subList is only a view of
                            // queries.
                            while (size > 0) {
                                List<AccountQueryDTO> queryDTOList = new ArrayList<>();
                                if (size > testCount) {
                                    queryDTOList.addAll(queries.subList(start, start + testCount));
                                    size -= testCount;
                                    start += testCount;
                                    MessageLog.d(TAG, "query account by net, range:" + start);
                                } else {
                                    queryDTOList.addAll(queries.subList(start, start + size));
                                    MessageLog.d(TAG, "query account by net, range:" + (size + start));
                                    start += size;
                                    size = 0;

                                }
                                // Batches are sent one after another without waiting for earlier
                                // callbacks.
                                profileRemoteInterface.queryAccounts(queryDTOList, new GetResultListener<List<Account>, Object>() {
                                    @Override
                                    public void onSuccess( List<Account> accountsc, Object extra) {
                                        MessageLog.i(TAG, "query account by net success, result:" +  ((accountsc == null) ? 0 : accountsc.size()));
                                        if (accountsc != null && !accountsc.isEmpty()) {
                                            // Remote results are saved with replaceBatch before
                                            // they are reported, so later local queries see them.
                                            accountDaoWrapper.replaceBatch(AccountUtils.listParseAccountDoToAccountModel(accountsc), context);
                                        }
                                        onCompleted(accountsc);
                                    }

                                    @Override
                                    public void onError(String code, String info, Object extra) {
                                        MessageLog.e(TAG, "query account by net error");
                                        // A failed batch counts as finished with no results, so
                                        // completion still fires once the other batches report.
                                        onCompleted(null);
                                    }

                                    // Each batch creates its own listener object, so the shared
                                    // counter is used as the lock for all batches. The counter
                                    // decides which callback is last.
                                    private void onCompleted(List<Account> accountsc) {
                                      synchronized (endFlag) {
                                        // The batch that brings the counter to 0 always calls
                                        // onData, even with a null or empty list, and then
                                        // onComplete. Earlier batches call onData only when they
                                        // got accounts. With 3 batches the counter goes 3→2→1→0
                                        // and only the last step completes.
                                        boolean isCompleted = endFlag.decrementAndGet() == 0;
                                        if (isCompleted) {
                                            listener.onData(accountsc,new DataInfo(1), context);
                                            listener.onComplete(context);
                                        }else {
                                            if(endFlag.get() > 0 && null != accountsc && accountsc.size() > 0){
                                                listener.onData(accountsc,new DataInfo(1), context);
                                            }
                                        }
                                      }
                                    }
                                }, context);
                            }

                        } else {
                            // Any valid local hits may already have gone out through onData before
                            // this error is thrown or reported.
                            if (Env.isDebug()) {
                                throw new IllegalStateException("ProfileRemoteInterface not registered");
                            } else {
                                listener.onError("-1", "ProfileRemoteInterface not registered", context);
                            }
                        }
                    }
                });
            } else {
                if (Env.isDebug()) {
                    throw new IllegalArgumentException("callContext is null or callContext.getIdentifier is null");
                } else {
                    listener.onError("-1", "callContext is null or callContext.getIdentifier is null", context);
                }
            }

        } else {
            // An empty query list is reported through the listener in every build, never thrown.
            listener.onError("-1", "queryDTOs is empty", context);
        }
    }




    @Override
    public List<Account> getAccountsWithQueryDTOLocal(List<AccountQueryDTO> queryDTOs, CallContext context) {
        // Null or empty input returns null, not an empty list.
        if (queryDTOs == null || queryDTOs.isEmpty()) {
            return null;
        }
        if (queryDTOs.size() > 100) {
            // With more than 100 keys the cache and per-key filter are skipped. Every stored
            // account for this identifier is returned, and queryDTOs is left unchanged.
            return AccountUtils.listParseAccountModelToAccountDo(accountDaoWrapper.queryAll(context));
        } else {
            // 先查询内存数据
            List<Account> result = getAccountFromMemory(queryDTOs);
            if (queryDTOs.isEmpty()) {
                // 缓存全部命中。
                return result;
            }
            // 这里构造and、or条件
            Condition[] accountConditionSets = new Condition[queryDTOs.size()];
            for (int i = 0; i < queryDTOs.size(); i++) {
                AccountQueryDTO accountQueryDTO = queryDTOs.get(i);
                AbsConditionSet andCondition = new AndCondition();
                andCondition.addCondition(
                        new OperatorCondition(AccountModelDao.Properties.AccountId, OperatorEnum.EQUAL, accountQueryDTO.getUserId()),
                        new OperatorCondition(AccountModelDao.Properties.AccountType, OperatorEnum.EQUAL, accountQueryDTO.getUserType())
                );
                accountConditionSets[i] = andCondition;
            }

            Condition condition = new OrCondition();
            condition.addCondition(accountConditionSets);
            List<Account> dbResult = AccountUtils.listParseAccountModelToAccountDo(accountDaoWrapper.queryByCondition(condition, -1, context));
            // A null database result falls back to the cache hits alone.
            if (dbResult == null) {
                return result;
            }
            if (result != null) {
                // The result lists database rows first, then memory hits.
                dbResult.addAll(result);
            }
            return dbResult;
        }
    }

    @Override
    public void addAccountEventListener(EventListener eventListener, CallContext context) {

    }

    @Override
    public void removeAccountEventListener(EventListener eventListener, CallContext context) {

    }

    private List<Account> getAccountFromMemory(List<AccountQueryDTO> queryDTOs) {
        // Deduplication keeps first-seen order and rewrites the caller's list with the unique
        // keys.
        LinkedHashSet<AccountQueryDTO> set = new LinkedHashSet<>(queryDTOs.size());
        set.addAll(queryDTOs);
        queryDTOs.clear();
        queryDTOs.addAll(set);
        List<Account> result = new ArrayList<>();
        // Walking backwards lets remove(i) drop hits without shifting the indexes still to be
        // visited.
        for (int i = queryDTOs.size() - 1; i >= 0; i--) {
            AccountQueryDTO accountQueryDTO = queryDTOs.get(i);
            // Keys with an empty user id stay in the list for the database step and are never
            // looked up in memory.
            if (TextUtils.isEmpty(accountQueryDTO.getUserId())) {
                continue;
            }
            // The cache key is the user id alone, so the user type is not compared here.
            CacheItem cacheItem = IMCacheManager.getInstance().getSync(accountQueryDTO.getUserId());
            // Only cached values that are Account instances count as hits and are removed from the
            // query list.
            if (null != cacheItem && null != cacheItem.getValue() && cacheItem.getValue() instanceof Account) {
                result.add((Account) cacheItem.getValue());
                queryDTOs.remove(i);
            }
        }
        return result;
    }
}
