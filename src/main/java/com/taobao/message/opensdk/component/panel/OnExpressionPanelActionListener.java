package com.taobao.message.opensdk.component.panel;

/**
 * Actions of the expression panel besides picking an expression: a panel function (by code) and delete.
 */
public interface OnExpressionPanelActionListener {
    void OnExpressionPanelAction(int actionType);

    void OnExpressionPanelDeleteAction();
}
