/*
 * Serializable holder for a list of account module models.
 */
package com.oblaren.reseller.account.model;

import java.io.Serializable;
import java.util.List;

public class AccountInfoResponse implements Serializable {
    public List<AccountModuleModel> moduleList;
}
