/*
 * Plain data holder for one navigation tab, kept intact by the Keep annotation against code
 * shrinking. Each setter assigns one field and returns this, so TabDao can build a whole tab in
 * one chained expression.
 */
package com.oblaren.reseller.maintab.tab;

import android.util.Pair;

import androidx.annotation.Keep;

@Keep
public class NavTab {
    public int mIndex;
    public String mKey;
    /**
     * First element is the unselected icon resource and second the selected one, as TabDao fills
     * it.
     */
    public Pair<Integer, Integer> mIcon;
    public boolean mNeedSession;
    public String mName;

    public NavTab setIndex(int index) {
        mIndex = index;
        return this;
    }

    public NavTab setKey(String key) {
        mKey = key;
        return this;
    }

    public NavTab setIcon(Pair<Integer, Integer> icon) {
        mIcon = icon;
        return this;
    }
    public NavTab setNeedSession(boolean needSession) {
        mNeedSession = needSession;
        return this;
    }

    public NavTab setName(String name) {
        mName = name;
        return this;
    }

    public Pair<Integer, Integer> getIcon() {
        return mIcon;
    }
}
