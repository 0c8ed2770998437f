/*
 * Event that carries a login state name, normally one of the two constants.
 */
package com.zalnotra.msg.event;

public class LoginEvent {

    public static final String LOGIN_SUCCESS = "login_success";
    public static final String SIGN_OUT = "sign_out";

    public String eventName;

}
