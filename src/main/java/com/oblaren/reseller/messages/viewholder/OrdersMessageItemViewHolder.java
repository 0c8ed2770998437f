/*
 * Holds the views of one order row in a RecyclerView list. They are looked up once, when the
 * holder is created, so that binding code can set them directly instead of searching the row each
 * time it is bound. orderNumInfo is kept as a plain View, while the other fields are text or image
 * views.
 */
package com.oblaren.reseller.messages.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class OrdersMessageItemViewHolder extends RecyclerView.ViewHolder {
    public TextView itemTitle;//订单商品标题
    public TextView orderExpectedTime;//预期送达时间
    public TextView orderStatus;//订单状态
    public TUrlImageView itemImage;//商品图片
    public View orderNumInfo;
    public TextView orderNum;//订单数量
    public TextView orderPrice;//订单金额

    /**
     * itemView must be inflated from a layout holding these ids. An id that is not found leaves
     * its field null.
     */
    public OrdersMessageItemViewHolder(@NonNull View itemView) {
        super(itemView);
        itemTitle = itemView.findViewById(R.id.order_item_title);
        orderExpectedTime = itemView.findViewById(R.id.order_item_expected);
        orderStatus = itemView.findViewById(R.id.order_item_status);
        itemImage = itemView.findViewById(R.id.order_image);
        orderNumInfo = itemView.findViewById(R.id.order_number_info);
        orderNum = itemView.findViewById(R.id.order_item_num);
        orderPrice = itemView.findViewById(R.id.order_item_price);

    }
}
