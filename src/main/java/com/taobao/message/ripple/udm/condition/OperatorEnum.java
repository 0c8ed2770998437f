package com.taobao.message.ripple.udm.condition;

/**
 * Comparison of an OperatorCondition; anything else than these four is taken as IN.
 */
public enum OperatorEnum {
    EQUAL,
    NOT_EQUAL,
    GREATER,
    LESS,
    IN
}
