/*
 * Response class given to MtopBusiness.startRequest by LazMtopRequest; holds the reply data as a
 * fastjson JSONObject.
 */
package com.zalnotra.core.network;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;

public class LazMtopResponseResult extends BaseOutDo {

    private JSONObject data;


    @Override
    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
