/*
 * Rejects every task while the current login identifier is not logged in; the task's own data is
 * never read.
 */
package com.taobao.message.sync.common.filter;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Login;
import com.taobao.message.sync.common.TaskFilter;

public class CheckLoginStatusTaskFilter<E extends LoginDataProvider> implements TaskFilter<E> {


    @Override
    public boolean filter(E data) {

        // Falls back to an empty identifier when no login adapter is configured.
        String newEntityId = ConfigManager.getInstance().getLoginAdapter() != null
                ? ConfigManager.getInstance().getLoginAdapter().getIdentifier() : "";
        return  !Login.isLogin(newEntityId);
    }
}
