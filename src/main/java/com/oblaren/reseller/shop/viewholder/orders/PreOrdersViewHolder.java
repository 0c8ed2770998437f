/*
 * Binds one pre-order to a RecyclerView row from a StorePreOrdersItem, with the same row layout
 * pattern as the normal-order holder. bindData fills the header texts and calls generateSumView to
 * rebuild one line view per SKU. It then sets the copy, chat and row-tap handlers and rebuilds the
 * action buttons. Unlike the normal holder, the row tap follows a detail link supplied by the
 * item, and the button container is hidden when the order has no buttons.
 */
package com.oblaren.reseller.shop.viewholder.orders;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.share.util.ResellerClipboardUtils;
import com.oblaren.reseller.shop.data.orders.OrderSkuInfo;
import com.oblaren.reseller.shop.data.orders.StorePreOrdersItem;
import com.oblaren.reseller.shop.data.orders.normal.OrderButton;
import com.oblaren.reseller.utils.ColorsUtil;
import com.oblaren.reseller.utils.LazResHelper;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.utils.UIUtils;
import com.taobao.android.nav.Nav;

import java.util.List;

public class PreOrdersViewHolder extends RecyclerView.ViewHolder {

    private final TextView orderByText;
    private final TextView endUserPhone;
    private final TextView orderTime;
    private final TextView orderStatus;
    private LinearLayout orderLinesContainer;
    private final TextView orderTotalPrice;
    private final TextView contactBtn;
    private final ImageView copyBtn;
    private LinearLayout btnContainer;

    /**
     * The copy action here is an ImageView found under img_paste instead of a copy_btn view; every
     * other id matches the normal-order row.
     */
    public PreOrdersViewHolder(@NonNull View itemView) {
        super(itemView);
        orderByText = itemView.findViewById(R.id.order_by_text);
        endUserPhone = itemView.findViewById(R.id.end_user_phone);
        orderTime = itemView.findViewById(R.id.order_time);
        orderStatus = itemView.findViewById(R.id.order_status);
        orderLinesContainer = itemView.findViewById(R.id.order_lines_container);
        orderTotalPrice = itemView.findViewById(R.id.order_total_price);
        contactBtn = itemView.findViewById(R.id.contact_customer);
        copyBtn = itemView.findViewById(R.id.img_paste);
        btnContainer = itemView.findViewById(R.id.btn_container);
    }

    /**
     * Fills the row for one pre-order, with header texts first, then SKU lines, total price, click
     * handlers and finally the button row.
     */
    public void bindData(StorePreOrdersItem storePreOrdersItem) {
        orderByText.setText(LazResHelper.getString(R.string.order_by_format, itemView.getContext(), storePreOrdersItem.customerName));
        endUserPhone.setText(LazResHelper.getString(R.string.user_phone_format, itemView.getContext(), storePreOrdersItem.phonePrefixCode, storePreOrdersItem.customerPhone));
        orderTime.setText(LazResHelper.getString(R.string.place_order_time_format, itemView.getContext(), storePreOrdersItem.createTimeStr));
        orderStatus.setText(storePreOrdersItem.orderStatus);
        orderStatus.setTextColor(ColorsUtil.safeParseColor(storePreOrdersItem.orderStatusColor));
        generateSumView(storePreOrdersItem.orderSkuInfos);
        orderTotalPrice.setText(storePreOrdersItem.totalPriceText);
        // Copies the phone prefix and number joined with no separator, then confirms with a long
        // toast.
        copyBtn.setOnClickListener(v -> {
            ResellerClipboardUtils.copyText(storePreOrdersItem.phonePrefixCode + storePreOrdersItem.customerPhone);
            ResellerToast.shoMsgwLong(LazResHelper.getString(R.string.has_copy_phone_number,itemView.getContext()));
        });

        // Opens the same joined number through an ACTION_VIEW chat link, letting the system pick
        // the handling app.
        contactBtn.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://wa.me/" + storePreOrdersItem.phonePrefixCode + storePreOrdersItem.customerPhone));
            itemView.getContext().startActivity(intent);
        });
        // The row tap goes straight to the detail link carried by the item, so no environment
        // check is needed here.
        itemView.setOnClickListener(v -> {
            Nav.from(itemView.getContext()).toUri(storePreOrdersItem.orderDetailLink);
        });

        List<OrderButton> buttonList = storePreOrdersItem.buttonList;
        if (buttonList != null && !buttonList.isEmpty()) {
            // Visibility is set on every bind, because a recycled row may have been hidden for an
            // earlier order that had no buttons.
            btnContainer.setVisibility(View.VISIBLE);
            // Old labels are removed only in this branch. In the else branch they stay attached
            // but are not shown, because the whole container is GONE.
            btnContainer.removeAllViews();
            for (OrderButton button : storePreOrdersItem.buttonList) {
                TextView textView = new TextView(itemView.getContext());
                textView.setText(button.buttonText);
                textView.setTextColor(Color.WHITE);
                textView.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.shape_msg_bubble_tag));
                textView.setGravity(Gravity.CENTER);
                int paddingV = UIUtils.dpToPx(5);
                int paddingH = UIUtils.dpToPx(10);
                // Each label navigates to its own button's link URL through Nav.
                textView.setOnClickListener(v -> {
                    Nav.from(itemView.getContext()).toUri(button.buttonLinkUrl);
                });
                textView.setPadding(paddingH, paddingV, paddingH, paddingV);
                // Labels wrap their text horizontally and fill the container's height.
                LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                btnContainer.addView(textView, textLayoutParams);
            }
        } else {
            btnContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds one freshly inflated line view per OrderSkuInfo, in list order, each added at full
     * width with a 5 dp top margin. Inflating with a null parent means only the layout params set
     * here apply.
     */
    private void generateSumView(final List<OrderSkuInfo> orderSkuInfos) {
        orderLinesContainer.removeAllViews();
        for (int index = 0; index < orderSkuInfos.size(); index++) {
            OrderSkuInfo orderSkuInfo = orderSkuInfos.get(index);
            View itemView = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.normal_order_phase_view, null);
            TUrlImageView itemImage = itemView.findViewById(R.id.item_image);
            itemImage.setImageUrl(orderSkuInfo.skuPic);
            TextView title = itemView.findViewById(R.id.item_title);
            title.setText(orderSkuInfo.skuTitle);
            TextView subTitle = itemView.findViewById(R.id.item_sub_title);
            // SKU entries have no subtitle text, so that view is hidden on every line.
            subTitle.setVisibility(View.GONE);
            TextView price = itemView.findViewById(R.id.item_price);
            // The price field shows the SKU's total price text, not a unit price.
            price.setText(orderSkuInfo.skuTotalPriceText);
            TextView quantity = itemView.findViewById(R.id.item_quantity);
            // Quantity is shown with an x prefix; for example, 2 becomes x2.
            quantity.setText("x" + orderSkuInfo.quantity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = UIUtils.dpToPx(5);
            this.orderLinesContainer.addView(itemView, layoutParams);
        }
    }

}
