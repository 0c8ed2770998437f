/*
 * Supplies the header map that LazRequest sends with each request.
 */
package com.zalnotra.core.network.api.requests.headerproviders;

import java.util.Map;

public interface HeaderProvider {
     Map<String, String> getHeaders();
}
