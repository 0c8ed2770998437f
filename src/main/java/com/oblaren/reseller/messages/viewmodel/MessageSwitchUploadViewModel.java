/*
 * Sends message switch changes to the server and publishes each outcome through the base live
 * data, which initLiveData seeds with an empty entity. There are two requests: messageSwitchUpload
 * sends a switch type and push status as a string map, and updateSharePnSwitch passes a boolean
 * straight to the model. Both use the same callback shape, where either error callback sets
 * TYPE_DATA_ERROR and success posts data through the entity factory. Both write to the same live
 * data, so an observer cannot tell from the update which call produced it.
 */
package com.oblaren.reseller.messages.viewmodel;

import com.oblaren.reseller.messages.data.MessageSwitchUploadEntity;
import com.oblaren.reseller.messages.model.MessageSwitchUploadModel;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MessageSwitchUploadViewModel extends BaseViewModel<MessageSwitchUploadEntity, MessageSwitchUploadModel> {
    @Override
    public void initLiveData() {
        MessageSwitchUploadEntity entity = new MessageSwitchUploadEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new MessageSwitchUploadModel();
    }


    public void messageSwitchUpload(String switchType, String pushStatus) {
        BaseModel.IModelDataProcess modelDataProcess = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                // The decoded response becomes the posted data, and it is passed on even if
                // decoding gave null.
                MessageSwitchUploadEntity dataList = model.decodeResponse(mtopResponse);
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, dataList, new MessageSwitchUploadEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };


        // 创建服务请求
        HashMap<String, String> requestMap = new HashMap<String, String>();
        // Both values go into the map exactly as given, and this class does not check them.
        requestMap.put("switchType", switchType);
        requestMap.put("pushStatus", pushStatus);
        model.messageSwitchUpload(requestMap, modelDataProcess);
    }

    public void updateSharePnSwitch(boolean isEnabled) {
        BaseModel.IModelDataProcess modelDataProcess = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                // Success posts null data with the factory, because no response body is decoded
                // for this call. Observers get only the success status from it.
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, null, new MessageSwitchUploadEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };

        model.updateSharePnSwitch(modelDataProcess, isEnabled);
    }
}
