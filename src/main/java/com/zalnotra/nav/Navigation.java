package com.zalnotra.nav;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One navigation request built by Dragon.navigation(...): set flags, query parameters and extras,
 * then start it.
 */
public interface Navigation {

    Navigation setLimitH5(boolean bLimitH5);

    Navigation setFlags(int flags);

    Navigation setOutSideChain();

    Navigation setJumpAplusIntereptor(boolean bJumpAplusIntereptor);

    Navigation transitionAnim(int enterAnimId, int exitAnimId);

    Navigation appendQueryParameter(String key, String value);

    Extra thenExtra();

    void start();

    void startForResult(int requestCode);

    boolean hasTarget();

    Intent getIntent(int requestCode);

    /**
     * The extras that go with the intent; each put returns the same request so it can be started.
     */
    interface Extra extends Navigation {
        Extra putExtras(Bundle bundle);

        Extra putInt(String key, int value);

        Extra putLong(String key, long value);

        Extra putFloat(String key, float value);

        Extra putDouble(String key, double value);

        Extra putBoolean(String key, boolean value);

        Extra putByte(String key, byte value);

        Extra putShort(String key, short value);

        Extra putString(String key, String value);

        Extra putCharSequence(String key, CharSequence value);

        Extra putParcelable(String key, Parcelable parcelable);

        Extra putSerializable(String key, Serializable serializable);
    }
}
