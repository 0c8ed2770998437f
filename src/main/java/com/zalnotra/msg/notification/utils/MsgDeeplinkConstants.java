/*
 * Message-home deep link that push navigation uses on cold start.
 */
package com.zalnotra.msg.notification.utils;

public class MsgDeeplinkConstants {


    public static final String HOME_MESSAGE_URL = "oblaren://messages.oblaren.com";

}
