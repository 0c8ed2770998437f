/*
 * Fetches an account statement for a date range and turns it into a fixed, ordered list of display
 * rows for a list screen. loadAccountDetails sends a GetAccountDetailsRequest through a
 * DrzMtopClient. When the request succeeds, the JSON result is mapped onto AccountDetailResponse
 * and expanded into thirteen AccountDetailsItem rows, which reach the caller through
 * IRefreshAccountDetailsCallback. The row order and the type codes are set here, so whatever reads
 * the list depends on both.
 */
package com.oblaren.reseller.earnings.statement.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.oblaren.reseller.earnings.callback.IRefreshAccountDetailsCallback;
import com.oblaren.reseller.earnings.model.GetAccountDetailsRequest;
import com.oblaren.reseller.earnings.response.statement.details.AccountDetailResponse;
import com.oblaren.reseller.earnings.response.statement.details.AccountDetailsItem;
import com.oblaren.reseller.mvp.DrzAbsRemoteListener;
import com.oblaren.reseller.mvp.DrzMtopClient;
import com.oblaren.reseller.mvp.IDrzModel;
import com.oblaren.reseller.utils.LazResHelper;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class AccountDetailsModel implements IDrzModel {
    /**
     * One client per model instance, created in the constructor and reused by every
     * loadAccountDetails call.
     */
    private DrzMtopClient userMtopClient;

    public AccountDetailsModel() {
        userMtopClient = new DrzMtopClient();
    }

    /**
     * The dates go into the request as given, with no parsing or checks. The result arrives later
     * through the listener. That listener holds context so that string resources can be resolved
     * when the rows are built. callback may be null, in which case the rows are built and then
     * dropped.
     */
    public void loadAccountDetails(String fromDate, String endDate, Context context, IRefreshAccountDetailsCallback callback){
        GetAccountDetailsRequest requestModel = new GetAccountDetailsRequest();
        requestModel.startDate = fromDate;
        requestModel.endDate = endDate;
        userMtopClient.startRequest(requestModel, false, new DrzAbsRemoteListener() {

            @Override
            public void onResultSuccess(JSONObject result) {
                // The JSONObject is written back to text and parsed again so that fastjson can
                // bind it onto the typed AccountDetailResponse.
                AccountDetailResponse accountDetailResponse = JSON.parseObject(result.toJSONString(), AccountDetailResponse.class);
                List<AccountDetailsItem> detailsItems = new ArrayList<>();
                // Rows are built, and the callback fires, only when both the response and its data
                // object exist. Otherwise nothing is delivered for this request.
                if (accountDetailResponse != null && accountDetailResponse.data != null) {

                    // Type 0 is used only by this first row, and it is the only row that carries a
                    // status. Status is set only when totalEarningOwed exists, so a missing owed
                    // amount also leaves status null.
                    AccountDetailsItem earningsItem = new AccountDetailsItem();
                    earningsItem.title = LazResHelper.getString(R.string.earnings_owed, context);
                    if (accountDetailResponse.data.totalEarningOwed != null) {
                        earningsItem.amount = accountDetailResponse.data.totalEarningOwed.displayStr;
                        earningsItem.status = accountDetailResponse.data.status;
                    }
                    earningsItem.type = 0;
                    detailsItems.add(earningsItem);

                    AccountDetailsItem totalEarningsItem = new AccountDetailsItem();
                    totalEarningsItem.title = LazResHelper.getString(R.string.total_earned, context);
                    // Each amount row is added even when its source field is missing. For example,
                    // a null totalEarnings still yields a "total earned" row whose amount stays
                    // null. So once data is present the list always has thirteen rows in this
                    // order.
                    if (accountDetailResponse.data.totalEarnings != null) {
                        totalEarningsItem.amount = accountDetailResponse.data.totalEarnings.displayStr;
                    }
                    totalEarningsItem.type = 1;
                    detailsItems.add(totalEarningsItem);

                    AccountDetailsItem taxAmountItem = new AccountDetailsItem();
                    taxAmountItem.title = LazResHelper.getString(R.string.total_withholding_tax, context);
                    if (accountDetailResponse.data.totalWithholdingTax != null) {
                        taxAmountItem.amount = accountDetailResponse.data.totalWithholdingTax.displayStr;
                    }
                    taxAmountItem.type = 1;
                    detailsItems.add(taxAmountItem);

                    // Rows of type 4, and the type 3 row further down, carry neither a title nor
                    // an amount; only their type tells the reader what to draw.
                    AccountDetailsItem lineItem = new AccountDetailsItem();
                    lineItem.type = 4;
                    detailsItems.add(lineItem);

                    // Type 2 rows carry a title and no amount, and are placed before the amount
                    // rows that follow them.
                    AccountDetailsItem _earningsItem = new AccountDetailsItem();
                    _earningsItem.title = LazResHelper.getString(R.string.delivered_orders, context);
                    _earningsItem.type = 2;
                    detailsItems.add(_earningsItem);

                    AccountDetailsItem productsEarningsItem = new AccountDetailsItem();
                    productsEarningsItem.title = LazResHelper.getString(R.string.products_earnings, context);
                    if (accountDetailResponse.data.orderTotalAmount != null) {
                        productsEarningsItem.amount = accountDetailResponse.data.orderTotalAmount.displayStr;
                    }
                    productsEarningsItem.type = 1;
                    detailsItems.add(productsEarningsItem);

                    AccountDetailsItem _earningsItem2 = new AccountDetailsItem();
                    _earningsItem2.title = LazResHelper.getString(R.string.products_cost, context);
                    _earningsItem2.type = 2;
                    detailsItems.add(_earningsItem2);

                    AccountDetailsItem productsPricePaidItem = new AccountDetailsItem();
                    productsPricePaidItem.title = LazResHelper.getString(R.string.products_price_paid, context);
                    if (accountDetailResponse.data.orderAmount != null) {
                        productsPricePaidItem.amount = accountDetailResponse.data.orderAmount.displayStr;
                    }
                    productsPricePaidItem.type = 1;
                    detailsItems.add(productsPricePaidItem);

                    AccountDetailsItem line2Item = new AccountDetailsItem();
                    line2Item.type = 3;
                    detailsItems.add(line2Item);

                    AccountDetailsItem bulkBuyRewardItem = new AccountDetailsItem();
                    bulkBuyRewardItem.title = LazResHelper.getString(R.string.bulk_buy_reward_str, context);
                    if (accountDetailResponse.data.bulkBuyReward != null) {
                        bulkBuyRewardItem.amount = accountDetailResponse.data.bulkBuyReward.displayStr;
                    }
                    bulkBuyRewardItem.type = 1;
                    detailsItems.add(bulkBuyRewardItem);

                    AccountDetailsItem myCommissionItem = new AccountDetailsItem();
                    myCommissionItem.title = LazResHelper.getString(R.string.my_commission_str, context);
                    if (accountDetailResponse.data.myCommission != null) {
                        myCommissionItem.amount = accountDetailResponse.data.myCommission.displayStr;
                    }
                    myCommissionItem.type = 1;
                    detailsItems.add(myCommissionItem);

                    // This row reads totalWithholdingTax, the same field as the third row, so both
                    // rows show the same displayStr.
                    AccountDetailsItem taxDeductionItem = new AccountDetailsItem();
                    taxDeductionItem.title = LazResHelper.getString(R.string.tax_deduction, context);
                    if (accountDetailResponse.data.totalWithholdingTax != null) {
                        taxDeductionItem.amount = accountDetailResponse.data.totalWithholdingTax.displayStr;
                    }
                    taxDeductionItem.type = 1;
                    detailsItems.add(taxDeductionItem);

                    // The last row repeats totalEarningOwed, the value shown in the first row,
                    // under the net_earnigns_receive title.
                    AccountDetailsItem finalEarningsItem = new AccountDetailsItem();
                    finalEarningsItem.title = LazResHelper.getString(R.string.net_earnigns_receive, context);
                    if (accountDetailResponse.data.totalEarningOwed != null) {
                        finalEarningsItem.amount = accountDetailResponse.data.totalEarningOwed.displayStr;
                    }
                    finalEarningsItem.type = 1;
                    detailsItems.add(finalEarningsItem);

                    if (callback != null) {
                        callback.onRefreshDataList(detailsItems);
                    }
                }
            }

            @Override
            public void onResultError(MtopResponse response, String msg) {

            }
        });
    }

}
