/*
 * Joins its children with a logical AND through QueryBuilder.and.
 */
package com.taobao.message.ripple.udm.condition;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class AndCondition extends AbsConditionSet {

    /**
     * 构造函数
     */
    public AndCondition() {
        super();
    }

    @Override
    protected WhereCondition combine(
            QueryBuilder queryBuilder, WhereCondition condition1, WhereCondition condition2,
            WhereCondition... restCond) {
        // Receives two non-null conditions plus any remaining non-null ones from
        // AbsConditionSet.transfer.
        return queryBuilder.and(condition1, condition2, restCond);
    }
}
