// Stand-in for the DinamicX templating SDK (not served by any registry).
package com.taobao.android.dinamicx.model;

import android.util.LongSparseArray;

public class DXLongSparseArray<E> extends LongSparseArray<E> {
    public DXLongSparseArray(int initialCapacity) {
        super(initialCapacity);
    }
}
