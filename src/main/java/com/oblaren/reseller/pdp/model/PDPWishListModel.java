/*
 * Adds items to or deletes items from the wishlist, and tags each decoded result with the list
 * position passed in by the caller. The position is kept in a field between the request call and
 * decodeResponse.
 */
package com.oblaren.reseller.pdp.model;

import com.alibaba.fastjson.JSON;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.pdp.data.wishlist.PDPWishListEntity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class PDPWishListModel extends BaseModel<PDPWishListEntity>{

    /**
     * Holds the position from the most recent add or delete call, and decodeResponse reads it
     * back.
     */
    private int pos;

    @Override
    public PDPWishListEntity decodeResponse(MtopResponse response) {
        // Reads the response's data as an org.json object rather than the raw bytes the other
        // models use.
        JSONObject jsonObject = response.getDataJsonObject();
        // Serialises the org.json object to text and parses that text with fastjson into the
        // entity.
        PDPWishListEntity entity = JSON.parseObject(jsonObject.toString(),PDPWishListEntity.class);
        // Copies in the stored position, so the entity reports, for example, pos 4 when
        // addToWishList was called with 4.
        entity.pos = this.pos;
        return entity;
    }


    public void addToWishList(Map<String, String> requestParams, int pos, IModelDataProcess callback){
        // Must be set before mtopRequest so that decodeResponse can see it.
        this.pos = pos;

        Map<String, Object > params = new HashMap<>();
        params.put("apiName", "mtop.com.lazada.wishlist.addwishlistitem");
        params.put("version", "1.0");
        // The caller's map goes through unchanged, with no language or region defaults added.
        params.put("innerParams",requestParams);
        params.put("needSession", false);
        params.put("needEncode",false);
        mtopRequest(params,callback,false);
    }


    public void deleteFromWishList(Map<String, String> requestParams, int pos, IModelDataProcess callback){
        this.pos = pos;

        Map<String, Object > params = new HashMap<>();
        // Differs from addToWishList only in the API name.
        params.put("apiName", "mtop.com.lazada.wishlist.deletewishlistitem");
        params.put("version", "1.0");
        params.put("innerParams",requestParams);
        params.put("needSession", false);
        params.put("needEncode",false);
        mtopRequest(params,callback,false);
    }
}
