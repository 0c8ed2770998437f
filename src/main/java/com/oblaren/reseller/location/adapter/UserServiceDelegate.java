/*
 * Static wrapper that asks the login service, obtained with the app context, whether a user is
 * currently logged in.
 */
package com.oblaren.reseller.location.adapter;

import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.middleware.AppContext;

/**
 * Get the current logged status
 */
public class UserServiceDelegate {

    /**
     * The private constructor allows static use only.
     */
    private UserServiceDelegate() {
    }

    public static boolean isLoggedIn() {
        return LazLoginService.getInstance(AppContext.getContext()).isLoggedIn();
    }
}
