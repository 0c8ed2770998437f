/*
 * Environment-specific steps that MsgMiddlewareManager calls to configure the environment and
 * start ACCS and Agoo, set or remove the push alias, and bind the app or a user; during
 * initialization the manager calls setEnv, initAccs, initAgoo and bindApp in that order.
 */
package com.oblaren.reseller.middleware.msg;

import android.content.Context;

import com.taobao.agoo.ICallback;
import com.taobao.agoo.IRegister;

public interface MiddlewareInitInterface {

    String MYBIZ_TAG = "mybiz";
    void setEnv(Context context);

    void initAgooMainThreadSync(Context context);

    void initAgoo(Context context, IRegister iRegister);

    void initAccs(Context context);

    void setAgooAlias(Context context, String alias, ICallback callback);

    void removeAgooAlias(Context context, ICallback callback);

    void bindApp();

    void bindUser(String userId);

    void unbindUser();
}
