/*
 * Contract for query conditions that translate into greenDAO WhereConditions, either single
 * comparisons or sets of child conditions.
 */
package com.taobao.message.ripple.udm.condition;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 用于定义条件的接口类
 *
 */
public interface Condition {
    /**
     * Returns the translated condition, or null when there is nothing to apply.
     */
    WhereCondition transfer(@NonNull QueryBuilder queryBuilder);

    /**
     * 添加多个条件
     */
    void addCondition(@NonNull Condition... condition);
}
