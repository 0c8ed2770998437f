/*
 * Response type with no fields of its own, whose getData always returns null.
 */
package com.oblaren.reseller.location.service.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetHyAddressResponse extends BaseOutDo {


    @Override
    public Object getData() {
        return null;
    }
}
