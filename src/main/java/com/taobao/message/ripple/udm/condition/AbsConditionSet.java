/*
 * Base for conditions that join child conditions into one greenDAO WhereCondition. Children are
 * added through addCondition, and each is translated by its own transfer. A subclass's combine
 * picks the operator that joins them. combine takes the first two translated children as fixed
 * arguments and the rest as a varargs array.
 */
package com.taobao.message.ripple.udm.condition;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public abstract class AbsConditionSet implements Condition {
    /**
     * 条件集合
     */
    protected List<Condition> conditions = new ArrayList<>();

    /**
     * 构造函数
     */
    protected AbsConditionSet() {
    }

    @Override
    public WhereCondition transfer(@NonNull QueryBuilder queryBuilder) {
        // If either of the first two children translates to null, the whole set returns null, even
        // when later children are non-null.
        if (conditions.size() >= 2) {
            WhereCondition condition1 = conditions.get(0).transfer(queryBuilder);
            WhereCondition condition2 = conditions.get(1).transfer(queryBuilder);
            if(condition1 != null && condition2 != null){
                WhereCondition[] restCond;
                // Later children that translate to null are skipped. For example, five children
                // whose fourth yields null give a three-slot array with two filled, trimmed below
                // to length two.
                if(conditions.size() > 2){
                    restCond = new WhereCondition[conditions.size() - 2];
                    int index = 0;
                    for (int i = 2; i < conditions.size(); i++) {
                        WhereCondition condition = conditions.get(i).transfer(queryBuilder);
                        if(condition != null){
                            restCond[index] = condition;
                            index ++;
                        }
                    }
                    // Trimming keeps the unfilled null slots out of the array passed to combine.
                    if (index < restCond.length) {
                        restCond = Arrays.copyOf(restCond, index);
                    }
                }else{
                    restCond = new WhereCondition[0];
                }
                return combine(queryBuilder, condition1, condition2, restCond);
            }
        } else if (conditions.size() == 1) {
            // A single child is returned as it is, without combine; an empty set falls through to
            // null.
            return conditions.get(0).transfer(queryBuilder);
        }
        // Null means there is nothing to apply; ConditionBuilder then adds no where clause.
        return null;
    }

    @Override
    public void addCondition(@NonNull Condition... condition) {
        // Appends in argument order and keeps duplicates.
        Collections.addAll(this.conditions, condition);
    }

    protected abstract WhereCondition combine(
            QueryBuilder queryBuilder, WhereCondition condition1, WhereCondition condition2,
            WhereCondition... restCond);
}
