/*
 * Declares one method returning a page alias string.
 */
package com.taobao.monitor.procedure;

public interface IPageNameTransfer {

    String alias();

}
