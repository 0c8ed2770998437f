/*
 * Callbacks reporting one upload's start, progress, resulting URL, cancellation or failure.
 */
package com.zalnotra.android.provider.uploader;

public interface ILazAusListener {
    void onStart();
    void onSuccess(String url);
    void onProgress(int progress);
    void onCancel();
    void onFailure(String code, String info);
}
