package com.taobao.message.ripple.datasource.dataobject;

/**
 * Body of a notification message (as opposed to a ChatMessageBody); it carries no fields of its own.
 */
public class NotifyMessageBody {
}
