/*
 * Loads paid or unpaid earnings statements for one period, pages through further statements, and
 * fetches an invoice download URL for the view. queryPayData zips the first statement page with
 * the period list, so header rows carry the periods and the paid flag. loadMoreStatements fetches
 * later pages and appends them. Both statement paths overwrite mHasMore, which hasMore() exposes
 * for paging decisions. The full query uses showLoading and dismissLoading, while paging and
 * invoice lookup use updateLoading, and each view call is skipped when getView() is null.
 */
package com.oblaren.reseller.earnings.presenter.statement;

import android.text.TextUtils;

import com.oblaren.reseller.earnings.callback.IGetDownloadInvoiceCallback;
import com.oblaren.reseller.earnings.callback.IRefreshPayListCallback;
import com.oblaren.reseller.earnings.callback.IRefreshStatementHeader;
import com.oblaren.reseller.earnings.model.statement.DrzPaidEarningsModel;
import com.oblaren.reseller.earnings.response.period.EarningsPeriodItem;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.oblaren.reseller.mvp.base.DrzBasePresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DrzPaidEarningsPresenter extends DrzBasePresenter<IDrzPaidEarningsView, DrzPaidEarningsModel> {

    /**
     * False until a statement response arrives; after that it mirrors the hasMore flag of the
     * latest page from either queryPayData or loadMoreStatements.
     */
    private boolean mHasMore = false;

    public DrzPaidEarningsPresenter(IDrzPaidEarningsView view) {
        super(view);
    }

    public boolean hasMore() {
        return mHasMore;
    }

    public void queryPayData(final boolean isPaid, final EarningsPeriodItem currentPeriod){
        ObservableOnSubscribe<List<EarningsOrderEntity>> statementSubscriber = new ObservableOnSubscribe<List<EarningsOrderEntity>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<EarningsOrderEntity>> emitter) throws Exception {
                // Passes false where loadMoreStatements passes true, and stores hasMore before
                // emitting so hasMore() is current when the list reaches the view.
                model.queryPayData(isPaid, currentPeriod, false, new IRefreshPayListCallback() {
                    @Override
                    public void onRefreshPayList(List<EarningsOrderEntity> orderList, boolean hasMore) {
                        mHasMore = hasMore;
                        emitter.onNext(orderList);
                    }
                });
            }
        };

        ObservableOnSubscribe<List<EarningsPeriodItem>> headerSubscriber = new ObservableOnSubscribe<List<EarningsPeriodItem>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<EarningsPeriodItem>> emitter) throws Exception {
                // The period list feeds the header rows; zip emits only after this list and the
                // statement page have both arrived.
                model.queryPeriodList(new IRefreshStatementHeader() {
                    @Override
                    public void onRefreshPeriodList(List<EarningsPeriodItem> dataList) {
                        emitter.onNext(dataList);
                    }
                });
            }
        };


        // Each source subscribes on its own io worker, so the statement and period requests start
        // without waiting for each other.
        Observable.zip(Observable.create(statementSubscriber).subscribeOn(Schedulers.io()),
                Observable.create(headerSubscriber).subscribeOn(Schedulers.io()),
                new BiFunction<List<EarningsOrderEntity>, List<EarningsPeriodItem>, List<EarningsOrderEntity>>() {
                    @Override
                    public List<EarningsOrderEntity> apply(List<EarningsOrderEntity> orderList, List<EarningsPeriodItem> periodList) throws Exception {
                        //attach the period list to the header items
                        for(EarningsOrderEntity order: orderList){
                            // Only rows tagged header receive the period list and paid flag, and a
                            // null itemType never matches. Example: rows header, order, order come
                            // back as three rows, with only the first carrying the periods.
                            if(TextUtils.equals(order.itemType, "header")){
                                order.periodList = periodList;
                                order.isPaid = isPaid;
                            }
                        }
                        // A new list is returned; it holds the same entities, now updated.
                        return new ArrayList<>(orderList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<EarningsOrderEntity>>() {
                    // Shows the full-screen loading state at subscription, before the two requests
                    // finish.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(getView() != null){
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onNext(List<EarningsOrderEntity> earningsOrderEntities) {
                        if(getView() != null){
                            // Replaces the whole list in the view, header rows included. onError
                            // and onComplete also dismiss loading, so any end of the stream clears
                            // it.
                            getView().onRefreshPayList(earningsOrderEntities);
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getView() != null){
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(getView() != null){
                            getView().dismissLoading();
                        }
                    }
                });
    }

    /**
     * Fetches the next page for the given period with true as the paging flag and appends it to
     * the view. Unlike queryPayData, it fetches no period list and changes no rows.
     */
    public void loadMoreStatements(final boolean isPaid, final EarningsPeriodItem item){
        ObservableOnSubscribe<List<EarningsOrderEntity>> statementSubscriber = new ObservableOnSubscribe<List<EarningsOrderEntity>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<EarningsOrderEntity>> emitter) throws Exception {
                model.queryPayData(isPaid, item, true, new IRefreshPayListCallback() {
                    @Override
                    public void onRefreshPayList(List<EarningsOrderEntity> orderList, boolean hasMore) {
                        mHasMore = hasMore;
                        emitter.onNext(orderList);
                    }
                });
            }
        };
        Observable.create(statementSubscriber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<EarningsOrderEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(getView() != null){
                            // Uses the lighter updateLoading state rather than showLoading,
                            // switched off again when the page arrives or the stream ends.
                            getView().updateLoading(true);
                        }
                    }

                    @Override
                    public void onNext(List<EarningsOrderEntity> dataList) {
                        if(getView() != null){
                            getView().onAppendPayList(dataList);
                            getView().updateLoading(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getView() != null){
                            getView().updateLoading(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(getView() != null)
                        getView().updateLoading(false);
                    }
                });
    }

    /**
     * Turns loading on before the request and off in both callbacks, so the indicator clears
     * whether or not a URL comes back.
     */
    public void queryInvoiceUrl(String period){
        if(getView() != null){
            getView().updateLoading(true);
        }
        model.queryInvoiceUrl(period, new IGetDownloadInvoiceCallback() {
            @Override
            public void onGetInvoiceUrl(String url) {
                if(getView() != null){
                    getView().updateLoading(false);
                    // Loading is cleared before the URL is handed over, so the view acts on the
                    // URL with the indicator already off.
                    getView().onGetInvoiceUrl(url);
                }
            }

            @Override
            public void onGetInvoiceError() {
                if(getView() != null){
                    getView().updateLoading(false);
                }
            }
        });
    }
}
