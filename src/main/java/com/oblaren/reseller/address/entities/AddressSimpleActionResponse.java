/*
 * MTOP response type with no payload: getData always returns null.
 */
package com.oblaren.reseller.address.entities;

import mtopsdk.mtop.domain.BaseOutDo;

public class AddressSimpleActionResponse extends BaseOutDo {

    @Override
    public Object getData() {
        return null;
    }
}
