/*
 * Uploads a local file asynchronously through the uploader library and passes its task events on
 * to the caller's ILazAusListener. Each call first makes sure the SDK is set up, wraps path, type
 * and business type in a task, and hands it to the uploader with an adapter listener. The adapter
 * forwards start, progress, the success URL, failure and cancel. It drops wait and resume events
 * and turns a pause into a cancel request.
 */
package com.zalnotra.android.provider.uploader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.android.common.LazGlobal;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderManager;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import java.util.Map;

/**
 * 基于Uploader提供文件上传服务
 */
public class LazAusManager {
    public static final String TAG = "LazAusManager";

    /**
     * 上传文件，文件类型默认为图片类型
     * @param bizType 上传的业务类型
     * @param filePath 文件在手机中的路径，如：/sdcard/DCIM/123.jpg
     * @param listener 上传文件异步回调接口
     */
    public static void uploadFile(@NonNull String bizType, @NonNull String filePath, @NonNull ILazAusListener listener) {
        // The short overload always uploads with fileType "image".
        uploadFile(bizType, filePath, "image", listener);
    }

    /**
     * 上传文件
     * @param bizType 上传的业务类型
     * @param filePath 文件在手机中的路径，如：/sdcard/DCIM/123.jpg
     * @param fileType 文件的类型
     * @param listener 上传文件异步回调接口
     */
    public static void uploadFile(@NonNull String bizType, @NonNull String filePath, @NonNull String fileType, @NonNull ILazAusListener listener) {
        // 初始化环境信息
        LazAusInitializer.initSDK(LazGlobal.sApplication);

        final IUploaderManager uploader = UploaderCreator.get();
        // The adapter holds both the caller's listener and the uploader, so a pause can cancel
        // this same task.
        uploader.uploadAsync(new FileUploadTask(filePath, fileType, bizType), new ITaskListener() {

            @Override
            public void onStart(IUploaderTask task) {
                listener.onStart();
            }

            @Override
            public void onWait(IUploaderTask task) {}

            @Override
            public void onResume(IUploaderTask task) {}

            // A pause is not kept as a resumable state: the task is cancelled instead.
            @Override
            public void onPause(IUploaderTask task) {
                uploader.cancelAsync(task);
            }

            @Override
            public void onSuccess(IUploaderTask task, ITaskResult result) {
                // Only the file URL from the result reaches the caller.
                String fileUrl = result.getFileUrl();
                listener.onSuccess(fileUrl);
            }

            @Override
            public void onFailure(IUploaderTask task, TaskError error) {
                // The error code and info are passed on unchanged.
                listener.onFailure(error.code, error.info);
            }

            @Override
            public void onCancel(IUploaderTask task) {
                listener.onCancel();
            }

            @Override
            public void onProgress(IUploaderTask task, int progress) {
                listener.onProgress(progress);
            }

        }, null);
    }

    /**
     * Holds one upload's inputs. It supplies no metadata, so getMetaInfo returns null.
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
