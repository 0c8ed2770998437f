// Stand-in of the remote-business login adapter that the app supplies.
package com.taobao.tao.remotebusiness.login;

import android.os.Bundle;

public interface IRemoteLoginAdapter {
    void login(onLoginListener listener, boolean showLoginUI);

    boolean isSessionValid();

    boolean isLogining();

    LoginContext getLoginContext();

    void setSessionInvalid(Bundle bundle);
}
