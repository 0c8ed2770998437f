/*
 * Loads pages of reviews for an item through PDPRateListModel and publishes each page through the
 * inherited live data. It keeps the current page number: refreshShareHistory resets it to 1 and
 * loadMoreHomePage advances it, and both then call fetchRateList. fetchRateListNew sends the same
 * page number but uses a different parameter set and model call. Every callback stores the decoded
 * RatePageEntity on success, or sets an error status on failure.
 */
package com.oblaren.reseller.pdp.viewmodel;

import android.text.TextUtils;

import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.pdp.data.rate.RatePageEntity;
import com.oblaren.reseller.pdp.model.PDPRateListModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class PDPRatePageViewModel extends BaseViewModel<RatePageEntity, PDPRateListModel> {

    private String itemId;
    private String skuId;

    /**
     * One-based page index. isFirstPage compares it against 1.
     */
    private int pageNo   = 1;
    private int pageSize = 10;

    public boolean isFirstPage() {
        return 1 == pageNo;
    }


    @Override
    public void initLiveData() {
        RatePageEntity entity = new RatePageEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new PDPRateListModel();
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Resets paging to the first page and fetches it with the given filters.
     */
    public void refreshShareHistory(boolean hasPic, int filterLevel) {
        pageNo = 1;
        fetchRateList(hasPic, filterLevel);
    }

    /**
     * Builds the request with itemId and skuId as they stand (even null) and the current page.
     * Example: page 2, size 10, hasPic true, filterLevel 4 sends pageNo "2", pageSize "10",
     * hasImages "1" and filter "4".
     */
    public void fetchRateList(boolean hasPic, int filterLevel) {
        BaseModel.IModelDataProcess callback = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                RatePageEntity entity = model.decodeResponse(mtopResponse);
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new RatePageEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("skuId", skuId);
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pageNo + "");

        if (hasPic) {
            params.put("hasImages", "1");
        }
        // A filterLevel of zero or less sends no filter key.
        if (filterLevel > 0) {
            params.put("filter", filterLevel + "");
        }
        model.fetchRateList(params, callback);
    }

    /**
     * Uses the newer parameter names hasMedia and filterStars, always sends orderBy "0", and adds
     * descTag only when it is non-empty. It neither resets nor advances pageNo, so it requests
     * whatever page is current.
     */
    public void fetchRateListNew(boolean hasPic, int filterLevel, String descTag) {
        BaseModel.IModelDataProcess callback = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                RatePageEntity entity = model.decodeResponse(mtopResponse);
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new RatePageEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("skuId", skuId);
        params.put("pageSize", "" + pageSize);
        params.put("pageNo", "" + pageNo);
        params.put("orderBy", "0");
        if (hasPic) {
            params.put("hasMedia", "1");
        }
        if (filterLevel > 0) {
            params.put("filterStars", "" + filterLevel);
        }
        if (!TextUtils.isEmpty(descTag)) {
            params.put("descTag", descTag);
        }
        model.fetchRateListNew(params, callback);
    }

    /**
     * Takes the same filters as the first page, because each request rebuilds all parameters from
     * these arguments.
     */
    public void loadMoreHomePage(boolean hasPic, int filterLevel) {
        //检测 是否可以 请求分页数据
        if (!canDoLoadMoreRequest()) {
            return;
        }
        // 更新页号
        pageNo = pageNo + 1;

        //请求数据
        fetchRateList(hasPic, filterLevel);

    }

    /**
     * 可以请求分页数据了
     *
     * @return true 表示可以
     * 否则不行
     */
    public boolean canDoLoadMoreRequest() {

        // Starts from the inherited request check, then vetoes loading when there is no current
        // value or the current page has a null or empty items list.
        boolean canLoadMoreRequest = canDoModelRequest();

        if (getLiveData().getValue() != null) {
            // 当前没有评价数据时不再加载更多
            if (getLiveData().getValue().items == null || getLiveData().getValue().items.size() == 0) {
                canLoadMoreRequest = false;
            }
        } else {
            canLoadMoreRequest = false;
        }

        return canLoadMoreRequest;

    }
}
