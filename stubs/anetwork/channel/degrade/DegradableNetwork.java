// Stand-in of the network library's entry: runs the interceptors, then performs the request with HttpURLConnection.
package anetwork.channel.degrade;

import android.content.Context;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Request;
import anet.channel.util.HttpUrl;
import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;
import anetwork.channel.monitor.Monitor;

public class DegradableNetwork {
    public static final int ERROR_EXCEPTION = -101;

    private final Context context;

    public DegradableNetwork(Context context) {
        this.context = context;
    }

    /** Performs the request at once (on the calling thread) and returns the finished connection. */
    public Connection getConnection(anetwork.channel.Request request, Object bizContext) {
        RequestImpl r = (RequestImpl) request;
        Map<String, String> headers = new HashMap<>(r.getHeaders());
        if (r.getContentType() != null) {
            headers.put("Content-Type", r.getContentType());
        }
        HttpUrl url = HttpUrl.parse(r.getUrlString());
        ConnectionImpl conn = new ConnectionImpl();
        if (url == null) {
            conn.onFinish(new DefaultFinishEvent(ERROR_EXCEPTION, "bad url: " + r.getUrlString()));
            return conn;
        }
        Request req = new Request(url, r.getMethod(), headers, r.getBody(), "UTF-8",
                r.getConnectTimeout(), r.getReadTimeout(), r.getFollowRedirects());
        new ChainImpl(0, req, conn, r.getRetryTime(), conn).proceed(req, conn);
        return conn;
    }

    private static class ChainImpl implements Interceptor.Chain {
        private final int index;
        private final Request request;
        private final Callback callback;
        private final int retryTime;
        private final ConnectionImpl conn;

        ChainImpl(int index, Request request, Callback callback, int retryTime, ConnectionImpl conn) {
            this.index = index;
            this.request = request;
            this.callback = callback;
            this.retryTime = retryTime;
            this.conn = conn;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Callback callback() {
            return callback;
        }

        @Override
        public Future proceed(Request request, Callback callback) {
            List<Interceptor> list = InterceptorManager.getInterceptors();
            if (index < list.size()) {
                return list.get(index).intercept(new ChainImpl(index + 1, request, callback, retryTime, conn));
            }
            perform(request, callback, retryTime, conn);
            return CompletableFuture.completedFuture(null);
        }
    }

    private static void perform(Request request, Callback callback, int retryTime, ConnectionImpl conn) {
        IOException last = null;
        for (int attempt = 0; attempt <= Math.max(0, retryTime); attempt++) {
            if (conn.canceled) {
                break;
            }
            HttpURLConnection http = null;
            try {
                long start = System.currentTimeMillis();
                http = (HttpURLConnection) request.getUrl().openConnection();
                conn.http = http;
                http.setRequestMethod(request.getMethod());
                http.setConnectTimeout(request.getConnectTimeout());
                http.setReadTimeout(request.getReadTimeout());
                http.setInstanceFollowRedirects(request.isRedirectEnable());
                for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                    http.setRequestProperty(h.getKey(), h.getValue());
                }
                byte[] body = request.getBodyBytes();
                if (body != null && !"GET".equalsIgnoreCase(request.getMethod())) {
                    http.setDoOutput(true);
                    try (OutputStream os = http.getOutputStream()) {
                        os.write(body);
                    }
                }
                int code = http.getResponseCode();
                Map<String, List<String>> headers = new LinkedHashMap<>();
                for (Map.Entry<String, List<String>> h : http.getHeaderFields().entrySet()) {
                    headers.put(h.getKey() == null ? null : h.getKey().toLowerCase(), h.getValue());
                }
                callback.onResponseCode(code, headers);
                InputStream in = code >= 400 ? http.getErrorStream() : http.getInputStream();
                int total = http.getContentLength();
                long received = 0;
                if (in != null) {
                    try (InputStream is = in) {
                        byte[] buf = new byte[8192];
                        int n;
                        int index = 0;
                        while ((n = is.read(buf)) > 0) {
                            byte[] chunk = new byte[n];
                            System.arraycopy(buf, 0, chunk, 0, n);
                            received += n;
                            callback.onDataReceiveSize(index++, total, ByteArray.wrap(chunk, n));
                        }
                    }
                }
                Monitor.onTransfer(received, System.currentTimeMillis() - start);
                callback.onFinish(new DefaultFinishEvent(code, http.getResponseMessage()));
                return;
            } catch (IOException e) {
                last = e;
            } finally {
                if (http != null) {
                    http.disconnect();
                }
            }
        }
        callback.onFinish(new DefaultFinishEvent(ERROR_EXCEPTION,
                conn.canceled ? "canceled" : String.valueOf(last)));
    }

    /** The innermost callback: keeps what the exchange gave, for Connection's readers. */
    private static class ConnectionImpl implements Connection, Callback {
        private volatile int statusCode = ERROR_EXCEPTION;
        private volatile String desc;
        private Map<String, List<String>> headers = new HashMap<>();
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private volatile boolean canceled;
        private volatile HttpURLConnection http;

        @Override
        public void onResponseCode(int code, Map<String, List<String>> headers) {
            this.statusCode = code;
            this.headers = headers;
        }

        @Override
        public void onDataReceiveSize(int index, int totalSize, ByteArray data) {
            body.write(data.getBuffer(), 0, data.getDataLength());
        }

        @Override
        public void onFinish(DefaultFinishEvent finishEvent) {
            statusCode = finishEvent.getHttpCode();
            desc = finishEvent.getDesc();
        }

        @Override
        public int getStatusCode() {
            return statusCode;
        }

        @Override
        public Map<String, List<String>> getConnHeadFields() {
            return headers;
        }

        @Override
        public ParcelableInputStream getInputStream() {
            final byte[] bytes = body.toByteArray();
            return new ParcelableInputStream() {
                private int pos;

                @Override
                public int read(byte[] buffer) {
                    if (pos >= bytes.length) {
                        return -1;
                    }
                    int n = Math.min(buffer.length, bytes.length - pos);
                    System.arraycopy(bytes, pos, buffer, 0, n);
                    pos += n;
                    return n;
                }

                @Override
                public int length() {
                    return bytes.length;
                }

                @Override
                public void close() {
                    pos = bytes.length;
                }
            };
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public void cancel() throws RemoteException {
            canceled = true;
            HttpURLConnection h = http;
            if (h != null) {
                h.disconnect();
            }
        }
    }
}
