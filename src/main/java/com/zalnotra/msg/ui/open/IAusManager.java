/*
 * Contract for uploading a local file, with the outcome reported through AusListener's success or
 * error callback as a code, a message and an optional argument.
 */
package com.zalnotra.msg.ui.open;

import androidx.annotation.NonNull;

public interface IAusManager extends IMessageCustomer{

    void uploadFile(@NonNull final String localFilePath, @NonNull final AusListener listener);

    public static interface AusListener {
        void onSuccess(String code, String message, Object args);

        void onError(String code, String message, Object args);
    }
}
