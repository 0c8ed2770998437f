/*
 * Posts a single file as a multipart form through one shared OkHttp client, adding string form
 * fields and headers. It picks the file's MIME type from its extension. Each call blocks until the
 * response arrives and hands the open Response to the caller.
 */
package com.global.seller.center.filebroker.network;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片／文件上传 Http 访问客户端
 */

public class FileBrokerHttpClient {
    private static final String DEFAULT_MIME_TYPE = "image/*";
    private static final String FORM_DATA_NAME = "file";

    /**
     * Created lazily; getInstance uses double-checked locking so that only one client, with its
     * connection pool, is built.
     */
    private static FileBrokerHttpClient sInstance;

    private OkHttpClient mHttpClient;

    @NonNull
    public static FileBrokerHttpClient getInstance() {
        if (sInstance == null) {
            synchronized (FileBrokerHttpClient.class) {
                if (sInstance == null) {
                    sInstance = new FileBrokerHttpClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * Connect timeout is 8 s; read timeout is 60 s for each read of the response.
     */
    private FileBrokerHttpClient() {
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(8 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .build();
    }

    public Response postFile(@NonNull String url, @NonNull File file, @Nullable List<Pair<String, String>> params,
                             @Nullable Map<String, String> headers) throws IOException {
        final MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // 添加文件
        final RequestBody fileBody = RequestBody.create(MediaType.parse(getMimeType(file)), file);
        // The file part is always named "file" and is sent under the file's own name.
        bodyBuilder.addFormDataPart(FORM_DATA_NAME, file.getName(), fileBody);

        // 添加请求参数
        if (params != null && !params.isEmpty()) {
            for (Pair<String, String> param : params) {
                // Pairs with a null name or value are skipped; because this is a list, the same
                // name may appear more than once.
                if (param.first != null && param.second != null) {
                    bodyBuilder.addFormDataPart(param.first, param.second);
                }
            }
        }

        // 添加请求 Header
        final Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                final String val = headers.get(key);
                if (key != null && val != null) {
                    // set replaces any earlier value with the same name; null keys or values are
                    // not sent.
                    headerBuilder.set(key, val);
                }
            }
        }

        // build request
        final Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.post(bodyBuilder.build());
        requestBuilder.headers(headerBuilder.build());

        final Call call = mHttpClient.newCall(requestBuilder.build());
        // Runs synchronously on the calling thread; the caller owns the Response and must close
        // its body.
        return call.execute();
    }

    public static String getMimeType(@NonNull File file) {
        final String ext = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        if (!TextUtils.isEmpty(ext)) {
            final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            if (mimeType != null) {
                return mimeType;
            }
        }
        return DEFAULT_MIME_TYPE;
    }
}
