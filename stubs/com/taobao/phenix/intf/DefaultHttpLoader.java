// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.intf;

import com.taobao.phenix.entity.ResponseData;
import com.taobao.phenix.loader.network.HttpCodeResponseException;
import com.taobao.phenix.loader.network.HttpLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Future;

/** Fetches an image over HttpURLConnection, on the calling thread. */
class DefaultHttpLoader implements HttpLoader {
    private int mConnectTimeout = 15000;
    private int mReadTimeout = 20000;

    @Override
    public void connectTimeout(int milliseconds) {
        mConnectTimeout = milliseconds;
    }

    @Override
    public void readTimeout(int milliseconds) {
        mReadTimeout = milliseconds;
    }

    @Override
    public Future<?> load(String url, Map<String, String> extras, FinishCallback callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(mConnectTimeout);
            conn.setReadTimeout(mReadTimeout);
            conn.setInstanceFollowRedirects(true);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onError(new HttpCodeResponseException(code));
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            byte[] bytes = out.toByteArray();
            callback.onFinished(new ResponseData(new ByteArrayInputStream(bytes), bytes.length));
        } catch (Exception e) {
            callback.onError(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}
