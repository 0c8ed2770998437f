/*
 * Contract for loading cart products. The caller passes string parameters, and the result comes
 * back through the Callback the implementation was built with, either as a product list or as an
 * error signal.
 */
package com.zalnotra.msg.module.selectproducts.cart.datasource;

import androidx.annotation.NonNull;

import com.zalnotra.msg.module.selectproducts.cart.entity.CartProduct;

import java.util.List;
import java.util.Map;

/**
 * 获取购物车商品列表
 */
public interface ICartProductDataSource {
	/**
	 * Keys for the paging values in the request parameter map.
	 */
	String KEY_PAGE_NUM = "pageNum";
	String KEY_PAGE_SIZE = "pageSize";

	void requestCartProducts( @NonNull Map<String, String> requestParams );

	interface Callback {
		void onCartProductsLoaded( List<CartProduct> cartProductList );

		void onResponseError();
	}
}
