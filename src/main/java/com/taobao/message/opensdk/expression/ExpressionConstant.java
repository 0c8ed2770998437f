/*
 * Fixed grid size for a picker page: 2 rows of 5, so at most ten items per page.
 */
package com.taobao.message.opensdk.expression;

/**
 * 表情选择器样式控制常量
 *
 */

public class ExpressionConstant{

    /**
     * 一页数据有几行，每一行最多展示几个
     */
    public static final int PAGE_ROW = 2;

    public static final int PAGE_COLUMN = 5;


}
