/*
 * Requests wishlist products through MsgRequest and reports the outcome to the callback given at
 * construction. A success that carries typed data delivers its item list. A success without data
 * and a failed request both end in onResponseError.
 */
package com.zalnotra.msg.module.selectproducts.wishlist.datasource;

import androidx.annotation.NonNull;

import com.zalnotra.msg.module.selectproducts.wishlist.model.WishlistProductResponse;
import com.zalnotra.msg.module.selectproducts.wishlist.model.WishlistProductResponseModel;
import com.zalnotra.msg.mtop.base.MsgRequest;
import com.zalnotra.msg.mtop.base.MsgSimpleRemoteBaseListener;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class WishlistProductDataSource implements IWishlistProductDataSource {

    @NonNull
    private final IWishlistProductDataSource.Callback callback;

    public WishlistProductDataSource(@NonNull IWishlistProductDataSource.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void requestWishlistProducts(@NonNull Map<String, String> requestData) {
        new MsgRequest("mtop.oblaren.im.app.buyer.wishlist.get", "1.0")
                .setResponseClass(WishlistProductResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object extra) {
                        // A null baseOutDo yields null data; otherwise it is cast to
                        // WishlistProductResponse, the response class set on the request.
                        WishlistProductResponseModel responseData = baseOutDo != null
                                ? ((WishlistProductResponse) baseOutDo).getData() : null;
                        if (responseData != null) {
                            // itemList may itself be null and is passed on as it is.
                            callback.onWishlistProductsLoaded(responseData.itemList);
                        } else {
                            callback.onResponseError();
                        }

                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object extra) {
                        callback.onResponseError();
                    }
                })
                .startRequest();
    }
}
