package com.zalnotra.msg.ui.open;

/**
 * 这个类需要被第三方继承，满足第三方定制逻辑的需求
 */
public interface IMessageCustomer {

}
