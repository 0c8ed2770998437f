/*
 * Builds the earnings screen list by combining a totals header request with the first page of
 * earnings, then appends later pages and saves a bKash account. refreshEarnings zips the two
 * callback-based model requests on an io thread and hands the merged list to the view on the main
 * thread. refreshEarningsList appends pages only while mHasMore says more exist, and both list
 * callbacks overwrite that field. Every view call is guarded because getView() can return null, so
 * results that arrive with no view attached are dropped.
 */
package com.oblaren.reseller.earnings.presenter;

import com.oblaren.reseller.earnings.callback.IRefreshEarningsHeader;
import com.oblaren.reseller.earnings.callback.IRefreshEarningsList;
import com.oblaren.reseller.earnings.callback.ISaveBKashAccountCallback;
import com.oblaren.reseller.earnings.model.DrzEarningsModel;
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
import java.util.Collections;
import java.util.List;

public class DrzEarningsPresenter extends DrzBasePresenter<IDrzEarningsView, DrzEarningsModel>
        implements IEarningsPresenter {

    /**
     * Mirrors hasMore of the latest earnings-list response, from either a refresh or an appended
     * page; it is false until one arrives, and error callbacks leave it unchanged.
     */
    public boolean mHasMore = false;

    public DrzEarningsPresenter(IDrzEarningsView iDrzEarningsView) {
        super(iDrzEarningsView);
    }

    @Override
    public void refreshEarnings(boolean isLoadMore, boolean isLogin) {
        // An error becomes an empty list rather than an error signal, so the zip below still gets
        // a value from this source and the screen is built without totals.
        ObservableOnSubscribe<List<EarningsOrderEntity>> totalEarningsSubscriber = new ObservableOnSubscribe<List<EarningsOrderEntity>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<EarningsOrderEntity>> emitter) throws Exception {
                model.requestEarningsTotal(isLogin, new IRefreshEarningsHeader() {
                    @Override
                    public void onRefreshHeaderList(List<EarningsOrderEntity> dataList) {
                        emitter.onNext(dataList);
                    }

                    @Override
                    public void onResultError(String errorCode) {
                        emitter.onNext(Collections.<EarningsOrderEntity>emptyList());
                    }
                });
            }
        };

        final ObservableOnSubscribe<List<EarningsOrderEntity>> earningsListSubscriber =
                new ObservableOnSubscribe<List<EarningsOrderEntity>>() {
                    @Override
                    public void subscribe(final ObservableEmitter<List<EarningsOrderEntity>> emitter) throws Exception {
                        model.requestEarningsList(new IRefreshEarningsList() {
                            @Override
                            public void onRefreshEarningsList(List<EarningsOrderEntity> orderList, boolean hasMore) {
                                // Set before emitting so mHasMore is already current when the
                                // merged list reaches the view.
                                mHasMore = hasMore;
                                emitter.onNext(orderList);
                            }

                            @Override
                            public void onResultError(String errorCode) {
                                emitter.onNext(Collections.<EarningsOrderEntity>emptyList());
                            }
                        }, false, isLogin);
                    }
                };


        // Zip waits for one list from each source. Example with isLoadMore false: two header items
        // and three earnings give six rows, namely header, header, Transactions and three
        // Earnings; with no earnings the tail is a single NoEarnings row, four rows in all. With
        // isLoadMore true only the headers and Transactions are returned.
        Observable.zip(Observable.create(totalEarningsSubscriber), Observable.create(earningsListSubscriber), new BiFunction<List<EarningsOrderEntity>, List<EarningsOrderEntity>, List<EarningsOrderEntity>>() {
            @Override
            public List<EarningsOrderEntity> apply(List<EarningsOrderEntity> headerList, List<EarningsOrderEntity> earningsList) throws Exception {
                List<EarningsOrderEntity> result = new ArrayList<>(headerList);
                //build transactionItem
                EarningsOrderEntity transactionItem = new EarningsOrderEntity();
                transactionItem.itemType = "Transactions";
                result.add(transactionItem);

                //load more should not add data list
                if (!isLoadMore) {
                    if (earningsList.isEmpty()) {
                        EarningsOrderEntity noEarningsItem = new EarningsOrderEntity();
                        noEarningsItem.itemType = "NoEarnings";
                        result.add(noEarningsItem);
                    } else {
                        for (EarningsOrderEntity item : earningsList) {
                            // Retags each entity from the model in place before adding it.
                            item.itemType = "Earnings";
                            result.add(item);
                        }
                    }
                }
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<EarningsOrderEntity>>() {
                    // Runs when subscribing, so the loading indicator is up while both requests
                    // are pending.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (getView() != null) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onNext(List<EarningsOrderEntity> earningsItemEntities) {
                        if (getView() != null) {
                            getView().onRefreshEarningsList(earningsItemEntities);
                            // Loading is also dismissed in onError and onComplete, so any end of
                            // the stream clears it.
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (getView() != null) {
                            getView().dismissLoading();
                        }
                    }
                });
    }

    @Override
    public void refreshEarningsList() {
        // No paging happens before a list has loaded, or after the last response reported no more
        // pages.
        if (!mHasMore) {
            return;
        }
        // Passes true for the flag the full refresh passes as false, and true for login. The page
        // is appended rather than replacing the list, and an error leaves both the view and
        // mHasMore unchanged.
        model.requestEarningsList(new IRefreshEarningsList() {
            @Override
            public void onRefreshEarningsList(List<EarningsOrderEntity> orderList, boolean hasMore) {
                mHasMore = hasMore;
                if (getView() != null) {
                    getView().onAppendEarningsList(orderList);
                }
            }

            @Override
            public void onResultError(String errorCode) {
                //ignore result error here
            }
        }, true, true);
    }


    @Override
    public void saveBKashAccount(String bKashId, String bKashName, String taxnumber) {
        // Only success reaches the view; no loading indicator is shown for this call.
        model.saveBKashAccount(bKashId, bKashName, taxnumber, new ISaveBKashAccountCallback() {
            @Override
            public void onSuccess() {
                if (getView() != null) {
                    getView().onSavebKashAccountSuccess();
                }
            }
        });
    }
}
