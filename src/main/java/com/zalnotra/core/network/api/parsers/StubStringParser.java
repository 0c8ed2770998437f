/*
 * Passes the raw response string through unchanged, for callers that want plain text.
 */
package com.zalnotra.core.network.api.parsers;

public class StubStringParser implements POJOParser<String> {
    @Override
    public String parse(String jsonResponse) {
        return jsonResponse;
    }
}
