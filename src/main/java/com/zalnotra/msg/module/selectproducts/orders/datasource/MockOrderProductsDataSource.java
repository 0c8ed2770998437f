/*
 * Implements the order data source by scheduling one runnable on the main thread MOCK_LOAD_TIME
 * milliseconds after each request; the params map is not read.
 */
package com.zalnotra.msg.module.selectproducts.orders.datasource;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Mock data source: the request finishes after a delay without delivering any products.
 */
public class MockOrderProductsDataSource implements IOrderProductDataSource {

    private final static int MOCK_LOAD_TIME = 3000;
    private final static int MOCK_PRODUCTS = 20;

    @NonNull
    private final IOrderProductDataSource.Callback callback;

    public MockOrderProductsDataSource(@NonNull IOrderProductDataSource.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void requestOrderProducts(@NonNull Map<String, String> params) {
        // Binding the handler to the main looper makes the delayed runnable run on the UI thread,
        // whichever thread called this method.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, MOCK_LOAD_TIME);
    }
}
