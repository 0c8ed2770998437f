/*
 * Holds tracking names for six login screens: mobile, password, verify code, account verify,
 * create account and reset password. Each screen has a page name and an SPM string.
 */
package com.oblaren.reseller.login.constant;

public class LoginConstant {
    /**
     * Each page name is paired by suffix with the SPM_AB_ field of the same screen below.
     */
    public static String PAGE_NAME_LOGIN_MOBILE = "Page_Login_Mobile";
    public static String PAGE_NAME_LOGIN_PASSWORD = "Page_Login_Password";
    public static String PAGE_NAME_LOGIN_VERIFY_CODE = "Page_Login_Verify_Code";
    public static String PAGE_NAME_ACCOUNT_VERIFY = "Page_Account_Verify";
    public static String PAGE_NAME_CREATE_ACCOUNT = "Page_Create_Account";
    public static String PAGE_NAME_RESET_PASSWORD = "Page_Reset_Password";

    /**
     * All six SPM values share the same first segment and end in ".0.0"; only the middle segment
     * names the screen.
     */
    public static String SPM_AB_LOGIN_MOBILE = "a2odre.login_mobile.0.0";
    public static String SPM_AB_LOGIN_PASSWORD = "a2odre.login_password.0.0";
    public static String SPM_AB_LOGIN_VERIFY_CODE = "a2odre.login_verify_code.0.0";
    public static String SPM_AB_ACCOUNT_VERIFY = "a2odre.account_verify.0.0";
    public static String SPM_AB_CREATE_ACCOUNT = "a2odre.create_account.0.0";
    public static String SPM_AB_RESET_PASSWORD = "a2odre.reset_password.0.0";
}
