/*
 * Serializable row shared by EarningsListResponseData and EarningsPayResponseData, combining an
 * EarningsOrderItem with paid state, status text, tax and earnings amounts, its period or a period
 * list, and account and prompt data. Flags such as isShowDownload and counts such as orderCount
 * are strings, while isPaid is a boolean.
 */
package com.oblaren.reseller.earnings.response.statement;

import com.oblaren.reseller.earnings.response.EarningsAccount;
import com.oblaren.reseller.earnings.response.EarningsItem;
import com.oblaren.reseller.earnings.response.EarningsPromptDto;
import com.oblaren.reseller.earnings.response.period.EarningsPeriodItem;

import java.io.Serializable;
import java.util.List;

public class EarningsOrderEntity implements Serializable {

    /**
     * Preset to "statement", so a row whose itemType is never set reports that value.
     */
    public String itemType = "statement";

    public EarningsOrderItem order;

    public boolean isPaid;

    public String status;

    public String statusTip;

    public String style;

    public EarningsItem tax;

    public EarningsItem totalEarning;

    public EarningsItem totalEarningDue;

    public EarningsItem totalEarnings;

    public EarningsPeriodItem period;

    public List<EarningsPeriodItem> periodList;

    public EarningsItem extraCommission;

    public EarningsItem bulkBuyReward;

    public EarningsAccount account;

    public String orderCount;

    public String isShowDownload;

    public EarningsPromptDto promptDto;

    public String expectedPayDate;


    public String nextPayoutDay;
}
