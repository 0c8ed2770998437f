/*
 * Lifecycle callbacks mirroring those of an Android activity, implemented here by the main tab
 * presenter.
 */
package com.oblaren.reseller.maintab;

import android.os.Bundle;

/**
 * 生命周期接口定义
 *
 */

public interface ActivityLifeCycle {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
