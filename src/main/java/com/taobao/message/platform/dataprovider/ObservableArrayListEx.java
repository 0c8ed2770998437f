/*
 * Makes ObservableArrayList's protected removeRange public, which satisfies ObservableTransmitList
 * so callers can drop an index range in one call.
 */
package com.taobao.message.platform.dataprovider;

import androidx.databinding.ObservableArrayList;

public class ObservableArrayListEx<T> extends ObservableArrayList<T> implements ObservableTransmitList {
    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
    }
}
