/*
 * Lists the callbacks MsgCenterLoginPresenter uses to report tab sessions and the user login
 * configuration, each with a matching error callback.
 */
package com.zalnotra.msg.category.view;

import androidx.databinding.ObservableList;

import com.zalnotra.msg.base.IBaseView;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;
import com.zalnotra.msg.category.adapter.vo.UserLoginConfigVo;

public interface IMsgCenterLoginView extends IBaseView{

    /**
     * The presenter calls this only with a non-null, non-empty list.
     */
    void onLoadTabSession(ObservableList<TabSessionVO> tabSessionList);

    void onLoadTabSessionError();

    void onLoadUserLoginConfig(UserLoginConfigVo userLoginConfigVo);

    void onLoadUserLoginConfigError();
}
