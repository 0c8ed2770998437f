/*
 * Operations the earnings screen asks of its presenter: full refresh, next page, and bKash save.
 */
package com.oblaren.reseller.earnings.presenter;

public interface IEarningsPresenter {
    void refreshEarnings(boolean isLoadMore, boolean isLogin);
    void refreshEarningsList();
    void saveBKashAccount(String bKashId, String bKashName, String taxNumber);
}
