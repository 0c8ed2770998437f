/*
 * Sends a helpful or unhelpful vote, or a vote cancellation, on one review through RateVoteModel,
 * and publishes the decoded RateVoteEntity through the inherited live data. Callers set the item
 * and SKU ids, and optionally a loading listener, before calling voteRate. voteRate shows the
 * loading indicator, if a listener is set, before the request goes out. The callback stores the
 * result on success or sets an error status on failure.
 */
package com.oblaren.reseller.pdp.viewmodel;

import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;
import com.oblaren.reseller.pdp.data.rate.RateVoteEntity;
import com.oblaren.reseller.pdp.listener.ShowLoadingListener;
import com.oblaren.reseller.pdp.model.RateVoteModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class PDPRateVoteViewModel extends BaseViewModel<RateVoteEntity, RateVoteModel> {

    private String itemId;
    private String skuId;
    /**
     * Optional. When it is null, votes are sent without showing any loading state.
     */
    private ShowLoadingListener showLoadingListener;

    /**
     * Codes sent as voteType: 1 for up, -1 for down, 0 to cancel. They are static but not final.
     */
    public static int CANCEL_VOTE = 0;
    public static int DOWN_VOTE   = -1;
    public static int UP_VOTE     = 1;


    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setShowLoadingListener(ShowLoadingListener listener) {
        this.showLoadingListener = listener;
    }

    @Override
    public void initLiveData() {
        RateVoteEntity entity = new RateVoteEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new RateVoteModel();
    }


    /**
     * itemId, skuId and the arguments are put as given, including nulls. voteType is sent as its
     * decimal string. Example: voteRate("r1", "s1", DOWN_VOTE) sends voteType "-1".
     */
    public void voteRate(String reviewRateId, String sellerId, int voteType) {
        BaseModel.IModelDataProcess callback = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                RateVoteEntity entity = model.decodeResponse(mtopResponse);
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new RateVoteEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("skuId", skuId);
        params.put("reviewRateId", reviewRateId);
        params.put("sellerId", sellerId);
        params.put("voteType", voteType + "");
        // The loading indicator is shown before the model call, so it appears even if the request
        // fails at once.
        if (showLoadingListener != null) {
            showLoadingListener.showLoading();
        }
        model.vateRate(params, callback);
    }
}
