// Stand-in of the mtop SDK's call over anetwork: the request goes through DegradableNetwork (interceptors, HttpURLConnection).
package mtopsdk.network.impl;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import mtopsdk.network.Call;
import mtopsdk.network.domain.Request;
import mtopsdk.network.domain.Response;

public class ANetworkCallImpl implements Call {
    private final Request request;
    private final Context context;
    private volatile Connection connection;
    private volatile boolean canceled;

    public ANetworkCallImpl(Request request, Context context) {
        this.request = request;
        this.context = context;
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public Response execute() throws Exception {
        RequestImpl req = new RequestImpl(request.url);
        req.setMethod(request.method);
        for (Map.Entry<String, String> h : request.headers.entrySet()) {
            req.addHeader(h.getKey(), h.getValue());
        }
        if (request.body != null) {
            req.setBody(request.body.contentType, request.body.content);
        }
        req.setConnectTimeout(request.connectTimeoutMills);
        req.setReadTimeout(request.readTimeoutMills);
        req.setRetryTime(request.retryTimes);
        connection = new DegradableNetwork(context).getConnection(req, request.reqContext);
        if (canceled) {
            connection.cancel();
        }
        int code = connection.getStatusCode();
        if (code < 0) {
            throw new java.io.IOException(connection.getDesc());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ParcelableInputStream in = connection.getInputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return new Response(request, code, connection.getDesc(), connection.getConnHeadFields(), out.toByteArray());
    }

    @Override
    public void cancel() {
        canceled = true;
        Connection c = connection;
        if (c != null) {
            try {
                c.cancel();
            } catch (Exception ignored) {
                // already finished
            }
        }
    }
}
