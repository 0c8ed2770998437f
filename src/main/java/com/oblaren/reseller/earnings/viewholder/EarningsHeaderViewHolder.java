/*
 * Fills the earnings summary header with total earned, amount owed and the next payout day,
 * showing a placeholder when a value is missing. Its statement button sends logged-out users to
 * the login page, setting analytics properties for the next page first. Logged-in users go to the
 * account statement page.
 */
package com.oblaren.reseller.earnings.viewholder;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.viewholder.DrzBaseViewHolder;
import com.oblaren.reseller.earnings.constant.EarningsConstant;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class EarningsHeaderViewHolder extends DrzBaseViewHolder<EarningsOrderEntity> {

    private final TextView mEarningsTotalAmount;
    private final TextView mEarningsOwedAmount;
    private final View mAccountStatementBtn;
    private final TextView mNextPayDate;

    public EarningsHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        mEarningsTotalAmount = itemView.findViewById(R.id.total_earnings_amount);
        mEarningsOwedAmount = itemView.findViewById(R.id.total_earnings_owed_amount);
        mAccountStatementBtn = itemView.findViewById(R.id.account_statement_btn);
        // The click listener is set once in the constructor because it does not depend on the
        // bound item. A null context is treated like logged in and goes to the statement page.
        mAccountStatementBtn.setOnClickListener(v -> {
            if (itemView.getContext() != null && !LazLoginService.getInstance(itemView.getContext()).isLoggedIn()) {
                Map<String, String> loadParams = new HashMap<>();
                loadParams.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
                // The spm-url value is the earnings prefix with ".header.0" appended, so a prefix
                // P gives "P.header.0".
                loadParams.put("spm-url", EarningsConstant.SPM_AB_EARNINGS_PRE + ".header" + ".0");
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(loadParams);
                Bundle bundle = new Bundle();
                bundle.putString("loginFrom", "source_main_tab");
                Nav.from(itemView.getContext()).withExtras(bundle).toUri("http://native.m.reseller.example/login/login_mobile");
            } else {
                Nav.from(itemView.getContext()).toUri("https://native.m.reseller.example/account_statement");
            }
        });
        mNextPayDate = itemView.findViewById(R.id.next_pay_date);
    }

    @Override
    public void bindData(@NonNull EarningsOrderEntity item, int position) {
        // Both the amount object and its displayStr must be non-null. Otherwise the fixed
        // placeholder text is shown, so a recycled row never keeps an old amount.
        if (item.totalEarnings != null && item.totalEarnings.displayStr != null) {
            SpannableString sp = new SpannableString(item.totalEarnings.displayStr);
            mEarningsTotalAmount.setText(sp);
        } else {
            mEarningsTotalAmount.setText("৳.-");
        }

        if (item.totalEarningDue != null && item.totalEarningDue.displayStr != null) {
            SpannableString sp = new SpannableString(item.totalEarningDue.displayStr);
            mEarningsOwedAmount.setText(sp);
        } else {
            mEarningsOwedAmount.setText("৳.-");
        }

        // A null or empty nextPayoutDay shows a single dash.
        if (!TextUtils.isEmpty(item.nextPayoutDay)) {
            mNextPayDate.setText(item.nextPayoutDay);
        } else {
            mNextPayDate.setText("-");
        }

    }

    @Override
    protected void initViews() {

    }
}
