/*
 * Single-method contract that each notification style implements to display itself.
 */
package com.zalnotra.msg.notification;

/**
 * 用于展示PushNotification通知栏消息
 */
public interface INotification {
    void performNotify();
}
