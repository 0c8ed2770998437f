/*
 * Lists the cart and checkout interaction actions, and it is the type of adjustOrder's action
 * parameter. In DrzCheckoutUltronService only JOIN_LIVE_UP changes the request, by tagging the
 * trigger component. Every other value sends the same refresh update.
 */
package com.oblaren.reseller.checkout.ultron;

/**
 * 购物车交互的动作
 */
public enum LazTradeAction {
    // 管理
    MANAGEMENT_SELECT_ALL(),

    MANAGEMENT_DELETE(),

    MANAGEMENT_WISHLIST(),

    // 筛选
    ITEM_FILTER(),

    UPDATE_AMENDMENT_ENTRANCE(),

    // checkChanged
    CHECK_CHANGED_SHOP(),

    CHECK_CHANGED_ITEM(),

    CHECK_CHANGED_SELECT_ALL(),

    // 更新 sku，SKU、数量、刷新订单
    CHANGE_SKU(),

    // 店铺券领购完成
    SHOP_VOUCHER_COLLECT_FINISHED(),

    // 全链路配送时效
    UPDATE_DELIVERY_OPTIONS(),

    // 预约配送
    UPDATE_SCHEDULE_DELIVERY(),

    // 改变数量
    UPDATE_QUANTITY(),

    // 添加到收藏夹
    ADD_WISH_LIST(),

    // 删除单独商品
    DELETE_ITEM(),

    // 删除捆绑商品
    DELETE_MULTIBUY_ITEM(),

    //应用优惠券
    APPLY_VOUCHER(),

    // 地址更新
    UPDATE_LOCATION(),

    /**
     * Shares the address comment above with UPDATE_LOCATION; adjustOrder treats both like any
     * action other than JOIN_LIVE_UP.
     */
    UPDATE_ADDRESS(),

    //手动更新输入参数 比如：taxcode更新之后发
    UPDATE_INPUT(),

    //Go-jek地理位置更新
    UPDATE_GO_JEK_GEO(),

    //加入直播间
    JOIN_LIVE_UP(),

    //可切换优惠券行为
    QUERY_NORMAL_SWITCHABLE_VOUCHERS(),
    CHANGE_NORMAL_SWITCHABLE_VOUCHERS(),
    QUERY_PRESALE_SWITCHABLE_VOUCHERS(),
    CHANGE_PRESALE_SWITCHABLE_VOUCHERS(),

    //页面跳转行为
    WISH_ITEM_DELETE(),
    WISH_ITEM_ADD_CART(),

    //更新订单级别的条款
    UPDATE_POLICY_TERM(),

    UPDATE_VOUCHER_APPLIED(),

    UPDATE_PAYMENT_APPLIED(),

    //下单行为
    PROCEED_CHECKOUT(),
    PROCEED_PAY(),

    //页面上组件的交互
    DELIVERY_TYPE_O2O(),
    COINS_STRIPE_TAB(),
    /**
     * The last constant, with no trailing comma, so any new action added after it needs a comma on
     * this line.
     */
    REFRESH_CHECKOUT()

}
