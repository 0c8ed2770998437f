/*
 * Binds a list of payment portal groups into RecyclerView rows, each showing the group title plus
 * the first portal item's icon and title. Row behaviour depends on that item's disable string.
 * Only the exact value "false" hides the inner item view, and a tap then passes the item id to the
 * selection listener. Any other value, null included, shows the view, reports an exposure event,
 * and a tap opens a tip dialog with the item's title and tip. Every tap first posts a
 * ChoosePaymentActionEvent on the default EventBus, before either branch runs.
 */
package com.oblaren.reseller.payment.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.model.PortalContainerModel;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.payment.dialog.PaymentTipDialogUtils;
import com.oblaren.reseller.payment.engine.PaymentToolEngine;
import com.oblaren.reseller.payment.event.ChoosePaymentActionEvent;
import com.oblaren.reseller.payment.listener.OnPaymentMethodSelectListener;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentListAdapter extends RecyclerView.Adapter<PaymentListAdapter.PaymentItemViewHolder> {

    /**
     * Backing list, read directly by position and size. The constructor stores the reference
     * without copying it, and it must be non-null because getItemCount calls size() on it.
     */
    private List<PortalContainerModel.PortalVO> mDataList;
    private OnPaymentMethodSelectListener mListener;
    /**
     * Only consulted to add an orderId to the exposure parameters, and only when it is a
     * PaymentToolEngine.
     */
    private LazTradeEngine mEngine;

    public PaymentListAdapter(List<PortalContainerModel.PortalVO> dataList, LazTradeEngine tradeEngine, OnPaymentMethodSelectListener listener) {
        mDataList = dataList;
        mListener = listener;
        mEngine = tradeEngine;
    }

    @NonNull
    @Override
    public PaymentItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PaymentItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drz_payment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentItemViewHolder holder, int position) {
        // A null entry, or a group with no portal items, skips all binding below, so the row keeps
        // whatever the recycled holder last displayed.
        PortalContainerModel.PortalVO portalVO = mDataList.get(position);
        if (portalVO != null) {
            holder.paymentTitle.setText(portalVO.title);
            List<PortalContainerModel.PortalItem> itemList = portalVO.portalItems;
            if (itemList != null && itemList.size() > 0) {
                // Only the first portal item of a group is shown; any later items are ignored.
                PortalContainerModel.PortalItem portalItem = portalVO.portalItems.get(0);
                // TextUtils.equals is null-safe, so a missing disable value takes the else branch
                // rather than throwing.
                if (TextUtils.equals(portalItem.disable, "false")) {
                    holder.paymentItemView.setVisibility( View.GONE);
                } else {
                    holder.paymentItemView.setVisibility( View.VISIBLE);
                    Map<String, String> params = new HashMap<>();
                    params.put("serviceOption", portalItem.serviceOption);
                    params.put("id", portalItem.id);
                    params.put("title", portalItem.title);
                    params.put("tip", portalItem.tip);
                    // With any other engine type the exposure map carries just the four item
                    // fields, and no orderId.
                    if (mEngine instanceof PaymentToolEngine) {
                        params.put("orderId", ((PaymentToolEngine) mEngine).getCheckoutOrderId());
                    }
                    UTTracker.trackExposureEvent("Page_Payment", "component_disable", params);
                }
                holder.paymentImg.setImageUrl(portalItem.icon);
                holder.paymentMainTitle.setText(portalItem.title);
                // The lambda captures this portalItem, so each rebind installs a fresh listener
                // tied to the item now shown.
                holder.itemView.setOnClickListener(v -> {
                    EventBus.getDefault().post(new ChoosePaymentActionEvent(portalItem));
                    if (TextUtils.equals(portalItem.disable, "false")) {
                        if (mListener != null) {
                            mListener.onSelectPayment(portalItem.id);
                        }
                    } else {
                        PaymentTipDialogUtils.showTipDialog(holder.itemView.getContext(), "https://img.shop.example/g/tps/tfs/TB1HMPqZEH1gK0jSZSyXXXtlpXa-110-110.png", portalItem.title, portalItem.tip);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class PaymentItemViewHolder extends RecyclerView.ViewHolder {
        TextView paymentTitle;
        private final TUrlImageView paymentImg;
        private final TextView paymentMainTitle;
        private final TextView paymentSubTitle;
        private final View paymentItemView;

        public PaymentItemViewHolder(@NonNull View itemView) {
            super(itemView);
            paymentTitle = itemView.findViewById(R.id.drz_payment_method_title);
            paymentImg = itemView.findViewById(R.id.payment_img);
            paymentMainTitle = itemView.findViewById(R.id.payment_main_title);
            paymentSubTitle = itemView.findViewById(R.id.payment_sub_title);
            paymentItemView = itemView.findViewById(R.id.payment_item_view);
        }
    }
}
