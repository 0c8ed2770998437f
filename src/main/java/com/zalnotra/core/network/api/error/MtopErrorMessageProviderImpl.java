/*
 * Returns the error's own message unchanged, with no lookup or fallback text.
 */
package com.zalnotra.core.network.api.error;

import com.zalnotra.core.network.api.ServiceError;

public class MtopErrorMessageProviderImpl implements ErrorMessageProvider {
    @Override
    public String getMessage(ServiceError e) {
        return e.getErrorMessage();
    }
}
