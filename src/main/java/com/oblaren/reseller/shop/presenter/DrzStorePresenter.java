/*
 * Loads and edits the reseller's own store for its view. A refresh runs the store-info request and
 * the first products page together and merges them into one list of rows; load-more fetches later
 * pages and appends them. The fields page, totalProductCount and totalCountFromApi track paging
 * across both paths. mIsTaskRunning stops a refresh or load-more from starting while either is in
 * flight. Item removal, shop-info edits and logo upload go through the model, and their callbacks
 * return early when getView() is null.
 */
package com.oblaren.reseller.shop.presenter;

import android.text.TextUtils;

import com.oblaren.reseller.R;
import com.oblaren.reseller.mvp.base.DrzBasePresenter;
import com.oblaren.reseller.shop.data.DrzStoreProduct;
import com.oblaren.reseller.shop.data.info.DrzStoreInfoModel;
import com.oblaren.reseller.shop.listener.GetStoreProductsListener;
import com.oblaren.reseller.shop.listener.IGetStoreInfoListener;
import com.oblaren.reseller.utils.NumberUtils;
import com.oblaren.reseller.view.LazTradeToast;
import com.global.seller.center.filebroker.FileBrokerSDK;
import com.global.seller.center.filebroker.entity.FileBrokerUploadResult;
import com.zalnotra.android.trade.kit.utils.Network;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrzStorePresenter extends DrzBasePresenter<IDrzStoreView, StoreModel> {
    // 正在加载状态
    private boolean mIsTaskRunning = false;
    // 当前页码
    private int page = 0;
    // 已加载的商品数
    private int totalProductCount = 0;
    /**
     * Total product count from the latest products response; hasMoreItem compares it with
     * totalProductCount.
     */
    private int totalCountFromApi = 0;

    public DrzStorePresenter(IDrzStoreView view) {
        super(view);
    }

    /**
     * Ignored while a refresh or load-more is running. Product paging here starts at page 1, and
     * the flag set here is cleared by the merged result's onNext, onError or onComplete.
     */
    public void refreshStoreData() {
        if (mIsTaskRunning) {
            return;
        }
        getView().showLoading();
        mIsTaskRunning = true;
        page = 1;
        doRequest();
    }


    /**
     * 还有更多
     */
    public boolean hasMoreItem() {
        // Example with totalCount "14" and six rows per page: pages 1 and 2 bring the count to 6
        // and then 12, both below 14, so more remain. Page 3 adds 2 and reaches 14, which ends
        // paging. Before any response both values are 0, so this returns false.
        return totalProductCount < totalCountFromApi;
    }


    public void loadMoreProducts() {
        if (mIsTaskRunning) {
            return;
        }
        // The flag is claimed before the request. It is cleared in onGetProducts and again in
        // onRequestTerminaled, which the model calls after every response.
        mIsTaskRunning = true;
        // Advanced only once the next page's products arrive.
        model.loadStoreProducts(page + 1, new GetStoreProductsListener() {
            @Override
            public void onGetProducts(List<DrzStoreProduct> dataList, String totalCount) {
                // page advances only when a list arrives. An empty model or a failed call leaves
                // it unchanged, so the next call asks for the same page again.
                if (dataList != null) {
                    page++;
                    totalProductCount += dataList.size();
                    totalCountFromApi = NumberUtils.toInt(totalCount);
                    getView().dismissLoading();
                    getView().onApendProductList(dataList);
                }
                mIsTaskRunning = false;
            }

            @Override
            public void onRequestTerminaled() {
                // Reached after every response, including one that already went through
                // onGetProducts, so this path always clears the flag and the loading state.
                getView().dismissLoading();
                mIsTaskRunning = false;

            }
        });

    }


    /**
     * 拉取店铺信息和数据
     */
    private void doRequest() {
        // Counts restart because the first page replaces the whole list.
        totalProductCount = 0;
        // zip pairs the first list from each source, so the view is refreshed once both the store
        // info and the first products page have answered. Each source turns failure into an empty
        // list so the pair still forms. subscribeOn starts both model requests on an io thread,
        // and observeOn delivers the merged list on the main thread.
        Observable.zip(
                Observable.create((ObservableOnSubscribe<List<DrzStoreProduct>>) emitter -> model.loadStoreInfo(new IGetStoreInfoListener() {
                    @Override
                    public void onReturnHeaderList(List<DrzStoreProduct> headerList) {
                        emitter.onNext(headerList);
                    }

                    @Override
                    public void onResultError(String errorMsg) {
                        emitter.onNext(Collections.emptyList());
                    }
                })),
                Observable.create((ObservableOnSubscribe<List<DrzStoreProduct>>) emitter -> model.loadStoreProducts(page, new GetStoreProductsListener() {
                    @Override
                    public void onGetProducts(List<DrzStoreProduct> dataList, String totalCount) {
                        // 无商品列表时由 onRequestTerminaled 发送空数据
                        if (dataList != null) {
                            totalProductCount += dataList.size();
                            totalCountFromApi = NumberUtils.toInt(totalCount);
                            // A non-null list is emitted before the model's onRequestTerminaled,
                            // so zip pairs the header with the real list rather than the later
                            // empty one.
                            emitter.onNext(dataList);
                        }
                    }

                    @Override
                    public void onRequestTerminaled() {
                        // When no product list was emitted, this empty list is the source's first
                        // item, and it becomes the placeholder row below.
                        emitter.onNext(Collections.emptyList());
                    }
                })),
                (BiFunction<List<DrzStoreProduct>, List<DrzStoreProduct>, List<DrzStoreProduct>>) (headerList, productList) -> {
                    // Rows are built in this order: header rows (the viewType 1 row from
                    // StoreModel.loadStoreInfo, or none if info failed), then either one viewType
                    // 3 row when there are no products, or one viewType 2 row followed by the
                    // products. Example: info plus 6 products gives 8 rows.
                    List<DrzStoreProduct> storeProducts = new ArrayList<>();
                    // headerList : 店铺信息
                    // productList : 请求到的第一页数据
                    storeProducts.addAll(headerList);

                    // 检测是否请求到商品数据
                    if (productList.isEmpty()) {
                        // 添加空数据
                        DrzStoreProduct emptyProduct = new DrzStoreProduct();
                        emptyProduct.viewType = 3;
                        storeProducts.add(emptyProduct);
                    } else {
                        // 添加tab标签
                        DrzStoreProduct tabProduct = new DrzStoreProduct();
                        tabProduct.viewType = 2;
                        storeProducts.add(tabProduct);
                        // 添加商品数据
                        storeProducts.addAll(productList);
                    }
                    return storeProducts;
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DrzStoreProduct>>() {
                    // Runs on subscription, before either request starts, and repeats the loading
                    // state that refreshStoreData already set.
                    @Override
                    public void onSubscribe(Disposable d) {
                        getView().showLoading();
                        mIsTaskRunning = true;
                    }

                    @Override
                    public void onNext(List<DrzStoreProduct> storeProducts) {
                        // The flag is cleared outside the null check, so a later refresh is not
                        // blocked once the view has gone.
                        if (getView() != null) {
                            getView().onRefreshProductList(storeProducts);
                            getView().dismissLoading();
                        }
                        mIsTaskRunning = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error and completion also clear the flag, so refreshStoreData and
                        // loadMoreProducts can run again.
                        if (getView() != null) {
                            getView().dismissLoading();
                        }
                        mIsTaskRunning = false;
                    }

                    @Override
                    public void onComplete() {
                        if (getView() != null) {
                            getView().dismissLoading();
                        }
                        mIsTaskRunning = false;
                    }
                });
    }

    public void removeItem(String itemId, final int adapterPosition) {
        // An empty id returns before any loading is shown, so there is nothing to dismiss.
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        model.removeItem(itemId, new RemoveItemListener() {
            @Override
            public void onRemoveItemSuccess() {
                if (getView() == null) {
                    return;
                }
                getView().dismissLoading();
                // The adapter position captured at call time is returned unchanged, so the view
                // removes the row that was at that position when removal was requested.
                getView().onRemoveItemSuccess(adapterPosition);
            }

            @Override
            public void onRemoveItemFailed() {
                if (getView() == null) {
                    return;
                }
                // Failure only dismisses loading; the list is left as it was.
                getView().dismissLoading();
            }
        });
    }


    public void saveShopInfo(String shopName, String shopMobile, String shopLogoUrl) {
        // StoreModel.editShopInfo drops empty arguments, so callers can change a single field.
        getView().showLoading();
        model.editShopInfo(shopName, shopMobile, shopLogoUrl, new IEditShopInfoCallback() {
            @Override
            public void onUpdateSuccess(DrzStoreInfoModel shopInfoModel) {
                if (getView() == null) {
                    return;
                }
                getView().dismissLoading();
                // The view receives the shop info returned by the server, not the submitted
                // values.
                getView().updateShopInfo(shopInfoModel);
            }

            @Override
            public void onUpdateError(String message) {
                if (getView() == null) {
                    return;
                }
                getView().dismissLoading();
            }
        });
    }

    /**
     * 上传图片
     * 修改店铺信息
     */
    public void uploadUserAvatar(String imgPath) {
        if (getView() == null) {
            return;
        }
        if (getView().getViewContext() == null) {
            return;
        }
        // When Network.available returns false, this shows the unavailable-network string as a
        // toast and returns without uploading.
        if (!Network.available(getView().getViewContext())) {
            LazTradeToast.showToast(getView().getViewContext(), getView().getViewContext().getString(R.string.myaccount_tip_network_unavailable));
            return;
        }
        // 上传图片到文件网关
        FileBrokerSDK.uploadImages("Reseller_User_Image", new FileBrokerSDK.Callback() {
            @Override
            public void onSuccess(String biz, FileBrokerUploadResult uploadResult) {
                // 调用接口保存用户选择
                String imgUrl = uploadResult.url;
                // The uploaded image's url becomes the new shop logo.
                requestUpdateAvatar(imgUrl);
            }

            @Override
            public void onFail(String biz, Throwable error) {

            }

            @Override
            public void onTimeout(String biz, Throwable error) {

            }
        }, imgPath);
    }

    /**
     * 修改用户头像
     * 修改店铺logo
     */
    private void requestUpdateAvatar(final String imgUrl) {
        // Empty name and mobile are left out of the edit request, so it carries only shopLogoUrl.
        saveShopInfo("", "", imgUrl);
    }

    public boolean isTaskRunning() {
        return false;
    }
}
