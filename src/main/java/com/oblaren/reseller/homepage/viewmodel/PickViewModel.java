/*
 * Pages through the picks list, optionally filtered by an industry id, and publishes each result
 * on the inherited live data. Refreshes reset pageNo to 0 and replace the list, either with
 * industryId "-1" or with a selected category. loadMorePickList reads the current selection from
 * the attached PicksListAdapter and appends the next page through appendNewCell. When a page comes
 * back without items the adapter is flagged through setHasNoMoreData. canDoLoadMoreRequest blocks
 * paging until a page with items has loaded.
 */
package com.oblaren.reseller.homepage.viewmodel;

import android.content.Context;

import com.oblaren.reseller.homepage.data.PicksPageEntity;
import com.oblaren.reseller.homepage.model.PicksModel;
import com.oblaren.reseller.homepage.viewadapter.PicksListAdapter;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.share.data.ShareHistoryItem;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class PickViewModel extends BaseViewModel<PicksPageEntity,PicksModel> {
    /**
     * This is sent as pageIndex and advances only after a page with items, so 0 means no filled
     * page has arrived since the last refresh.
     */
    public int pageNo = 0;
    public int pageSize = 5;
    /**
     * The adapter is optional. When it is null, the no-more-data flag is skipped and load more
     * falls back to category "-1".
     */
    PicksListAdapter adapter;

    public void setAdapter(PicksListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void initLiveData() {
        PicksPageEntity entity = new PicksPageEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new PicksModel();
    }
    public void requestPicksList(Context context,String categoryId){
        requestPicksList(context,false,categoryId);
    }
    private void requestPicksList(Context context, boolean isRefresh, String categoryId){
        if (!canDoModelRequest()){
            return;
        }
        BaseModel.IModelDataProcess modelDataProcess = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                // A failed refresh publishes an empty entity marked isRefresh with success status;
                // a failed load more only sets the error status.
                if (isRefresh) {
                    PicksPageEntity entity = new PicksPageEntity();
                    entity.isRefresh = isRefresh;
                    updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new PicksPageEntity.FactoryImpl());
                }else{
                    updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
                }
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                PicksPageEntity entity = model.decodeResponse(mtopResponse);
                // Any response without items, including a null entity, sets the adapter's
                // no-more-data flag and leaves pageNo unchanged.
                if (entity != null && entity.pdpBaseDtoList != null && entity.pdpBaseDtoList.size()>0){
                    pageNo++;
                }else {
                    if (adapter != null) {
                        adapter.setHasNoMoreData(true);
                    }
                }
                if (!isRefresh) {
                    // For load more, the published value is the held entity merged with this page
                    // through appendNewCell.
                    entity = getCurrentValue().appendNewCell(entity);
                }
                if(entity == null){
                    entity = new PicksPageEntity.FactoryImpl().creat();
                }
                entity.isRefresh = isRefresh;
                // The category this request was sent for is stamped on the result, even if the
                // selection has changed since.
                entity.requestTabId = categoryId;
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS,entity,new PicksPageEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                if (isRefresh) {
                    PicksPageEntity entity = new PicksPageEntity();
                    entity.isRefresh = isRefresh;
                    updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new PicksPageEntity.FactoryImpl());
                }else{
                    updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
                }
            }
        };
        HashMap<String,String> params = new HashMap<>();
        // Numbers go out as strings. After a refresh and one filled page, a load more sends
        // pageIndex 1 and pageSize 5.
        params.put("pageIndex",pageNo+"");
        params.put("pageSize",pageSize+"");
        params.put("industryId",categoryId);
        model.requestPicksList(params,modelDataProcess);
    }

    public void refreshPickList(Context context){
        if (!canDoModelRequest()){
            return;
        }
        pageNo=0;
        // This refreshes with industryId "-1", the same value loadMorePickList uses when it has no
        // adapter or page entity.
        requestPicksList(context,true,"-1");
    }
    /**
     * Returns false without touching pageNo when a request can't be made now; otherwise it returns
     * true once requestPicksList has been called.
     */
    public boolean refreshPickListBySelect(Context context,String categoryId){
        if (!canDoModelRequest()){
            return false;
        }
        pageNo=0;
        requestPicksList(context,true,categoryId);
        return true;
    }

    public void loadMorePickList(Context context){
        if (!canDoLoadMoreRequest()){
            return;
        }
        // The selection comes from the adapter's entity, not from this view model's live data.
        String currentCategory = "-1";
        if (adapter != null) {
            PicksPageEntity pageEntity = adapter.getPicksPageEntity();
            if (pageEntity != null){
                currentCategory = pageEntity.getCurrentSelectCategory();
            }
        }
        requestPicksList(context,currentCategory);
    }

    /**
     * 是否满足加载更多请求
     */
    public boolean canDoLoadMoreRequest(){
        boolean canRequest = canDoModelRequest();
        boolean isAllow = false;
        // pageNo 0 means no filled page has arrived since the last refresh, so paging waits for
        // the first one.
        if (pageNo == 0){
            return false;
        }
        if (getLiveData().getValue() != null){
            List<ShareHistoryItem> pdpBaseDtoList = getLiveData().getValue().pdpBaseDtoList;
            isAllow = pdpBaseDtoList != null && pdpBaseDtoList.size()>0 && canRequest;
        }
        return isAllow;
    }
}
