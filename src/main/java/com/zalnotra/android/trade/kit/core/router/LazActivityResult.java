/*
 * Serializable holder that keeps a sub-page's request code, result code and returned Intent
 * together as one value.
 */
package com.zalnotra.android.trade.kit.core.router;

import android.content.Intent;

import java.io.Serializable;

/**
 * Struction for the return info of SubPage
 *
 */
public class LazActivityResult implements Serializable {

    public int mResultCode;
    public Intent mData;
    public int mRequestCode;

    public LazActivityResult(int requestCode, int resultCode, Intent data) {
        mRequestCode = requestCode;
        mResultCode = resultCode;
        mData = data;
    }
}
