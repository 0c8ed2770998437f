/*
 * Contract that UserLoginConfigConfigDataSource implements: queryUserStatus answers with onLoaded
 * carrying the view object or with onError.
 */
package com.zalnotra.msg.mtop.datasource;

import com.zalnotra.msg.category.adapter.vo.UserLoginConfigVo;

/**
 * Desc: 用户首页卡片
 */
public interface IUserLoginConfigDataSource {

    void queryUserStatus(Callback callback);

    interface Callback {

        void onLoaded(final UserLoginConfigVo card);
        void onError();
    }
}
