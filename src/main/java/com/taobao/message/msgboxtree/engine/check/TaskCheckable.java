/*
 * Contract for a yes-or-no test applied to a single typed task.
 */
package com.taobao.message.msgboxtree.engine.check;

import com.taobao.message.msgboxtree.engine.Task;

public interface TaskCheckable<T> {

    boolean check(Task<T> task);

}
