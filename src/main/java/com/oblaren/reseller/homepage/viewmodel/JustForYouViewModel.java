/*
 * Drives the paged Just For You feed on the home page. pageNo counts pages that came back with
 * cards. refreshHomePage resets it to 0 and requests with isRefresh true; loadMoreHomePage
 * requests the next page and, on success, merges it into the current value through appendNewCell.
 * Each success is published with isRefresh set, so observers can tell a replaced list from an
 * appended one, and newRequestData keeps just the latest decoded page. canDoLoadMoreRequest allows
 * paging only when the held list already has cards.
 */
package com.oblaren.reseller.homepage.viewmodel;

import android.content.Context;

import com.oblaren.reseller.homepage.data.JustForYouCardEntity;
import com.oblaren.reseller.homepage.data.JustForYouCellEntity;
import com.oblaren.reseller.homepage.model.JustForYouModel;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class JustForYouViewModel extends BaseViewModel<JustForYouCellEntity,JustForYouModel> {
    /**
     * Holds the last page exactly as decoded, before any merge; it is read through
     * getNewRequestData.
     */
    private JustForYouCellEntity newRequestData;
    /**
     * The page index sent with the next request starts at 0 and grows by one only after a page
     * with at least one card.
     */
    private int pageNo;
    private int pageSize = 10;
    @Override
    public void initLiveData() {
        JustForYouCellEntity entity = new JustForYouCellEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new JustForYouModel();
    }
    public void requestHomePageJFY(Context context){
        requestHomePageJFY(context,false);
    }
    /**
     * isRefresh chooses between replacing the list and appending to it, and changes how failures
     * are reported.
     */
    private void requestHomePageJFY(Context context,boolean isRefresh){
        if (!canDoModelRequest()){
            return;
        }
        BaseModel.IModelDataProcess modelDataProcess = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                // On a failed refresh, an empty entity flagged isRefresh is published with error
                // status, so observers still receive an entity marked as a refresh. A failed load
                // more only changes the status.
                if (isRefresh) {
                    JustForYouCellEntity entity = new JustForYouCellEntity();
                    entity.isRefresh = isRefresh;
                    updateDataAndStatus(LiveDataStatus.TYPE_DATA_ERROR, entity, new JustForYouCellEntity.FactoryImpl());
                }else{
                    updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
                }
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                JustForYouCellEntity entity = model.decodeResponse(mtopResponse);
                if (entity != null){
                    List<JustForYouCardEntity> justForYouList = entity.justForYouList;
                    // The counter advances only when cards arrived. An empty or missing list
                    // leaves pageNo as it is, so a later load more asks for the same page again.
                    if (justForYouList != null && justForYouList.size()>0){
                        pageNo++;
                    }
                }
                // This is stored before merging, so it holds only this page's cards.
                newRequestData = entity;
                if (!isRefresh) {
                    // On load more, the result of appendNewCell on the held value replaces the
                    // decoded page; on refresh, the decoded page is published alone.
                    entity = getCurrentValue().appendNewCell(entity);
                }
                if(entity == null){
                    // A null result, from decoding or from merging, is replaced with a fresh
                    // entity from the factory, so isRefresh can be set below without a null
                    // dereference.
                    entity = new JustForYouCellEntity.FactoryImpl().creat();
                }
                entity.isRefresh = isRefresh;
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS,entity,new JustForYouCellEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                // Unlike onSystemError, a failed refresh here is published with success status and
                // an empty entity.
                if (isRefresh) {
                    JustForYouCellEntity entity = new JustForYouCellEntity();
                    entity.isRefresh = isRefresh;
                    updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new JustForYouCellEntity.FactoryImpl());
                }else{
                    updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
                }
            }
        };
        // pageNo is read at send time. After a refresh, one successful page moves it to 1, the
        // next load more sends 1, and a second success makes the third request send 2.
        model.requestHomePageJFY(pageNo,pageSize,modelDataProcess);
    }

    public void refreshHomePage(Context context){
        if (!canDoModelRequest()){
            return;
        }
        // The reset comes before the request so that page 0 is fetched; the same check runs again
        // inside requestHomePageJFY.
        pageNo=0;
        requestHomePageJFY(context,true);
    }

    public void loadMoreHomePage(Context context){
        if (!canDoLoadMoreRequest()){
            return;
        }
        requestHomePageJFY(context);
    }

    /**
     * 是否满足加载更多请求
     */
    public boolean canDoLoadMoreRequest(){
        boolean canRequest = canDoModelRequest();
        boolean isAllow = false;
        // Load more is allowed only when a request is permitted and the held list already has
        // cards; with no value, or a null or empty list, the result is false.
        if (getLiveData().getValue() != null){
            List<JustForYouCardEntity> justForYouList = getLiveData().getValue().justForYouList;
            isAllow = justForYouList != null && justForYouList.size()>0 && canRequest;
        }
        return isAllow;
    }

    public JustForYouCellEntity getNewRequestData() {
        return newRequestData;
    }
}
