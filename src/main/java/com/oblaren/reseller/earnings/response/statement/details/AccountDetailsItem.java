/*
 * Serializable list row for account details: an int type, a title, an amount and a status.
 */
package com.oblaren.reseller.earnings.response.statement.details;

import java.io.Serializable;

public class AccountDetailsItem implements Serializable {
    public int type;
    public String title;
    public String amount;
    public String status;
}
