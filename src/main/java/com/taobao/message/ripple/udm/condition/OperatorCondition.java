/*
 * A leaf condition that compares one greenDAO Property with a value using one operator, translated
 * straight into the property's comparison method. It holds no children. Adding children throws in
 * debug builds and does nothing otherwise.
 */
package com.taobao.message.ripple.udm.condition;

import androidx.annotation.NonNull;

import com.taobao.message.kit.util.Env;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class OperatorCondition implements Condition {

    /**
     * The column the value is compared with.
     */
    @NonNull
    private Property key;
    @NonNull
    private OperatorEnum operator;
    @NonNull
    private Object value;

    /**
     * 构造函数
     */
    public OperatorCondition(@NonNull Property key, @NonNull OperatorEnum operator, @NonNull Object value) {
        this.key = key;
        this.operator = operator;
        this.value = value;
    }

    @Override
    public WhereCondition transfer(@NonNull QueryBuilder queryBuilder) {
        // Each comparison is called on the enum constant, so a null operator fails every test and
        // falls through to the in branch instead of throwing.
        if (OperatorEnum.EQUAL.equals(operator)) {
            return key.eq(value);
        } else if (OperatorEnum.GREATER.equals(operator)) {
            return key.gt(value);
        } else if (OperatorEnum.LESS.equals(operator)) {
            return key.lt(value);
        } else if (OperatorEnum.NOT_EQUAL.equals(operator)) {
            return key.notEq(value);
        } else {
            //默认以in处理
            return key.in(value);
        }
    }

    @Override
    public void addCondition(@NonNull Condition... condition) {
        // Leaf conditions accept no children.
        if(Env.isDebug()){
            throw new IllegalStateException("not impl");
        }
    }

}
