// Stand-in of the mtop SDK's network response: HTTP code, message, headers and body bytes.
package mtopsdk.network.domain;

import java.util.List;
import java.util.Map;

public class Response {
    public final Request request;
    public final int code;
    public final String message;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    public Response(Request request, int code, String message, Map<String, List<String>> headers, byte[] body) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
    }
}
