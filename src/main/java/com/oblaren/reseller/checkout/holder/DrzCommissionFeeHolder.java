/*
 * Renders the reseller earnings card at checkout, showing a bulk-buy reward, an editable
 * commission and a total from a ResellerEarningsComponent, and lets the user change the commission
 * in a bottom dialog. onBindData fills the texts and keeps the component in
 * mCommissionFeeComponent. Tapping the commission field opens showInputCommissionDialog, whose
 * save button writes the value into that stored component and posts EVENT_COMMISSION_FEE_SAVE
 * through the event center. Tapping the bulk-buy tip icon posts a ShowCommissionTipEvent with the
 * tapped view on the default EventBus, and the view's tag carries the tip text set during binding.
 * Saving therefore depends on a prior non-null bind.
 */
package com.oblaren.reseller.checkout.holder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.component.biz.CommissionEarnings;
import com.oblaren.reseller.checkout.component.biz.ResellerEarningsComponent;
import com.oblaren.reseller.checkout.core.event.LazBizEventId;
import com.oblaren.reseller.checkout.event.ShowCommissionTipEvent;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.utils.ColorsUtil;
import com.oblaren.reseller.utils.UICommonUtils;
import com.oblaren.reseller.view.DrzMessageView;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.adapter.holder.AbsLazTradeViewHolder;
import com.zalnotra.android.trade.kit.core.adapter.holder.ILazViewHolderFactory;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Commission Earnings
 */
public class DrzCommissionFeeHolder extends AbsLazTradeViewHolder<View, ResellerEarningsComponent> implements View.OnClickListener {

   /**
    * Adapter entry point: each call creates a new holder bound to ResellerEarningsComponent data.
    */
   public static final ILazViewHolderFactory<View, ResellerEarningsComponent, DrzCommissionFeeHolder> FACTORY = (context, engine) -> new DrzCommissionFeeHolder(context, engine, ResellerEarningsComponent.class);

    /**
     * Keeps the last bound component so the dialog's save handler can write into it. It is null
     * until the first non-null bind.
     */
    private ResellerEarningsComponent mCommissionFeeComponent;

    private TextView earningsTitle;
    private TUrlImageView bulkBugTipsImg;
    private TextView bulkBuyTitle;
    private TextView bulkBuyRewardValue;
    private TextView currencySymbol;
    private TextView commissionTitle;
    private TextView commissionInputText;
    private TextView commissionTipContent;
    private DrzMessageView commissionErrorMsg;
    private TextView commissionTotalTitle;
    private TextView commissionTotalValue;

    public DrzCommissionFeeHolder(@NonNull Context context, LazTradeEngine engine, Class<? extends ResellerEarningsComponent> dataClass) {
        super(context, engine, dataClass);
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.drz_trade_component_commission_fee, parent, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        earningsTitle = view.findViewById(R.id.title);
        bulkBugTipsImg = view.findViewById(R.id.bulk_buy_tips);
        bulkBuyTitle = view.findViewById(R.id.bulk_buy_title);
        bulkBuyRewardValue = view.findViewById(R.id.bulk_buy_reward_value);
        currencySymbol = view.findViewById(R.id.money_label);
        commissionTitle = view.findViewById(R.id.commission_title);
        commissionInputText = view.findViewById(R.id.commission_input_text);
        commissionTipContent = view.findViewById(R.id.commission_tip_content);
        commissionTotalTitle = view.findViewById(R.id.total_commission_title);
        commissionTotalValue = view.findViewById(R.id.total_commission_value);
        // The commission field's listener is attached once here, while the tip icon's listener is
        // attached on each bind.
        commissionInputText.setOnClickListener(this);
        commissionErrorMsg = view.findViewById(R.id.commission_error_message);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindData(ResellerEarningsComponent data) {
        // A null bind returns early, so mCommissionFeeComponent keeps the previously bound
        // component.
        if (data == null) {
            return;
        }
        mCommissionFeeComponent = data;
        bulkBugTipsImg.setOnClickListener(this);
        earningsTitle.setText(data.getEarningsTitle());
        commissionTipContent.setText(data.getEarningsContent());
        CommissionEarnings bulkBuyEarnings = data.getBulkBuyEarnings();
        if (bulkBuyEarnings != null) {
            bulkBuyTitle.setText(bulkBuyEarnings.content);
            // The tip text is stored as the view tag so onClick can send the view, and with it the
            // text, in the tip event.
            bulkBugTipsImg.setTag(bulkBuyEarnings.contentTip);
            // Displays the symbol, a space and the value; for example, symbol "Rs" and value "120"
            // show "Rs 120".
            bulkBuyRewardValue.setText(bulkBuyEarnings.currencySymbol + " " + bulkBuyEarnings.value);
        }
        CommissionEarnings commissionEarnings = data.getCommissionEarnings();
        if (commissionEarnings != null) {
            commissionTitle.setText(commissionEarnings.content);
            // TYPE_NULL keeps the field from taking keyboard input directly, so changes go only
            // through the dialog opened in onClick.
            commissionInputText.setInputType(InputType.TYPE_NULL);
            // An empty value skips setText, so the field keeps its current text.
            if (!TextUtils.isEmpty(commissionEarnings.value)) {
                commissionInputText.setText(commissionEarnings.value);
            }
            currencySymbol.setText(commissionEarnings.currencySymbol);
            if (!TextUtils.isEmpty(commissionEarnings.errorTip) ) {
                commissionErrorMsg.setTvMsg(commissionEarnings.errorTip);
                commissionErrorMsg.setIvMessageIcon(commissionEarnings.errorTipImage);
                // Both the message colour and the background colour come from colour strings
                // converted through ColorsUtil.safeParseColor.
                commissionErrorMsg.setTVMsgColor(ColorsUtil.safeParseColor(commissionEarnings.errorTipColor));
                commissionErrorMsg.setBackgroundWithColor(ColorsUtil.safeParseColor(commissionEarnings.errorTipBackgroundColor));
                commissionErrorMsg.setVisibility(View.VISIBLE);
            } else {
                commissionErrorMsg.setVisibility(View.GONE);
            }
        }
        CommissionEarnings totalEarnings = data.getTotalEarnings();
        if (totalEarnings != null) {
            commissionTotalTitle.setText(totalEarnings.content);
            commissionTotalValue.setText(totalEarnings.currencySymbol + " " + totalEarnings.value);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bulk_buy_tips) {
           EventBus.getDefault().post(new ShowCommissionTipEvent(v));
        } else if (v.getId() == R.id.commission_input_text) {

            Map<String, String> args = new HashMap<>();
            args.put("spm", "a2odre.checkout.commission_field.0");
            UTTracker.trackClickEvent("Page_Checkout","commission_field",args);

            // The text currently displayed becomes the dialog's default value.
            showInputCommissionDialog(mContext, commissionInputText.getText().toString());
        }
    }

    private void showInputCommissionDialog(Context context, String defaultValue) {
        Dialog dialog = new Dialog(context, R.style.pdp_DialogSku);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_commission_input_layout, null);
        dialog.setContentView(v);

        View imgClose = v.findViewById(R.id.img_close);
        View saveBtn = v.findViewById(R.id.save_commission_btn);
        EditText inputEt = v.findViewById(R.id.input_commission_fee);
        // "0" counts as no amount, so the input starts empty instead of showing 0.
        if (!TextUtils.equals(defaultValue, "0")) {
            inputEt.setText(defaultValue);
        }
        imgClose.setOnClickListener((view) -> dialog.dismiss());

        // On save, an empty input becomes "0", so clearing the field saves zero. The string is
        // stored as entered, with no parsing here. The save event carries the updated component,
        // the dialog closes, and then the confirm click is tracked.
        saveBtn.setOnClickListener((view) -> {
            String value = inputEt.getText().toString();
            if (TextUtils.isEmpty(value)) {
                value = "0";
            }
            mCommissionFeeComponent.setValue(value);
            mEventCenter.postEvent(LazTradeEvent.Builder.init(mContext, LazBizEventId.EVENT_COMMISSION_FEE_SAVE).putParam(mCommissionFeeComponent).build());
            dialog.dismiss();

            Map<String, String> args = new HashMap<>();
            args.put("spm", "a2odre.checkout.commission_confirm.0");
            UTTracker.trackClickEvent("Page_Checkout","commission_confirm",args);
        });

        // The cast expects margin params on the content view after setContentView. Full screen
        // width, wrap-content height and bottom gravity make the dialog span the bottom of the
        // screen.
        ViewGroup.MarginLayoutParams lpv = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        lpv.width = UICommonUtils.getScreenWidth(context);
        lpv.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        v.setLayoutParams(lpv);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        // The input takes focus and the soft input mode is always-visible, so the keyboard opens
        // together with the dialog.
        inputEt.setFocusable(true);
        inputEt.setFocusableInTouchMode(true);
        inputEt.requestFocus();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }
}
