/*
 * Answers an order request with randomly generated orders after a three-second delay and ignores
 * the request map. The result is delivered through onOrdersLoaded on the main thread;
 * onResponseError is never called here.
 */
package com.zalnotra.msg.module.selectorders.datasource;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.zalnotra.msg.module.selectorders.entity.OrderModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MockOrderDataSource implements IOrderDataSource {
    private static final String TAG = "OrderDataSource";

    @NonNull
    private final Callback callback;

    public MockOrderDataSource(@NonNull Callback callback) {
        this.callback = callback;
    }

    @Override
    public void requestOrders(@NonNull Map<String, String> requestMap) {
        // A handler bound to the main looper makes the callback run on the UI thread once the 3000
        // ms delay passes.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<OrderModel.OrderItem> orders = new ArrayList<>();
                Random rand = new Random();
                // nextInt(19) + 1 yields 1 to 19 orders, and each order gets 1 to 3 products from
                // nextInt(3) + 1.
                int randomItems = rand.nextInt(19) + 1;

                for (int i = 0; i < randomItems; i++) {
                    int randomProducts = rand.nextInt(3) + 1;
                    OrderModel.OrderItem item = new OrderModel.OrderItem();
                    // Order ids are "1234" followed by the index, so order 2 is "12342". Item ids
                    // follow the same pattern, so order 2's second product is "ABC21". Every order
                    // shares one title.
                    item.orderId = "1234" + i;
                    item.orderTitle = "Order #383829";
                    item.itemList = new ArrayList<>();

                    for (int j = 0; j < randomProducts; j++) {
                        OrderModel.OrderProductItem productItem = new OrderModel.OrderProductItem();
                        productItem.setItemId("ABC" + i + j);
                        productItem.setPic("laz-img-cdn.alicdn.com/tfs/TB15BYfh4rI8KJjy0FpXXb5hVXa-200-200.png");
                        productItem.setActionUrl("http://www.example.com");
                        productItem.setPlacedDate("Placed on 16 Nov");
                        productItem.setOrderStatus("Delivered");
                        productItem.setTitle("New Brand Venus Optics Laowa 60mm f4 Ultra Macro");
                        // The seller match is random per product, so both states of the row's
                        // block view show up.
                        productItem.setSellerMatch(rand.nextBoolean());
                        item.itemList.add(productItem);

                    }
                    orders.add(item);
                }
                callback.onOrdersLoaded(orders);
            }

        }, 3000);

    }
}
