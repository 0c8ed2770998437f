/*
 * Response body for a sub-address request. The service's "result" JSON field maps to a list of
 * address items inside the data object.
 */
package com.oblaren.reseller.address.location_tree.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.oblaren.reseller.address.data.AddressItem;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetSubAddressListResponse extends BaseOutDo {
    private ResultData data;


    public void setData(ResultData result) {
        this.data = result;
    }

    @Override
    public ResultData getData() {
        return this.data;
    }

    public static class ResultData implements Serializable {
        @JSONField(name = "result")
        public List<AddressItem> result;
    }

    /**
     * Returns an empty list when the data object or its list is missing, so callers never receive
     * null.
     */
    public List<AddressItem> getAddressList() {
        if (data != null && data.result != null) {
            return data.result;
        }
        return Collections.emptyList();
    }
}
