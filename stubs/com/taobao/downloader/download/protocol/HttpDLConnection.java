// Stand-in for the downloader's default connection: plain HttpURLConnection.
package com.taobao.downloader.download.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDLConnection implements DLConnection {

    private HttpURLConnection connection;

    @Override
    public void openConnection(URL url, DLConfig config) throws IOException {
        connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(DLConfig.REDIRECTABLE);
        connection.setConnectTimeout(config.getConnectTimeout());
        connection.setReadTimeout(config.getReadTimeout());
    }

    @Override
    public void addRequestProperty(String key, String value) {
        connection.addRequestProperty(key, value);
    }

    @Override
    public void connect() throws IOException {
        connection.connect();
    }

    @Override
    public int getStatusCode() throws Exception {
        return connection.getResponseCode();
    }

    @Override
    public String getHeaderField(String key) {
        String value = connection.getHeaderField(key);
        return value == null ? "" : value;
    }

    @Override
    public DLInputStream getInputStream() throws IOException {
        final InputStream in = connection.getInputStream();
        return new DLInputStream() {
            @Override
            public int read(byte[] buffer) throws Exception {
                return in.read(buffer);
            }

            @Override
            public void close() throws Exception {
                in.close();
            }
        };
    }

    @Override
    public long getDownloadLength() {
        return connection.getContentLengthLong();
    }

    @Override
    public String getErrorMsg() {
        try {
            return connection.getResponseCode() + "\n" + connection.getResponseMessage();
        } catch (IOException e) {
            return e.toString();
        }
    }

    @Override
    public void disConnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
