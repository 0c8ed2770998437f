/*
 * Sends a mark-as-read request for a list of message ids and publishes the outcome through the
 * base class's live data. initLiveData seeds that live data with an empty entity, and initModel
 * creates the model that sends the request. markMessageRead builds the request map and hands the
 * model a callback, which turns the response into a success update or an error status.
 */
package com.oblaren.reseller.messages.viewmodel;

import com.alibaba.fastjson.JSON;
import com.oblaren.reseller.messages.data.MessageMarkEntity;
import com.oblaren.reseller.messages.model.MessageMarkModel;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MessageMarkViewModel extends BaseViewModel<MessageMarkEntity, MessageMarkModel> {

    @Override
    public void initLiveData() {
        MessageMarkEntity entity = new MessageMarkEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new MessageMarkModel();
    }

    public void markMessageRead(List<String> messageIds) {
        BaseModel.IModelDataProcess modelDataProcess = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                // System errors and business errors both end as TYPE_DATA_ERROR, and no new entity
                // is posted.
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                MessageMarkEntity entity = model.decodeResponse(mtopResponse);
                if (entity != null) {
                    // The ids that were sent are attached to the decoded entity, so observers know
                    // which messages this response covers. This step is skipped when decoding
                    // returned null.
                    entity.messageIds = messageIds;
                }
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new MessageMarkEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };


        // 创建服务请求
        HashMap<String, String> requestMap = new HashMap<String, String>();
        // fastjson turns the whole list into one JSON array string; ids "a" and "b" are sent as
        // ["a","b"] under the single key messageIdList.
        requestMap.put("messageIdList", JSON.toJSONString(messageIds));
        model.markMessageReadMap(requestMap, modelDataProcess);
    }
}
