/*
 * Turns a message and a context into a summary string.
 */
package com.taobao.message.ripple;

public interface IMessageSummaryTransform<PARAM,CONTEXT> {
     String getSummary(PARAM msg,CONTEXT context);
}
