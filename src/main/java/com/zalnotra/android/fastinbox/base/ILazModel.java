/*
 * Contract for a model that receives a Context in onCreate and releases resources in onDestroy.
 */
package com.zalnotra.android.fastinbox.base;

import android.content.Context;

public interface ILazModel {
    /**
     * 在\new一个xmodel后必调用
     */
    void onCreate(Context context);
    void onDestroy();
}
