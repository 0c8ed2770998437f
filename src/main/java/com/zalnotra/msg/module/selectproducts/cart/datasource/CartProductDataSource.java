/*
 * Loads cart products with a remote request to a fixed API name at version "1.0". The parameter
 * map is sent as one JSON string, and the response is parsed into CartProductResponse. Each
 * outcome makes exactly one callback call. When the response object and its data are present,
 * itemList goes to onCartProductsLoaded(). A missing response object, missing data or a request
 * error go to onResponseError().
 */
package com.zalnotra.msg.module.selectproducts.cart.datasource;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.zalnotra.msg.module.selectproducts.cart.model.CartProductResponse;
import com.zalnotra.msg.module.selectproducts.cart.model.CartProductResponseModel;
import com.zalnotra.msg.mtop.base.MsgRequest;
import com.zalnotra.msg.mtop.base.MsgSimpleRemoteBaseListener;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CartProductDataSource implements ICartProductDataSource {
	@NonNull
	private final Callback callback;

	public CartProductDataSource( @NonNull Callback callback ) {
		this.callback = callback;
	}

	@Override
	public void requestCartProducts( @NonNull Map<String, String> requestParams ) {
		MsgRequest msgRequest = new MsgRequest("mtop.oblaren.im.app.buyer.cart.get", "1.0");
		// The whole map becomes a single JSON string. A map holding pageNum=1 is sent as
		// {"pageNum":"1"}.
		msgRequest.setRequestParamsString(JSON.toJSONString(requestParams));
		msgRequest.setResponseClass(CartProductResponse.class).setListener(new MsgSimpleRemoteBaseListener() {
			@Override
			public void onSuccess( int requestType, MtopResponse response, BaseOutDo baseOutDo, Object requestParam ) {
				if (baseOutDo != null) {
					// The cast relies on the response class set just below on the same request.
					CartProductResponse cartProductResponse = (CartProductResponse) baseOutDo;
					CartProductResponseModel model = cartProductResponse.getData();
					if (model != null) {
						// itemList is forwarded as it is, so an empty list counts as success.
						callback.onCartProductsLoaded(model.itemList);
					} else {
						callback.onResponseError();
					}
				} else {
					callback.onResponseError();
				}
			}

			@Override
			public void onError( int requestType, MtopResponse response, Object requestParam ) {
				callback.onResponseError();
			}
		}).startRequest();
	}
}
