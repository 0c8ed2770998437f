/*
 * Serializable amount paired with a currency code and a display string, all kept as strings.
 */
package com.oblaren.reseller.earnings.response;

import java.io.Serializable;

public class EarningsItem implements Serializable {


    public String amount;

    public String currencyCode;

    public String displayStr;
}
