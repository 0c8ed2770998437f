// Stand-in of the mtop SDK's default call factory: calls go out through the anetwork stand-in.
package mtopsdk.network.impl;

import android.content.Context;

import mtopsdk.network.Call;
import mtopsdk.network.domain.Request;

public class ANetworkCallFactory implements Call.Factory {
    private final Context context;

    public ANetworkCallFactory(Context context) {
        this.context = context;
    }

    @Override
    public Call newCall(Request request) {
        return new ANetworkCallImpl(request, context);
    }
}
