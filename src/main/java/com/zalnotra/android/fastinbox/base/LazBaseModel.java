/*
 * Default model that keeps the Context passed to onCreate for subclasses and does nothing on
 * destroy.
 */
package com.zalnotra.android.fastinbox.base;

import android.content.Context;

public class LazBaseModel implements ILazModel {

    protected Context mContext;

    @Override
    public void onCreate(Context context) {
        mContext = context;
    }

    @Override
    public void onDestroy() {
        // implement by subclass;
    }

}
