/*
 * Callback for category picks: a level with a position, or a level with a selected flag.
 */
package com.oblaren.reseller.pdp.listener;

public interface ICategorySelectListener {
    void onFirstCategorySelect(int level, int pos);

    void onSecondCategorySelect(int level,boolean selected);
}
