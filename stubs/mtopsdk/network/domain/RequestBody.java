// Stand-in of the mtop SDK's request body: content type and bytes.
package mtopsdk.network.domain;

public class RequestBody {
    public final String contentType;
    public final byte[] content;

    public RequestBody(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }
}
