/*
 * Declares a step that takes loaded message models with a call context and returns a list.
 */
package com.taobao.message.ripple.datasource.impl;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.orm_common.model.MessageModel;

import java.util.List;

public interface IGetMessageCheck {

    List<MessageModel> check(List<MessageModel> list, CallContext context);
}
