package com.taobao.message.opensdk.component.panel.model;

/**
 * An expression of an ExpressionTable page.
 */
public class Expression {
}
