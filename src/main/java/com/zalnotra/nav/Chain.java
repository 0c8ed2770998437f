/*
 * An immutable step in an interceptor pass: it carries the current URI and whether navigation may
 * continue. proceed() and abort() each return a new Chain, and interceptors hand back the chain to
 * use next.
 */
package com.zalnotra.nav;

import android.content.Context;
import android.net.Uri;

public class Chain {

    private final Uri requestUri;

    private boolean proceed = true;

    public Chain(Uri request) {
        this.requestUri = request;
    }

    private Chain(Uri request, boolean proceed){
        this.requestUri = request;
        this.proceed = proceed;
    }

    public Uri request() {
        return requestUri;
    }

    public Chain proceed(Uri request, Context caller) {
        return new Chain(request, true);
    }

    public Chain abort(Context caller) {
        return new Chain(requestUri, false);
    }

    public boolean isProceed() {
        return proceed;
    }

}
