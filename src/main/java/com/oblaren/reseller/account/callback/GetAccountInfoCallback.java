/*
 * Callback for an account info fetch: it receives either the module list or an error code and
 * message.
 */
package com.oblaren.reseller.account.callback;

import com.oblaren.reseller.account.model.AccountModuleModel;

import java.util.List;

public interface GetAccountInfoCallback {

    void onReturnModuleList(List<AccountModuleModel> moduleList);

    void onFailed(String errCode, String errMessage);

}
