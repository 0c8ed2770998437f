/*
 * Applies a Condition tree to a greenDAO QueryBuilder as a single where clause.
 */
package com.taobao.message.ripple.udm.condition;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 用于构建条件器
 *
 * {@link Condition}
 */
public class ConditionBuilder {

    /**
     * 构建条件
     */
    public static void build(@NonNull QueryBuilder queryBuilder, @NonNull Condition condition) {
        WhereCondition whereCondition = condition.transfer(queryBuilder);
        // A null translation, such as from an empty condition set, adds no where clause for this
        // condition.
        if(whereCondition != null){
            queryBuilder.where(whereCondition);
        }
    }

}
