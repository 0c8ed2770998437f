/*
 * Account identity accessors; CheckLoginStatusTaskFilter bounds its task type by this interface.
 */
package com.taobao.message.sync.common.filter;

public interface LoginDataProvider {

    int getNamespace();

    int getAccountType();

    String getUserId();

}
