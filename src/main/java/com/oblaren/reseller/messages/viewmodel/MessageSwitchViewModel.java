package com.oblaren.reseller.messages.viewmodel;

import com.oblaren.reseller.messages.data.MessageSwitchEntity;
import com.oblaren.reseller.messages.model.MessageSwitchModel;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MessageSwitchViewModel extends BaseViewModel<MessageSwitchEntity, MessageSwitchModel> {
    @Override
    public void initLiveData() {
        MessageSwitchEntity entity = new MessageSwitchEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new MessageSwitchModel();
    }


    /**
     * Fetches the switch settings through the model and publishes them through the live data,
     * which initLiveData seeds with an empty entity.
     */
    public void queryMessageSwitch() {
        BaseModel.IModelDataProcess modelDataProcess = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                // Either error callback only sets TYPE_DATA_ERROR, so observers keep whatever
                // entity was posted before.
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                // The decoded entity is posted as success even when decoding returned null, so
                // observers should check the value before reading fields.
                MessageSwitchEntity dataList = model.decodeResponse(mtopResponse);
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, dataList, new MessageSwitchEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };


        // 创建服务请求
        HashMap<String, String> requestMap = new HashMap<String, String>();
        // 参数都传空
        model.queryMessageSwitch(requestMap, modelDataProcess);
    }
}
