/*
 * Pages through share history for a list screen. refreshShareHistory starts again at page 0,
 * loadMoreHomePage requests the page held in pageIndex once canDoLoadMoreRequest allows it, and
 * requestShareHistroy sends the page number and size to the model. Results go into the inherited
 * live data, which canDoLoadMoreRequest also reads to decide whether another page is worth asking
 * for.
 */
package com.oblaren.reseller.share.viewmodel;

import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.share.data.ShareHistoryItem;
import com.oblaren.reseller.share.data.ShareHistoryItemEntity;
import com.oblaren.reseller.share.model.ShareHistoryModel;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class ShareHistoryViewModel extends BaseViewModel<ShareHistoryItemEntity, ShareHistoryModel> {

    /**
     * Sent with every request as the page size, so each call asks for 5 items unless a caller
     * changes this field.
     */
    public int pageSize = 5;
    public int pageIndex = 0;

    @Override
    public void initLiveData() {
        ShareHistoryItemEntity entity = new ShareHistoryItemEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new ShareHistoryModel();;
    }

    public void refreshShareHistory() {
        pageIndex = 0;
        requestShareHistroy(pageIndex);
    }

    public void requestShareHistroy(int pageIndex) {
        // Inside this callback, pageIndex is the method parameter, not the field, so each callback
        // keeps the page number it was sent for.
        BaseModel.IModelDataProcess callback = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                // A failed first page is published as an empty entity with TYPE_DATA_SUCCESS, so
                // the screen shows an empty list. A failed later page only reports an error and
                // keeps the items already loaded.
                if (pageIndex == 0) {
                    ShareHistoryItemEntity entity = new ShareHistoryItemEntity();
                    updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new ShareHistoryItemEntity.FactoryImpl());
                } else {
                    updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
                }
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo mtopBaseOutDto, Object context) {
                ShareHistoryItemEntity entity = model.decodeResponse(mtopResponse);
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new ShareHistoryItemEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                if (pageIndex == 0) {
                    ShareHistoryItemEntity entity = new ShareHistoryItemEntity();
                    updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new ShareHistoryItemEntity.FactoryImpl());
                } else {
                    updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
                }
            }
        };

        HashMap<String, String> params = new HashMap<>();
        // Both values go out as strings, so a refresh sends pageIndex "0" and pageSize "5".
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);

        model.requestShareHistroy(params, callback);
    }

    /**
     * 加载更多分享历史
     */
    public void loadMoreHomePage() {
        if (!canDoLoadMoreRequest()) { return; }

        requestShareHistroy(pageIndex);
    }

    /**
     * 是否可以加载更多分享历史
     */
    public boolean canDoLoadMoreRequest() {
        // The base-class check is taken first but only counts when the current list is non-empty.
        // For example, a null or empty pdpBaseDtoList gives false whatever that check says, and so
        // does null live data.
        boolean canRequest = canDoModelRequest();
        boolean isCan = false;
        if (pageIndex == 0) { // 当pageIndex == 0, 是刷新行为，不可以请求更多数据
            return false;
        }

        if (getLiveData().getValue() != null) {
            List<ShareHistoryItem> mtopDetailVOList = getLiveData().getValue().pdpBaseDtoList;
            isCan = (mtopDetailVOList != null && mtopDetailVOList.size() != 0) && canRequest;
        }
        return isCan;
    }


}
