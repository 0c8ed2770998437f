/*
 * Source of expression tabs that delivers its result through a listener; implementations may call
 * the listener more than once.
 */
package com.taobao.message.opensdk.expression.datas;

import com.taobao.message.opensdk.expression.beans.ExpressionTab;

import java.util.List;

public interface IGetExpressionData {
    void getExpressionDatas(OnExpressionResult listener);
    public interface OnExpressionResult{
        void onDataResult(List<ExpressionTab> expressionTabList);
    }
}
