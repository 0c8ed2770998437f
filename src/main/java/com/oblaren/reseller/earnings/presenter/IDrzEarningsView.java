/*
 * View callbacks the earnings presenter drives: a full list replacement, an appended page, and
 * confirmation of a saved bKash account.
 */
package com.oblaren.reseller.earnings.presenter;

import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.oblaren.reseller.mvp.IDrzView;

import java.util.List;

public interface IDrzEarningsView extends IDrzView {
    void onRefreshEarningsList(List<EarningsOrderEntity> earningsOrderEntityList);
    void onAppendEarningsList(List<EarningsOrderEntity> earningsOrderEntityList);
    void onSavebKashAccountSuccess();
}
