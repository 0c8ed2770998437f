// Stand-in of the mtop SDK's network call: one HTTP exchange for one mtop request.
package mtopsdk.network;

import mtopsdk.network.domain.Request;
import mtopsdk.network.domain.Response;

public interface Call {
    Request request();

    Response execute() throws Exception;

    void cancel();

    interface Factory {
        Call newCall(Request request);
    }
}
