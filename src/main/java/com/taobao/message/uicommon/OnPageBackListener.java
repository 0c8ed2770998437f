package com.taobao.message.uicommon;

import android.content.Intent;

/**
 * Define the callback for page back
 *
 */
public interface OnPageBackListener {

    /**
     * The final parameters only bar reassignment inside implementations; callers see no
     * difference.
     */
    public void onBack(int id, final int resultCode, final Intent data);
}
