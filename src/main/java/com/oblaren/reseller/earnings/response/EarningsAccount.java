/*
 * Serializable record of five account strings; EarningsSummaryData and EarningsOrderEntity each
 * hold one.
 */
package com.oblaren.reseller.earnings.response;

import java.io.Serializable;

public class EarningsAccount implements Serializable {

    public String accountId;

    public String accountName;

    public String accountType;

    public String taxRegistrationNumber;

    public String status;

}
