package com.taobao.message.profile.constant;

/**
 * 类描述：定义事件常量
 */
public class EventConstants {

}
