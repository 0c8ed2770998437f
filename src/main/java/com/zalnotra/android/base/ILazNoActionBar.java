package com.zalnotra.android.base;

/**
 * just an interface
 * for indicating the activity do not use Android default action bar
 */

public interface ILazNoActionBar {
}
