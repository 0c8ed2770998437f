/*
 * Sends an item id and the caller's source value to SharePDPUploadModel.uploadSharePDP, then
 * publishes the decoded SharePDPUploadEntity through the inherited live data that initLiveData
 * seeds with an empty entity. On success it sets ShareHistoryPageFragment.needRefreshAfterShare,
 * but only when that fragment's static hasCreated is true. Failures only change the status to
 * TYPE_DATA_ERROR.
 */
package com.oblaren.reseller.share.viewmodel;

import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.share.ShareHistoryPageFragment;
import com.oblaren.reseller.share.data.SharePDPUploadEntity;
import com.oblaren.reseller.share.model.SharePDPUploadModel;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SharePDPUploadViewModel extends BaseViewModel<SharePDPUploadEntity, SharePDPUploadModel> {

    @Override
    public void initLiveData() {
        SharePDPUploadEntity entity = new SharePDPUploadEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new SharePDPUploadModel();
    }

    public void uploadSharePDP(String itemId,String from) {
        BaseModel.IModelDataProcess callback = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                // System errors and business errors are handled alike. Only the status changes, so
                // the entity from initLiveData or from an earlier success stays in place.
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);

            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                SharePDPUploadEntity entity = model.decodeResponse(mtopResponse);
                //需要刷新分享历史
                if (ShareHistoryPageFragment.hasCreated) {
                    ShareHistoryPageFragment.needRefreshAfterShare = true;
                }
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new SharePDPUploadEntity.FactoryImpl());

            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);

            }
        };

        HashMap<String, String> param = new HashMap<>();
        param.put("itemId", itemId);
        // The caller's from value is sent under the key comeFrom, not from.
        param.put("comeFrom", from);

        model.uploadSharePDP(param, callback);
    }
}
