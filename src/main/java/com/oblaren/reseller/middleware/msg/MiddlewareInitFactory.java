/*
 * Picks the environment-specific middleware initializer and starts the message middleware with
 * fixed login and identifier providers. createMiddlewareIniter reads the Mtop environment only on
 * its first call and caches the result, so later calls return the same initializer even if the
 * environment changes. initMiddleware gives MsgMiddlewareManager providers whose identifier always
 * comes from MiddlewareLoginUtils.getAgooAlias. The manager later uses that identifier as the Agoo
 * alias once Agoo has registered.
 */
package com.oblaren.reseller.middleware.msg;

import android.content.Context;

import com.oblaren.reseller.middleware.msg.impl.DailyMiddlewareInitImpl;
import com.oblaren.reseller.middleware.msg.impl.OnlineMiddlewareInitImpl;
import com.oblaren.reseller.middleware.msg.impl.PreMiddlewareInitImpl;
import com.oblaren.reseller.middleware.msg.provider.DependencyProvider;
import com.oblaren.reseller.middleware.msg.provider.IdentifierProvider;
import com.oblaren.reseller.middleware.msg.provider.LoginProvider;
import com.oblaren.reseller.middleware.tool.MiddlewareLoginUtils;
import com.zalnotra.android.compat.network.LazMtop;

import mtopsdk.mtop.domain.EnvModeEnum;

public class MiddlewareInitFactory {

    public static final String TAG = "MiddlewareInitFactory";

    /**
     * Public and writable: an initializer assigned here before the first createMiddlewareIniter
     * call is returned instead of one chosen by environment.
     */
    public static MiddlewareInitInterface middlewareInitializer;

    public static MiddlewareInitInterface createMiddlewareIniter() {

        if (middlewareInitializer == null) {
            // TEST selects the daily initializer and PREPARE the pre initializer; any other mode,
            // ONLINE included, falls through to the online initializer.
            EnvModeEnum envModeEnum = LazMtop.getMtopInstance().getMtopConfig().envMode;
            if (envModeEnum == EnvModeEnum.TEST) {
                middlewareInitializer = new DailyMiddlewareInitImpl();
            } else if (envModeEnum == EnvModeEnum.PREPARE) {
                middlewareInitializer = new PreMiddlewareInitImpl();
            } else {
                middlewareInitializer = new OnlineMiddlewareInitImpl();
            }
        }
        return middlewareInitializer;
    }

    public static void initMiddleware(final Context context) {

        // Passing a null service map leaves only the defaults the manager copied from
        // MsgMiddlewareConfig.
        MsgMiddlewareManager.instance().initMiddleware(context, null, new DependencyProvider() {
            @Override
            public LoginProvider getLoginProvider() {
                // A new provider is built on each call. It never starts a login, always reports
                // logged in, never reports a valid session, and returns the identifier itself as
                // both user id and nick.
                return new LoginProvider() {
                    @Override
                    public void login(boolean needUI) {
                        // do nothing
                    }

                    @Override
                    public boolean isLogin(String identifier) {
                        return true;
                    }

                    @Override
                    public boolean checkSessionValid(String identifier) {
                        return false;
                    }

                    @Override
                    public String getUserId(String identifier) {
                        return identifier;
                    }

                    @Override
                    public String getNick(String identifier) {
                        return identifier;
                    }
                };
            }

            @Override
            public IdentifierProvider getIdentifierProvider() {
                return new IdentifierProvider() {
                    @Override
                    public String getIdentifier(int namespace, int accountType, String userId) {
                        // The namespace, account type and user id are ignored, so every lookup
                        // yields the same alias.
                        return MiddlewareLoginUtils.getAgooAlias();
                    }

                    @Override
                    public String getIdentifier() {
                        return MiddlewareLoginUtils.getAgooAlias();
                    }
                };
            }
        });
    }
}
