/*
 * Integer task type codes for platform tasks on the tree engine, used when configuring handler
 * chains and when executing tasks.
 */
package com.taobao.message.platform;

final public class PlatformTaskType {

    public static final int EXTENT_COMPUTE_REMIND = 100001;

    public static final int EXTENT_CLEAR_REMIND = 100002;

    public static final int SAVE_DRAFT = 100003;

    public static final int EXTENT_PRELOAD_SESSION = 100004;


}
