/*
 * Serializable breakdown of a statement into seven EarningsItem amounts, covering commission,
 * bulk-buy reward, owed and total earnings, order amounts and withholding tax, plus a status
 * string.
 */
package com.oblaren.reseller.earnings.response.statement.details;

import com.oblaren.reseller.earnings.response.EarningsItem;

import java.io.Serializable;

public class AccountDetailResponseData implements Serializable {
    public EarningsItem myCommission;
    public EarningsItem bulkBuyReward;
    public EarningsItem totalEarningOwed;
    public EarningsItem orderTotalAmount;
    public EarningsItem orderAmount;
    public EarningsItem totalWithholdingTax;
    public EarningsItem totalEarnings;
    public String status;
}
