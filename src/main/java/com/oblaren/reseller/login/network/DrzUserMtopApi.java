/*
 * Central table of mtop API names and versions for the login package, plus the names and fixed
 * values of common request parameters. Each nested interface groups one endpoint's API string with
 * its VERSION, so callers write for example GET_USER.API together with GET_USER.VERSION. All
 * members of an interface are implicitly public, static and final, so these are constants needing
 * no instance.
 */
package com.oblaren.reseller.login.network;

public interface DrzUserMtopApi {
    /**
     * Because these String fields are compile-time constants, Java inlines them into calling
     * classes; code compiled against old values keeps them until it is rebuilt.
     */
    public interface LOGIN_BY_PASSWORD {
        String API = "mtop.lazada.member.user.login";
        String VERSION = "1.0";
    }

    public interface SIGN_IN_BY_OTP {
        String API = "mtop.lazada.member.user.loginByOTP";
        String VERSION = "1.0";
    }

    public interface RESET_PASSWORD {
        String API = "mtop.lazada.member.user.biz.resetPassword";
        String VERSION = "1.0";
    }

    public interface OTP_OPTIONS {
        String API = "mtop.oblaren.member.user.getOTPOptions";
        String VERSION = "1.0";
    }

    public interface VERIFY_OTP {
        String API = "mtop.oblaren.member.user.biz.verifyPhoneCode";
        String VERSION = "1.0";
    }

    public interface VERIFY_USER {
        String API = "mtop.lazada.member.user.biz.applyResetPasswordWithSecurity";
        String VERSION = "1.0";
    }

    public interface COMPLETE_PROFILE_BY_REGISTER_TOKEN {
        String API = "mtop.global.user.biz.completeProfileByRegisterToken";
        String VERSION = "1.0";
    }


    public interface GET_USER_BY_PHONE {
        String API = "mtop.oblaren.member.user.getUserByPhone";
        String VERSION = "1.0";
    }

    public interface GET_USER {
        String API = "mtop.lazada.member.user.biz.getUser";
        String VERSION = "1.0";
    }

    public interface LOGIN_AUTO {
        String API = "mtop.lazada.member.user.autoLogin";
        String VERSION = "1.0";
    }

    public interface LOGOUT {
        String API = "mtop.lazada.member.user.logout";
        String VERSION = "1.0";
    }

    public interface SEND_OTP {
        String API = "mtop.lazada.member.user.biz.sendVerificationSms";
        String VERSION = "1.0";
    }

    public interface UPDATA_PROFILE {
        String API = "mtop.lazada.member.user.biz.updateUserProfile";
        String VERSION = "1.0";
    }

    /**
     * The only entry here whose version is 1.1 rather than 1.0.
     */
    public interface GET_ACCOUNT_INFO {
        String API = "mtop.reseller.member.user.biz.getmyaccountinfo";
        String VERSION = "1.1";
    }
    public interface REQUEST_CODE {
        String API = "mtop.global.seller.verificationCode.sendSms";
        String VERSION = "1.0";
    }
    /**
     * Parameter names and values come in NAME/VALUE pairs; the biz scene name has no matching
     * VALUE constant in this interface.
     */
    String PARAM_BIZ_SCENE_NAME = "bizScene";

    String PARAM_PLATFORM_NAME = "platform";
    String PARAM_PLATFORM_VALUE = "android";

    String PARAM_SOURCE_NAME = "source";
    String PARAM_SOURCE_VALUE = "reseller";

    String PARAM_BIZ_VERSION_NAME = "lzdAppVersion";
    /**
     * A fixed string, not read from the app's build at runtime.
     */
    String PARAM_BIZ_VERSION_VALUE = "1.7";
}
