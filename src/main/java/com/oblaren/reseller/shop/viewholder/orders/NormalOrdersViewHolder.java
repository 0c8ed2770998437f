/*
 * Binds one regular store order to a RecyclerView row. The constructor looks up the row's child
 * views once, and bindData fills them from a StoreNormalOrderItem each time the row is bound or
 * reused. bindData writes the header texts and calls generateSumView to rebuild one inflated line
 * view per order line. It then rebuilds one tappable label per order button and attaches the click
 * handlers that copy the customer's phone, open a chat link for it, or open the order detail page.
 * Both containers are emptied before they are refilled, so a recycled row never shows views left
 * over from the order it showed before.
 */
package com.oblaren.reseller.shop.viewholder.orders;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import anet.channel.entity.ENV;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.share.util.ResellerClipboardUtils;
import com.oblaren.reseller.shop.data.orders.normal.OrderButton;
import com.oblaren.reseller.shop.data.orders.normal.OrderLinesItem;
import com.oblaren.reseller.shop.data.orders.normal.StoreNormalOrderItem;
import com.oblaren.reseller.utils.ColorsUtil;
import com.oblaren.reseller.utils.LazResHelper;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.utils.UIUtils;
import com.taobao.android.nav.Nav;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class NormalOrdersViewHolder extends RecyclerView.ViewHolder {

    private TextView orderId;
    private final TextView orderByText;
    private final TextView endUserPhone;
    private final TextView orderTime;
    private LinearLayout orderLinesContainer;
    private final TextView orderTotalPrice;
    private LinearLayout btnContainer;
    private final TextView contactBtn;
    private TextView orderStatus;
    private final View copyBtn;

    /**
     * Each id is resolved once per row and used later without null checks, so every id must exist
     * in the row layout this holder is created with.
     */
    public NormalOrdersViewHolder(@NonNull View itemView) {
        super(itemView);
        orderId = itemView.findViewById(R.id.order_id);
        orderByText = itemView.findViewById(R.id.order_by_text);
        endUserPhone = itemView.findViewById(R.id.end_user_phone);
        orderTime = itemView.findViewById(R.id.order_time);
        orderLinesContainer = itemView.findViewById(R.id.order_lines_container);
        orderTotalPrice = itemView.findViewById(R.id.order_total_price);
        btnContainer = itemView.findViewById(R.id.btn_container);
        contactBtn = itemView.findViewById(R.id.contact_customer);
        orderStatus = itemView.findViewById(R.id.order_status);
        copyBtn = itemView.findViewById(R.id.copy_btn);
    }

    public void bindData(StoreNormalOrderItem storeNormalOrderItem) {
        // Formatted strings take their context from the row view; the phone line passes the prefix
        // and the number as two separate format arguments.
        orderId.setText(LazResHelper.getString(R.string.order_id_format, itemView.getContext(),storeNormalOrderItem.tradeOrderId));
        endUserPhone.setText(LazResHelper.getString(R.string.user_phone_format, itemView.getContext(), storeNormalOrderItem.phonePrefixCode, storeNormalOrderItem.customerPhone));
        orderTime.setText(LazResHelper.getString(R.string.place_order_time_format, itemView.getContext(), storeNormalOrderItem.createTimeStr));
        generateSumView(storeNormalOrderItem.orderLines);
        orderTotalPrice.setText(storeNormalOrderItem.actualFee);
        orderByText.setText(LazResHelper.getString(R.string.order_by_format, itemView.getContext(), storeNormalOrderItem.customerName));
        orderStatus.setText(storeNormalOrderItem.orderStatus);
        orderStatus.setTextColor(ColorsUtil.safeParseColor(storeNormalOrderItem.orderStatusColor));
        // Listeners are replaced on every bind, so the lambdas always capture the item currently
        // shown and not one bound earlier to this recycled row.
        copyBtn.setOnClickListener(v -> {
            // The prefix and the number are joined with no separator; for example, prefix 62 and
            // phone 8123 give 628123.
            ResellerClipboardUtils.copyText(storeNormalOrderItem.phonePrefixCode + storeNormalOrderItem.customerPhone);
            ResellerToast.shoMsgwLong(LazResHelper.getString(R.string.has_copy_phone_number,itemView.getContext()));
        });

        contactBtn.setOnClickListener(v -> {

            // An ACTION_VIEW intent lets the system choose the app that opens the chat link built
            // from the same joined number.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://wa.me/" + storeNormalOrderItem.phonePrefixCode + storeNormalOrderItem.customerPhone));
            itemView.getContext().startActivity(intent);
        });
        // The container is cleared every time, whether or not the new order has buttons. With a
        // null or empty list it stays empty but keeps its visibility.
        btnContainer.removeAllViews();
        List<OrderButton> buttonList = storeNormalOrderItem.buttonList;
        if (buttonList != null && !buttonList.isEmpty()) {
            for (OrderButton button : storeNormalOrderItem.buttonList) {
                TextView textView = new TextView(itemView.getContext());
                textView.setText(button.buttonText);
                textView.setTextColor(Color.WHITE);
                textView.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.shape_msg_bubble_tag));
                textView.setGravity(Gravity.CENTER);
                // Padding is converted from dp to pixels so each label keeps the same physical
                // size on any screen density: 5 dp top and bottom, 10 dp left and right.
                int paddingV = UIUtils.dpToPx(5);
                int paddingH = UIUtils.dpToPx(10);
                // Each label captures its own button, so a tap navigates to that button's link URL
                // through Nav.
                textView.setOnClickListener(v -> {
                    Nav.from(itemView.getContext()).toUri(button.buttonLinkUrl);
                });
                textView.setPadding(paddingH, paddingV, paddingH, paddingV);
                // Width wraps the label text and height fills the container, so all labels take
                // the container's height.
                LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                btnContainer.addView(textView, textLayoutParams);
            }
        }
        // A tap anywhere else on the row opens the order detail page for this trade order.
        itemView.setOnClickListener( v -> {
            // The stored environment ordinal chooses the detail host. A missing key defaults to
            // ONLINE, and only PREPARE switches to the test page; any other stored value keeps the
            // first URL.
            int preEnv = MMKV.defaultMMKV().getInt("app_env", ENV.ONLINE.ordinal());
            String url = "https://my-m.shop.example/order-reseller/order-detail?hybrid=1&tradeOrderId=";
            if(preEnv == ENV.PREPARE.ordinal()){
                url = "https://my-p.shop.example/order-reseller-test/order-detail?hybrid=1&tradeOrderId=";
            }
            // The trade order id is appended as the value of the final tradeOrderId query
            // parameter.
            Nav.from(itemView.getContext()).toUri(url + storeNormalOrderItem.tradeOrderId);
        });
    }

    /**
     * Rebuilds the order lines in list order, giving each OrderLinesItem a freshly inflated line
     * view filled with its picture, title, SKU text, unit price and quantity. Inflating with a
     * null parent drops any root layout params, so the MATCH_PARENT by WRAP_CONTENT params with a
     * 5 dp top margin set below decide each line's size and spacing.
     */
    private void generateSumView(final List<OrderLinesItem> orderLinesList) {
        orderLinesContainer.removeAllViews();
        for (int index = 0; index < orderLinesList.size(); index++) {
            OrderLinesItem orderLinesItem = orderLinesList.get(index);
            View itemView = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.normal_order_phase_view, null);
            TUrlImageView itemImage = itemView.findViewById(R.id.item_image);
            itemImage.setImageUrl(orderLinesItem.itemPicUrl);
            TextView title = itemView.findViewById(R.id.item_title);
            title.setText(orderLinesItem.itemTitle);
            TextView subTitle = itemView.findViewById(R.id.item_sub_title);
            subTitle.setText(orderLinesItem.skuInfo);
            TextView price = itemView.findViewById(R.id.item_price);
            price.setText(orderLinesItem.unitFee);
            TextView quantity = itemView.findViewById(R.id.item_quantity);
            // Quantity is shown with an x prefix; for example, 3 becomes x3.
            quantity.setText("x" + orderLinesItem.quantity);
            TextView deliveryView = itemView.findViewById(R.id.item_delivery_status);
            // Delivery status is shown only when it is non-empty. Because each line view is newly
            // inflated, when it is empty the view keeps the visibility declared in the layout.
            if(!TextUtils.isEmpty(orderLinesItem.deliveryDetailStatus)){
                deliveryView.setText(orderLinesItem.deliveryDetailStatus);
                deliveryView.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = UIUtils.dpToPx(5);
            this.orderLinesContainer.addView(itemView, layoutParams);
        }
    }

}
