package com.oblaren.reseller.payment.structure;

/**
 * 页面期望状态
 */
public enum PageState {
    /**
     * 默认状态
     */
    DEFAULT_STATE,

    /**
     * 等待完整页面渲染
     */
    RENDER,

    /**
     * 返回 Place Order 结果
     */
    PLACE_ORDER_RESULT,

    /**
     * 返回 Cashier 渲染结果
     */
    PAYMENT_RESULT_ACTION
}
