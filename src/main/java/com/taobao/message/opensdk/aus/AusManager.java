/*
 * Entry point for the AUS helpers: it hands out new image bind builders and uploads a local file
 * through the uploader service, reporting the uploaded file's name or an error to a
 * GetResultListener. The upload business type comes from the environment parameters in
 * ConfigManager. The success, failure and cancel callbacks each make one listener call, and a
 * paused upload is cancelled.
 */
package com.taobao.message.opensdk.aus;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderManager;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import java.util.Map;

/**
 * AusManager
 */
public final class AusManager {
    public static final String TAG = "AusManager";

    /**
     * Create image bind builder to bind image view
     *
     * @return image bind builder
     */
    public static AusBindImageViewBuilder createImageBindBuilder() {
        // Each call returns a new builder, and each builder has its own cancel flag.
        return new AusBindImageViewBuilder();
    }

    /**
     * Upload local file to aus
     *
     * @param localFilePath local file path
     * @param fileType      file type
     * @param listener      listener to listen result
     */
    public static void uploadFile(@NonNull String localFilePath, @NonNull String fileType,
        @NonNull final GetResultListener<String, Object> listener) {
        final IUploaderManager uploaderManager = UploaderCreator.get();
        uploaderManager.uploadAsync(new FileUploadTask(localFilePath, fileType,
            ConfigManager.getInstance()
                .getEnvParamsProvider()
                .getAusBizType()), new ITaskListener() {
            @Override
            public void onWait(IUploaderTask task) {

            }

            @Override
            public void onStart(IUploaderTask task) {

            }

            @Override
            public void onPause(IUploaderTask task) {
                // A paused upload is cancelled instead of waiting to be resumed.
                uploaderManager.cancelAsync(task);
            }

            @Override
            public void onResume(IUploaderTask task) {

            }

            @Override
            public void onProgress(IUploaderTask task, int progress) {

            }

            @Override
            public void onSuccess(IUploaderTask task, ITaskResult iTaskResult) {
                try {
                    // Only the last path segment of the returned file URL is reported, so a path
                    // ending in /dir/key123 yields key123. A null URL, or any other exception
                    // here, is caught and reported as an error carrying the exception text.
                    Uri uri = Uri.parse(iTaskResult.getFileUrl());
                    listener.onSuccess(uri.getLastPathSegment(), null);
                } catch (Exception e) {
                    MessageLog.e(TAG, e);
                    listener.onError(e.toString(), e.toString(), null);
                }
            }

            @Override
            public void onFailure(IUploaderTask task, TaskError taskError) {
                // Passes the uploader's error code and info straight through as the listener's
                // error and detail.
                listener.onError(taskError.code, taskError.info, null);
            }

            @Override
            public void onCancel(IUploaderTask task) {
                // Cancellation is reported as an error, with the text onCancel in both fields.
                listener.onError("onCancel", "onCancel", null);
            }
        }, null);
    }

    /**
     * Describes one upload by its file path, file type and business type, with no metadata map.
     */
    private static class FileUploadTask implements IUploaderTask {
        private String filePath;
        private String fileType;
        private String bizType;

        public FileUploadTask(@NonNull String filePath, @NonNull String fileType, @NonNull String bizType) {
            this.filePath = filePath;
            this.fileType = fileType;
            this.bizType = bizType;
        }

        @Override
        @NonNull
        public String getBizType() {
            return bizType;
        }

        @Override
        @NonNull
        public String getFilePath() {
            return filePath;
        }

        @Override
        @NonNull
        public String getFileType() {
            return fileType;
        }

        @Override
        @Nullable
        public Map<String, String> getMetaInfo() {
            return null;
        }
    }
}
