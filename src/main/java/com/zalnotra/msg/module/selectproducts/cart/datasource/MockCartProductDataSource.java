/*
 * Answers every request the same way, whatever the parameters are. After a fixed delay it runs on
 * the main thread, builds ten CartProducts and hands them to the callback. Most string fields are
 * empty, the price texts are fixed, and each id is "cart" followed by a random integer from 0 to
 * 9999999.
 */
package com.zalnotra.msg.module.selectproducts.cart.datasource;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.zalnotra.msg.module.selectproducts.cart.entity.CartProduct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 假数据供离线开发使用
 */
public class MockCartProductDataSource implements ICartProductDataSource {
	/**
	 * Delay in milliseconds, since postDelayed() takes milliseconds. 3000 means three seconds.
	 */
	private final static int MOCK_LOAD_TIME = 3000;
    private static final int MOCK_PRODUCTS = 10;

    @NonNull
    private final Callback callback;

    public MockCartProductDataSource( @NonNull Callback callback ) {
        this.callback = callback;
    }

    @Override
    public void requestCartProducts( @NonNull Map<String, String> requestParams ) {
        // Posting to the main looper means the callback always runs on the UI thread, whichever
        // thread called this method.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
				List<CartProduct> cartProductList = new ArrayList<>();
				Random random=new Random();
                for (int i = 0; i < MOCK_PRODUCTS; i++) {
                    // The ids are drawn independently, so two products in one batch can get the
                    // same id, such as "cart4821" twice.
                    cartProductList.add(new CartProduct("", "", "SGD18.8", "cart"+random.nextInt(10000000), "", "", "-10%", "SGD20.2"));
                }
                callback.onCartProductsLoaded(cartProductList);
            }
        }, MOCK_LOAD_TIME);
    }
}
