/*
 * Asks the model to create a share link for one item and publishes the decoded
 * ShareMemberLinkEntity through the inherited live data, which initLiveData seeds with an empty
 * entity. On success it also sets ShareHistoryPageFragment's static needRefreshAfterShare flag,
 * but only when that fragment's static hasCreated is true. Both failure callbacks just report
 * TYPE_DATA_ERROR and leave the data unchanged.
 */
package com.oblaren.reseller.share.viewmodel;

import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.share.ShareHistoryPageFragment;
import com.oblaren.reseller.share.data.ShareMemberLinkEntity;
import com.oblaren.reseller.share.model.ShareMemberCreateLinkModel;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

//share link ViewModel
public class ShareMemberCreateLinkViewModel extends BaseViewModel<ShareMemberLinkEntity, ShareMemberCreateLinkModel> {

    @Override
    public void initLiveData() {
        ShareMemberLinkEntity entity = new ShareMemberLinkEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new ShareMemberCreateLinkModel();
    }

    public void createShareLink(String itemId) {
        BaseModel.IModelDataProcess callback = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                // The flag is raised after any successful response, whatever the decoded entity
                // holds, even when it is null.
                ShareMemberLinkEntity entity = model.decodeResponse(mtopResponse);
                //需要刷新分享历史
                if (ShareHistoryPageFragment.hasCreated) {
                    ShareHistoryPageFragment.needRefreshAfterShare = true;
                }
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new ShareMemberLinkEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };

        HashMap<String, String> param = new HashMap<>();
        // The item id is the only request parameter and is passed as given; HashMap also stores a
        // null id as is.
        param.put("itemId", itemId);

        model.createShareLink(param, callback);
    }
}
