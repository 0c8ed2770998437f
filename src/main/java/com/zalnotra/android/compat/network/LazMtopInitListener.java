/*
 * Callback LazMtop invokes to force Mtop creation when none exists.
 */
package com.zalnotra.android.compat.network;

public interface LazMtopInitListener {
    void forceInitMtop();
}
