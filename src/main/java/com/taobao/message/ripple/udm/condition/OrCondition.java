/*
 * Joins its children with a logical OR through QueryBuilder.or.
 */
package com.taobao.message.ripple.udm.condition;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class OrCondition extends AbsConditionSet {

    /**
     * 构造函数
     */
    public OrCondition() {
        super();
    }

    @Override
    protected WhereCondition combine(
            QueryBuilder queryBuilder, WhereCondition condition1, WhereCondition condition2,
            WhereCondition... restCond) {
        // Receives two non-null conditions plus any remaining non-null ones from
        // AbsConditionSet.transfer.
        return queryBuilder.or(condition1, condition2, restCond);
    }
}
