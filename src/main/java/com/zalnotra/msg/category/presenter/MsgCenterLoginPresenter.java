/*
 * Presents the message-center login screen by fetching tab sessions and the user's login
 * configuration and passing each result or failure to the attached IMsgCenterLoginView. Tab
 * sessions come from one MessageTabDataSource that is created on first use and reused on later
 * loads. The login configuration uses a new data source on every call. Each callback checks
 * checkViewNull() first, so a reply that arrives after the view is gone is dropped. onDestroy
 * releases the tab data source, and the next loadTabSessionList() builds a fresh one.
 */
package com.zalnotra.msg.category.presenter;

import androidx.databinding.ObservableList;

import com.zalnotra.msg.base.BasePresenter;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;
import com.zalnotra.msg.category.adapter.vo.UserLoginConfigVo;
import com.zalnotra.msg.category.view.IMsgCenterLoginView;
import com.zalnotra.msg.msgcompat.datasource.MessageTabDataSource;
import com.zalnotra.msg.msgcompat.datasource.OnGetResultCallback;
import com.zalnotra.msg.mtop.datasource.IUserLoginConfigDataSource;
import com.zalnotra.msg.mtop.datasource.impl.UserLoginConfigConfigDataSource;
import com.zalnotra.msg.utils.LoginUtils;

public class MsgCenterLoginPresenter extends BasePresenter<IMsgCenterLoginView> {

  private MessageTabDataSource messageTabDataSource;

  /**
   * The data source is keyed by the login identifier read when it is created, so it keeps that
   * identifier until onDestroy clears the field.
   */
  public void loadTabSessionList() {
    if (messageTabDataSource == null) {
      messageTabDataSource = new MessageTabDataSource(LoginUtils.getLoginIdentifier());
    }
    messageTabDataSource.loadTabSessionList(new OnGetResultCallback() {
      @Override
      public void onSuccess(Object o, Object o2) {
        if (checkViewNull()) {
          return;
        }
        // The callback arguments are ignored; the list is read back from the data source, which
        // holds the loaded sessions.
        ObservableList<TabSessionVO> tabSessionList = messageTabDataSource.getBusinessList();
        // A null or empty list is reported as an error, so the view never receives an empty tab
        // list.
        if (tabSessionList == null || tabSessionList.size() == 0) {
          getView().onLoadTabSessionError();
        } else {
          getView().onLoadTabSession(tabSessionList);
        }
      }

      @Override
      public void onError(String s, String s1, Object o) {
        if (checkViewNull()) {
          return;
        }
        getView().onLoadTabSessionError();
      }
    });
  }

  public void loadUserLoginConfig() {
    // This data source is not kept in a field, so onDestroy does not release it.
    IUserLoginConfigDataSource userLoginConfigDataSource = new UserLoginConfigConfigDataSource();
    userLoginConfigDataSource.queryUserStatus(new IUserLoginConfigDataSource.Callback() {
      @Override
      public void onError() {
        if (checkViewNull()) {
          return;
        }
        getView().onLoadUserLoginConfigError();
      }

      @Override
      public void onLoaded(UserLoginConfigVo userLoginConfigVo) {
        if (checkViewNull()) {
          return;
        }
        getView().onLoadUserLoginConfig(userLoginConfigVo);
      }
    });
  }

  @Override
  public void onDestroy() {
    if (messageTabDataSource != null) {
      messageTabDataSource.destroy();
      // Clearing the field makes the next loadTabSessionList() create a new data source instead of
      // using a destroyed one.
      messageTabDataSource = null;
    }
  }
}
