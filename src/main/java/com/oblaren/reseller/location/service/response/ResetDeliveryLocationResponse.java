/*
 * Reports whether the delivery location was reset through a single boolean; getData returns null.
 */
package com.oblaren.reseller.location.service.response;

import androidx.annotation.Keep;

import mtopsdk.mtop.domain.BaseOutDo;

@Keep
public class ResetDeliveryLocationResponse extends BaseOutDo {

    private boolean result;

    @Override
    public Object getData() {
        return null;
    }

    /**
     * Yields false when result was never set.
     */
    public boolean isReset() {
        return result;
    }
}
