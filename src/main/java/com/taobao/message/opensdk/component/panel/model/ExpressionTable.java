/*
 * Data for one expression set: a bar icon from a resource (TYPE_RES, mBarIconRes) or a file
 * (TYPE_FILE, mBarIconPath), expressions keyed by int, and row and column counts.
 */
package com.taobao.message.opensdk.component.panel.model;

import android.util.SparseArray;

public class ExpressionTable {
    public static final int TYPE_RES = 0;
    public static final int TYPE_FILE = 1;

    public int mType;
    public int mBarIconRes;
    public String mBarIconPath;
    public SparseArray<Expression> mExpressions;
    public int mRow;
    public int mColumn;
}
