/*
 * Holds constant key names and native page URLs as static strings.
 */
package com.zalnotra.msg.notification;

public class NavConstants {
    public static final String MESSAGE_TARGET_URL = "message_target_url";
    public static final String MESSAGE_CONTAINER_URL = "http://native.m.shop.example/msgContainer";
    public static final String MESSAGE_CENTER_URL = "http://native.m.shop.example/msg_category";
    public static final String IS_NEW_APP = "new_app";

    public static final String PUSH_DELEGATE_URL = "http://native.m.shop.example/pushDelegate";
    public static final String PUSH_TARGET_URL = "push_target_url";
}
