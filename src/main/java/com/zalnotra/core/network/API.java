/*
 * Holds the mtop API names and versions used by the member and account calls, one nested interface
 * per endpoint, each pairing an API string with a VERSION string. These two values are the name
 * and version the LazMtopRequest constructor takes, and that class sends nothing when either is
 * empty.
 */
package com.zalnotra.core.network;

public interface API {
  String PLATFORM = "android";

  // Endpoints start
  interface LOGIN {
    /**
     * The API string is the dotted mtop method name and VERSION its version; every endpoint listed
     * here is at 1.0.
     */
    String API = "mtop.lazada.member.user.login";
    String VERSION = "1.0";
  }

  interface LOGIN_OUATH {
    String API = "mtop.lazada.member.user.loginByOauth";
    String VERSION = "1.0";
  }

  interface LOGIN_AUTO {
    String API = "mtop.lazada.member.user.autoLogin";
    String VERSION = "1.0";
  }

  interface REGISTER {
    String API = "mtop.lazada.member.user.register";
    String VERSION = "1.0";
  }

  interface REGISTER_GUEST_USER {
    String API = "mtop.lazada.member.user.guestRegister";
    String VERSION = "1.0";
  }

  interface GET_USER {
    String API = "mtop.lazada.member.user.biz.getUser";
    String VERSION = "1.0";
  }

  /**
   * RESET_PASSWORD targets applyResetPassword, unlike SET_PASSWORD_BY_OTP_TOKEN below, which
   * targets resetPassword, so the two are different calls.
   */
  interface RESET_PASSWORD {
    String API = "mtop.lazada.member.user.biz.applyResetPassword";
    String VERSION = "1.0";
  }

  interface CHANGE_PASSWORD {
    String API = "mtop.lazada.member.user.biz.changePassword";
    String VERSION = "1.0";
  }

  interface BECOME_LAZADIAN {
    String API = "mtop.lazada.member.user.biz.becomeLazadian";
    String VERSION = "1.0";
  }

  interface LOGOUT {
    String API = "mtop.lazada.member.user.logout";
    String VERSION = "1.0";
  }

  interface GET_USER_TRACKING_INFO {
    String API = "mtop.lazada.member.user.biz.getUserTrackInfo";
    String VERSION = "1.0";
  }

  interface SEND_OTP {
    String API = "mtop.lazada.member.user.biz.sendVerificationSms";
    String VERSION = "1.0";
  }

  interface VERIFY_OTP {
    String API = "mtop.lazada.member.user.biz.verifyPhoneCode";
    String VERSION = "1.0";
  }

  interface SIGN_IN_BY_OTP {
    String API = "mtop.lazada.member.user.loginByOTP";
    String VERSION = "1.0";
  }

  interface SIGN_UP_BY_OTP_TOKEN {
    String API = "mtop.lazada.member.user.registerByToken";
    String VERSION = "1.0";
  }

  /**
   * This is the resetPassword call, not applyResetPassword; keep it apart from RESET_PASSWORD when
   * wiring password flows.
   */
  interface SET_PASSWORD_BY_OTP_TOKEN {
    String API = "mtop.lazada.member.user.biz.resetPassword";
    String VERSION = "1.0";
  }

  /**
   * Despite the constant name, the call is getUserTypeByEmail, so its result is whatever that call
   * returns for the email.
   */
  interface CHECK_EMAIL_USED {
    String API = "mtop.lazada.member.user.biz.getUserTypeByEmail";
    String VERSION = "1.0";
  }

  // Endpoints end
}
