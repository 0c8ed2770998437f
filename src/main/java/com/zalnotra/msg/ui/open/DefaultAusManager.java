/*
 * Uploads a local file through FileBrokerSDK under the fixed "Reseller_User_Image" argument and
 * turns the SDK callback into AusListener calls: success reports the result URL, while timeout and
 * failure both report the same error code with the throwable's message.
 */
package com.zalnotra.msg.ui.open;

import androidx.annotation.NonNull;

import com.global.seller.center.filebroker.FileBrokerSDK;
import com.global.seller.center.filebroker.entity.FileBrokerUploadResult;

public class DefaultAusManager implements IAusManager  {
    @Override
    public void uploadFile(@NonNull final String localFilePath, @NonNull final AusListener listener) {
        FileBrokerSDK.uploadImages("Reseller_User_Image", new FileBrokerSDK.Callback() {

            @Override
            public void onSuccess(@NonNull String postFix, FileBrokerUploadResult results) {
                // The URL travels in the message slot; args stays null.
                listener.onSuccess("file_upload", results.url, null);
            }

            @Override
            public void onTimeout(String code, Throwable e) {
                listener.onError("file_upload_failed", e.getMessage(), null);
            }

            @Override
            public void onFail(String filePath, Throwable e) {
                listener.onError("file_upload_failed", e.getMessage(), null);
            }

        }, localFilePath);
    }
}
