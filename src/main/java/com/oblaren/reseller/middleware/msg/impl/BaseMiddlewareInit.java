package com.oblaren.reseller.middleware.msg.impl;

import android.content.Context;

import com.oblaren.reseller.middleware.msg.MiddlewareInitInterface;
import com.taobao.agoo.IRegister;

/**
 * Shared order of the environment setups: setEnv hands over to doSetEnv, and Agoo first gets its
 * ACCS client ("default" tag) and then registers.
 */
public abstract class BaseMiddlewareInit implements MiddlewareInitInterface {

    @Override
    public void setEnv(Context context) {
        doSetEnv(context);
    }

    @Override
    public void initAgooMainThreadSync(Context context) {
        doInitAgooAccs(context);
    }

    @Override
    public void initAgoo(Context context, IRegister callback) {
        doInitAgooAccs(context);
        doRegisterAgoo(context, callback);
    }

    public abstract void doSetEnv(Context context);

    protected abstract void doInitAgooAccs(Context context);

    protected abstract void doRegisterAgoo(Context context, IRegister callback);
}
