/*
 * Holds an installment offer of a monthly payment over a number of months. Both start at zero, so
 * a plan that was never populated is invalid.
 */
package com.zalnotra.core.network.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstallmentPlan implements Serializable {

    @SerializedName("payment_per_month")
    double paymentPerMonth;

    @SerializedName("total_months")
    int totalMonths;

    public InstallmentPlan() {
        this.paymentPerMonth = 0;
        this.totalMonths = 0 ;
    }

    public double getPaymentPerMonth() {
        return paymentPerMonth;
    }

    public void setPaymentPerMonth(double paymentPerMonth) {
        this.paymentPerMonth = paymentPerMonth;
    }

    public int getTotalMonths() {
        return totalMonths;
    }

    public void setTotalMonths(int totalMonths) {
        this.totalMonths = totalMonths;
    }

    public boolean isValid() {
        // A valid plan needs a positive payment and at least one month: 25.5 over 12 months is
        // valid, while 0 over 12 or 25.5 over 0 is not.
        return (this.getPaymentPerMonth() > 0  && this.getTotalMonths() >= 1);
    }

}
