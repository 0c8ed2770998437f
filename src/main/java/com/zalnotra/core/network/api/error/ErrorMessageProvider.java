/*
 * Turns a ServiceError into the text to show for it.
 */
package com.zalnotra.core.network.api.error;

import com.zalnotra.core.network.api.ServiceError;

public interface ErrorMessageProvider {
    String getMessage(ServiceError error);
}
