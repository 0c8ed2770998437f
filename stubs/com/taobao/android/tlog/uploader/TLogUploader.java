// Stand-in for the TLog log-file uploader; holds nothing, uploads nothing.
package com.taobao.android.tlog.uploader;

public class TLogUploader {
}
