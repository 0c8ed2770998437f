/*
 * Shows the checkout total bar: a bold label, the total amount, a collapsible list of sub-term
 * rows and a place-order button. Tapping the detail text or its arrow toggles the sub-term list
 * and swaps the arrow icon. A button tap always sends a click tracking event first, then acts on
 * the component's type: 0 shows the submit tip as a toast, 2 greys the button and posts the
 * proceed event plus a tracking event, and other values do nothing. After each bind the button is
 * enabled whatever the submit flag says; only its look differs.
 */
package com.oblaren.reseller.checkout.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.OrderTotalComponent;
import com.oblaren.reseller.checkout.core.event.LazBizEventId;
import com.oblaren.reseller.checkout.engine.ShippingToolEngine;
import com.oblaren.reseller.checkout.model.SumSubTerm;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.view.LazTradeToast;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.trade.kit.core.track.LazTrackEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LazCheckoutOrderTotalViewHolder extends AbsLazTradeViewHolder<View, OrderTotalComponent> implements View.OnClickListener {

    /**
     * Builds holders whose bound data class is OrderTotalComponent.
     */
    public static final ILazViewHolderFactory<View, OrderTotalComponent, LazCheckoutOrderTotalViewHolder> FACTORY = (context, engine) -> new LazCheckoutOrderTotalViewHolder(context, engine, OrderTotalComponent.class);

    /**
     * Holds one inflated row per sub-term; onClick toggles its visibility.
     */
    private LinearLayout containerPhases;
    private TextView btnPlaceOrder;
    private TextView tvTotalLabel;
    private TextView tvTotalAmount;
    private TextView tvTotalDetail;

    private ImageView ivTotalDetail;
    /**
     * The only two states updateSubmitButtonState handles; any other int leaves the button
     * unchanged.
     */
    private static final int BUTTON_STATE_NORMAL = 1;
    private static final int BUTTON_STATE_DISABLE = 2;

    public LazCheckoutOrderTotalViewHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends OrderTotalComponent> dataClass) {
        super(context, engine, dataClass);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.laz_trade_component_checkout_order_total, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View itemView) {
        containerPhases = itemView.findViewById(R.id.layout_order_detail);
        btnPlaceOrder = itemView.findViewById(R.id.btn_laz_trade_order_total_proceed_next);
        tvTotalLabel = itemView.findViewById(R.id.tv_laz_trade_order_total_label);
        tvTotalAmount = itemView.findViewById(R.id.tv_laz_trade_order_total_amount);
        tvTotalDetail = itemView.findViewById(R.id.drz_total_detail_text);
        ivTotalDetail = itemView.findViewById(R.id.drz_total_detail_icon);
    }

    @Override
    protected void onBindData(@NonNull OrderTotalComponent data) {
        String title = data.getTitle();
        title = TextUtils.isEmpty(title) ? "" : title;
        if (!title.endsWith(": ")) {
            title.endsWith(":");
        }

        tvTotalLabel.setText(data.getTitle());
        // Bold is set in code on every bind and does not come from the component.
        tvTotalLabel.setTypeface(null, Typeface.BOLD);

        // Rows are rebuilt from the list on every bind.
        generateSumView(data.sumSubTerms);

        tvTotalDetail.setText(data.getDetailText());
        // The detail text and the arrow share one handler, so tapping either toggles the list.
        tvTotalDetail.setOnClickListener(this);
        ivTotalDetail.setOnClickListener(this);

        tvTotalAmount.setText(data.getTotalAmount());
        btnPlaceOrder.setText(data.getSubmitText());
        if(data.isSubmitEnabled()){
            updateSubmitButtonState(BUTTON_STATE_NORMAL);
        }else{
            updateSubmitButtonState(BUTTON_STATE_DISABLE);
            // Keeps the grey look but still receives taps, so the tip in onClick can be shown.
            btnPlaceOrder.setEnabled(true);
        }
        btnPlaceOrder.setOnClickListener(this);
    }

    private void generateSumView(final List<SumSubTerm> interestSumSubTermList) {
        // Old rows are removed first so repeated binds do not stack rows; the list must be
        // non-null, and an empty list leaves the container empty.
        containerPhases.removeAllViews();
        View view;
        TextView phaseNum;
        TextView phaseAmount;
        for (SumSubTerm interestSumSubTerm : interestSumSubTermList) {
            // With a null parent the row's root layout attributes from XML are dropped, and
            // addView gives it the container's default parameters.
            view = mLayoutInflater.inflate(R.layout.drz_trade_view_summary_item, null);
            phaseNum = view.findViewById(R.id.tv_laz_trade_phase_key);
            phaseAmount = view.findViewById(R.id.tv_laz_trade_phase_value);
            phaseNum.setText(interestSumSubTerm.getTitle());
            phaseAmount.setText(interestSumSubTerm.getAmount());
            containerPhases.addView(view);
        }
    }


    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.drz_total_detail_text || viewId == R.id.drz_total_detail_icon) {

            // VISIBLE becomes GONE with the up arrow, GONE becomes VISIBLE with the down arrow;
            // INVISIBLE matches neither branch and nothing changes.
            if (containerPhases.getVisibility() == View.VISIBLE) {
                containerPhases.setVisibility(View.GONE);
                ivTotalDetail.setImageResource(R.drawable.icon_arrow_up_black);
            } else if (containerPhases.getVisibility() == View.GONE) {
                containerPhases.setVisibility(View.VISIBLE);
                ivTotalDetail.setImageResource(R.drawable.icon_arrow_down_black);
            }

        } else if (viewId == R.id.btn_laz_trade_order_total_proceed_next) {
            // Runs before the type check, so taps on a greyed button are tracked too.
            trackClickSubmitToPay();
            final int id = mData.getTypes();
            switch (id) {
                case 0://点击了disable的submit，弹出提示
                    // For type 0 the component must supply a submit object to read the tip from.
                    String tip = mData.getSubmit().getTip();
                    LazTradeToast.showToast(mContext, tip);
                    break;
                case 1:
                    break;
                case 2:
                    // Disabling the button before posting stops further taps from posting the
                    // event again until a new bind enables it.
                    updateSubmitButtonState(BUTTON_STATE_DISABLE);
                    mEventCenter.postEvent(LazTradeEvent.Builder.init(mContext, LazBizEventId.EVENT_PROCEED_NEXT).putParam(mData).build());

                    // Amended orders send one tracking id; all other orders send the other id with
                    // an empty extra map.
                    if(getData().isAmendedOrder()){
                        mEventCenter.postEvent(LazTrackEvent.Builder.init(getTrackPage(), 96116).build());
                    }else{
                        Map<String,String> engineParam = new HashMap<>();
                        mEventCenter.postEvent(LazTrackEvent.Builder.init(getTrackPage(), 95064).putExtra(engineParam).build());
                    }
                    break;
            }
        }

    }

    private void trackClickSubmitToPay() {
        // The cast needs mEngine to be a ShippingToolEngine or null; a null engine skips tracking.
        ShippingToolEngine engine = (ShippingToolEngine) mEngine;
        if (null != engine) {
            // Any exception while building or sending the event is caught, so the tap still goes
            // on to the type check.
            try {
                Map<String, String> arg = new HashMap<>();

                // The spm value is fixed, and the request id comes from the engine.
                arg.put("spm", "a2odre.checkout.place_order.0");
                arg.put("x-eagleeye-id", engine.getEagleEyeId());
                UTTracker.trackClickEvent("Page_Checkout", "place_order", arg);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }

    /**
     * Each state sets background, text colour and enabled flag together, so the look and
     * clickability stay in step.
     */
    private void updateSubmitButtonState(int state) {
        if (BUTTON_STATE_NORMAL == state) {
            btnPlaceOrder.setBackgroundResource(R.drawable.drz_login_btn_bg);
            btnPlaceOrder.setTextColor(ContextCompat.getColor(mContext, R.color.laz_trade_white));
            btnPlaceOrder.setEnabled(true);
        } else if (BUTTON_STATE_DISABLE == state) {

            btnPlaceOrder.setBackgroundResource(R.drawable.laz_trade_proceed_next_btn_gray_bg);
            btnPlaceOrder.setTextColor(ContextCompat.getColor(mContext, R.color.laz_trade_txt_disable_gray));
            btnPlaceOrder.setEnabled(false);
        }
    }

}
