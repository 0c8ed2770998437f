/*
 * Subclass of the base layout that adds nothing beyond the inherited card type.
 */
package com.taobao.message.common.inter.service.model.pdo.layout;

public class ChatMessageWeexLayout extends ChatMessageLayout{
}
