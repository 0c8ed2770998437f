/*
 * Declares an asynchronous remote account lookup: callers pass a list of query objects and a
 * listener that receives the resulting list of accounts.
 */
package com.taobao.message.profile.remote;

import androidx.annotation.NonNull;

import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.profile.datasource.dataobject.AccountQueryDTO;

import java.util.List;

public interface ProfileRemoteInterface {
     /**
      * Only the call context lacks a non-null annotation.
      */
     void queryAccounts(@NonNull List<AccountQueryDTO> accounts, @NonNull GetResultListener<List<Account>, Object> resultListener, CallContext context);
}
