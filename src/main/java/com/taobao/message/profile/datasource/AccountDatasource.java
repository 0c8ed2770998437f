/*
 * Contract for storing and querying accounts. Adding and updating each come in two forms: an
 * asynchronous one that reports through a listener and a synchronous one that returns success as a
 * boolean. Queries take a strategy and send results to a listener, and a synchronous local-only
 * variant also exists. Event listeners can be registered and removed, and every call carries a
 * CallContext.
 */
package com.taobao.message.profile.datasource;

import androidx.annotation.NonNull;

import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.listener.OnDataGetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.profile.datasource.dataobject.AccountQueryDTO;
import com.taobao.message.profile.datasource.dataobject.ChangedRecoder;

import java.util.List;

public interface AccountDatasource {

    void addAccounts(List<Account> accounts,boolean isReplace, GetResultListener<List<Account>, Object> listener, CallContext context);

    boolean addAccounts(List<Account> accounts,boolean isReplace, CallContext context);

    void updateAccounts(List<ChangedRecoder> changedList, GetResultListener<Boolean, Object> listener, CallContext context);

    boolean updateAccounts(List<ChangedRecoder> changedList, CallContext context);

    /**
     * In this program's implementation, results may arrive in several onData calls before a single
     * onComplete.
     */
    void getAccountsWithQueryDTO(List<AccountQueryDTO> queryDTOs, @NonNull QueryStrategy strategy,@NonNull OnDataGetResultListener<List<Account>, Object> listener, CallContext context);

    List<Account> getAccountsWithQueryDTOLocal(List<AccountQueryDTO> queryDTOs, CallContext context);

    void addAccountEventListener(EventListener eventListener, CallContext context);

    void removeAccountEventListener(EventListener eventListener, CallContext context);
}
