/*
 * Serializable summary payload grouping two EarningsItem totals, a prompt, an account and the next
 * payout day; EarningsSummaryResponse wraps it under data.
 */
package com.oblaren.reseller.earnings.response;

import java.io.Serializable;

public class EarningsSummaryData implements Serializable {

    public EarningsItem totalEarningDue;

    public EarningsPromptDto promptDto;

    public EarningsItem totalEarnings;

    public EarningsAccount account;

    public String nextPayoutDay;

}
