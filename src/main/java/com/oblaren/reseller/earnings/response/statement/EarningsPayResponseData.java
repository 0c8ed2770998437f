/*
 * Serializable page of EarningsOrderEntity rows with their shared period, total earnings, expected
 * pay date, order count and download flag.
 */
package com.oblaren.reseller.earnings.response.statement;

import com.oblaren.reseller.earnings.response.EarningsItem;
import com.oblaren.reseller.earnings.response.period.EarningsPeriodItem;

import java.io.Serializable;
import java.util.List;

public class EarningsPayResponseData implements Serializable {

    public List<EarningsOrderEntity> orderList;

    public EarningsItem totalEarnings;

    public EarningsPeriodItem period;

    public String expectedPayDate;

    public String orderCount;

    public String isShowDownload;

    /**
     * Held as a String here, unlike the boolean hasMore in EarningsListResponseData, so it cannot
     * be tested directly as a boolean.
     */
    public String hasMore;
}
