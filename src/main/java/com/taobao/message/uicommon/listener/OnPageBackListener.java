package com.taobao.message.uicommon.listener;

import android.content.Intent;

/**
 * Define the callback for page back
 *
 */
public interface OnPageBackListener {

    /**
     * PageInfo.backListener holds this type, not the uicommon OnPageBackListener.
     */
    public void onBack(int id, final int resultCode, final Intent data);
}
