/*
 * Converts accounts between the database model and the data object, in both directions, one at a
 * time or as lists. Model-to-object conversion also writes each result into the shared in-memory
 * cache under its account id, so converting a list fills the cache as a side effect. Both list
 * helpers walk the input from last to first, so the output comes back reversed. Both return null
 * rather than an empty list on null or empty input.
 */
package com.taobao.message.profile.utils;

import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.orm_common.model.AccountModel;
import com.taobao.message.profile.cache.CacheItem;
import com.taobao.message.profile.cache.IMCacheManager;
import com.taobao.message.profile.datasource.dataobject.Account;

import java.util.ArrayList;
import java.util.List;

public class AccountUtils {

    /**
     * model to DO
     */
    public static Account parseAccountModelToAccountDo(AccountModel model) {
        if(model == null) return null;
        Account account = new Account();

        account.setAccountId(model.getAccountId());
        account.setAccountType(model.getAccountType());
        account.setType(model.getType());
        account.setSubType(model.getSubType());
        account.setData(model.getData());
        account.setExt(model.getExt());
        account.setCreateTime(model.getCreateTime());
        account.setModifyTime(model.getModifyTime());
        account.setServerTime(model.getServerTime());

        /** 放入缓存 */
        IMCacheManager.getInstance().putSync(account.getAccountId(), new CacheItem<Account>(account));
        return account;
    }

    public static List<Account> listParseAccountModelToAccountDo(List<AccountModel> accountModels) {
        if(accountModels == null || accountModels.size() <=0) return null;
        List<Account> result = new ArrayList<>();
        // Iterates backwards: input [a, b, c] yields [C, B, A]. Null elements convert to null and
        // are skipped, so the result can be shorter than the input.
        for( int i =accountModels.size() -1; i >= 0 ; i--){
            Account account = parseAccountModelToAccountDo(accountModels.get(i));
            if(account != null ){
                result.add(account);
            }
        }
        return result;
    }

    /** DO to Model */
    public static AccountModel parseAccountDoToAccountModel(Account account) {
        if (account == null) return null;
        AccountModel accountModel = new AccountModel();
        // A null id and null data become empty strings; the type fields and ext are copied as they
        // are.
        accountModel.setAccountId(account.getAccountId() == null ? "" : account.getAccountId());
        accountModel.setAccountType(account.getAccountType());
        accountModel.setType(account.getType());
        accountModel.setSubType(account.getSubType());
        accountModel.setData(account.getData() == null ? "" : account.getData());
        accountModel.setExt(account.getExt());
        // Create and modify times are set to the current time rather than copied from the object,
        // while the server time is kept.
        accountModel.setCreateTime(TimeStamp.getCurrentTimeStamp());
        accountModel.setModifyTime(TimeStamp.getCurrentTimeStamp());
        accountModel.setServerTime(account.getServerTime());

        return accountModel;
    }

    public static List<AccountModel> listParseAccountDoToAccountModel(List<Account> accounts) {
        if(accounts == null || accounts.size() <=0) return null;
        List<AccountModel> result = new ArrayList<>();
        // Same reversed order and null skipping as the model-to-object list helper.
        for(int i= accounts.size() -1 ; i >= 0 ; i--){
            AccountModel accountModel = parseAccountDoToAccountModel(accounts.get(i));
            if(accountModel != null ){
                result.add(accountModel);
            }

        }
        return result;
    }
}
