// Stand-in for the uploader SDK: the result of a finished upload.
package com.uploader.export;

public interface ITaskResult {
    String getFileUrl();
}
