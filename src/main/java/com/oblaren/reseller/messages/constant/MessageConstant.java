/*
 * Holds tracking identifiers for three pages; each page has a page name, a full SPM_AB value
 * ending in ".0.0", and a _PRE value that is that same string with the ".0.0" suffix removed.
 */
package com.oblaren.reseller.messages.constant;

/**
 * MessageConstant  消息埋点
 */
public class MessageConstant {

    public static String PAGE_NAME_MESSAGES = "Page_Messages";
    public static String SPM_AB_MESSAGES = "a2odre.messages.0.0";
    public static String SPM_AB_MESSAGES_PRE = "a2odre.messages";

    public static String PAGE_NAME_MESSAGES_SETTING = "Page_Message_Setting";
    public static String SPM_AB_MESSAGES_SETTING = "a2odre.messagessetting.0.0";
    public static String SPM_AB_MESSAGES_SETTING_PRE = "a2odre.messagessetting";

    public static String PAGE_NAME_PUSH_NOTIFY = "Page_Push_Notify";
    public static String SPM_AB_PUSH_NOTIFY = "a2odre.push_notify.0.0";
    public static String SPM_AB_PUSH_NOTIFY_PRE = "a2odre.push_notify";

}
