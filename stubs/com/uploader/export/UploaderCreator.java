// Stand-in for the uploader SDK: posts the file (multipart form, part "file" plus "bizType" and "fileType") over HTTP
// to the backend stand-in's upload path, and reports start, progress, success (the "url" of the reply) or failure to
// the listener, on the given handler or the main thread. The address comes from the system property
// "uploader.url" (default: <mtop.gateway, else http://127.0.0.1:8086>/a/upload), never from the hosts the app names.
package com.uploader.export;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class UploaderCreator {

    private static final IUploaderManager MANAGER = new HttpUploader();

    private UploaderCreator() {
    }

    public static IUploaderManager get() {
        return MANAGER;
    }

    static String uploadUrl() {
        String url = System.getProperty("uploader.url");
        if (url == null || url.isEmpty()) {
            url = System.getProperty("mtop.gateway", "http://127.0.0.1:8086") + "/a/upload";
        }
        return url;
    }

    private static final class HttpUploader implements IUploaderManager {

        private final Set<IUploaderTask> cancelled = Collections.synchronizedSet(new HashSet<IUploaderTask>());

        @Override
        public boolean uploadAsync(final IUploaderTask task, final ITaskListener listener, Handler handler) {
            if (task == null || listener == null) {
                return false;
            }
            final Handler out = handler != null ? handler : new Handler(Looper.getMainLooper());
            cancelled.remove(task);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    upload(task, listener, out);
                }
            }, "uploader-standin").start();
            return true;
        }

        @Override
        public boolean cancelAsync(IUploaderTask task) {
            return task != null && cancelled.add(task);
        }

        private void upload(final IUploaderTask task, final ITaskListener listener, Handler out) {
            out.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(task);
                }
            });
            String code;
            String info;
            try {
                File file = new File(task.getFilePath());
                if (!file.isFile()) {
                    throw new IOException("file not found: " + task.getFilePath());
                }
                final String url = post(file, task, listener, out);
                if (cancelled.remove(task)) {
                    deliverCancel(task, listener, out);
                    return;
                }
                if (url != null) {
                    out.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(task, new ITaskResult() {
                                @Override
                                public String getFileUrl() {
                                    return url;
                                }
                            });
                        }
                    });
                    return;
                }
                code = "300";
                info = "upload reply without url";
            } catch (IOException e) {
                if (cancelled.remove(task)) {
                    deliverCancel(task, listener, out);
                    return;
                }
                code = "100";
                info = String.valueOf(e.getMessage());
            }
            final TaskError error = new TaskError(code, info);
            out.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(task, error);
                }
            });
        }

        private static void deliverCancel(final IUploaderTask task, final ITaskListener listener, Handler out) {
            out.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel(task);
                }
            });
        }

        /** Returns the uploaded file's URL, or null when the reply doesn't carry one with code "0". */
        private String post(File file, final IUploaderTask task, final ITaskListener listener, Handler out)
                throws IOException {
            String boundary = "----standin" + UUID.randomUUID().toString().replace("-", "");
            HttpURLConnection conn = (HttpURLConnection) new URL(uploadUrl()).openConnection();
            try {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (DataOutputStream body = new DataOutputStream(conn.getOutputStream())) {
                    field(body, boundary, "bizType", task.getBizType());
                    field(body, boundary, "fileType", task.getFileType());
                    body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    long total = Math.max(1, file.length());
                    long sent = 0;
                    int lastPercent = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = new FileInputStream(file)) {
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            if (cancelled.contains(task)) {
                                throw new IOException("cancelled");
                            }
                            body.write(buf, 0, n);
                            sent += n;
                            final int percent = (int) (sent * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                out.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(task, percent);
                                    }
                                });
                            }
                        }
                    }
                    body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                }
                int status = conn.getResponseCode();
                if (status < 200 || status >= 300) {
                    throw new IOException("http " + status);
                }
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        reply.write(buf, 0, n);
                    }
                }
                JSONObject json = new JSONObject(new String(reply.toByteArray(), StandardCharsets.UTF_8));
                String url = json.optString("url", "");
                return "0".equals(json.optString("code")) && !url.isEmpty() ? url : null;
            } catch (org.json.JSONException e) {
                throw new IOException("bad upload reply: " + e.getMessage());
            } finally {
                conn.disconnect();
            }
        }

        private static void field(DataOutputStream body, String boundary, String name, String value)
                throws IOException {
            if (value == null) {
                return;
            }
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                    + value + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }
}
