/*
 * Concrete upload task whose result type is the plain FileBrokerUploadResult; naming that type
 * argument directly in extends lets the base class find the JSON target type through reflection.
 */
package com.global.seller.center.filebroker.task;

import androidx.annotation.NonNull;

import com.global.seller.center.filebroker.entity.FileBrokerUploadResult;

import java.io.File;

/**
 * 基础图片／文件上传
 */

public class BasicBrokerTask extends AbsFileBrokerTask<FileBrokerUploadResult> {
    public BasicBrokerTask(@NonNull String bizCode, @NonNull File file) {
        super(bizCode, file);
    }

    public BasicBrokerTask(@NonNull String bizCode, @NonNull String filePath) {
        super(bizCode, filePath);
    }

    public BasicBrokerTask(@NonNull String bizCode, String filePath, String signData, boolean isPublic) {
        super(bizCode, filePath, signData, isPublic);
    }
}
