/*
 * Immutable event carrying the index of a changed property group and its new SKU value string,
 * both set once in the constructor.
 */
package com.zalnotra.android.pdp.common.eventcenter;

/**
 * sku选择组件用于组件向外告知当前属性发生了变化
 */
public class OnSkuGroupPropertyChangedEvent extends Event {
    public final int index;
    public final String newSkuValue;

    public OnSkuGroupPropertyChangedEvent(int index, String newSkuValue) {
        this.index = index;
        this.newSkuValue = newSkuValue;
    }
}
