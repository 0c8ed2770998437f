/*
 * Loads the page below a chosen second-level category (the class comment says it shows the third
 * level) through CategorySecondLevelModel. requestMainCategory takes the first- and second-level
 * ids and sends them as a two-entry map to requestThirdCategory. On success it tags the decoded
 * entity with the same ids before publishing it, so the published data carries the selection it
 * was loaded for. Both failure callbacks only set the error status.
 */
package com.oblaren.reseller.homepage.viewmodel;

import com.oblaren.reseller.homepage.data.category.CategoryThirdPageEntity;
import com.oblaren.reseller.homepage.model.CategorySecondLevelModel;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 二级类目（三级展示）
 */
public class CategorySecondLevelViewModel extends BaseViewModel<CategoryThirdPageEntity, CategorySecondLevelModel> {
    @Override
    public void initLiveData() {
        CategoryThirdPageEntity entity = new CategoryThirdPageEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new CategorySecondLevelModel();
    }

    public void requestMainCategory(String level1CategoryId,String level2CategoryId) {

        BaseModel.IModelDataProcess modelDataProcess = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                CategoryThirdPageEntity entity = model.decodeResponse(mtopResponse);
                // The ids are copied onto the entity only when decoding produced one; a null
                // result is still passed on to updateDataAndStatus.
                if (entity != null)
                {
                    // The callback captures this call's parameters, so the ids written are the
                    // ones this request was made with, even if another request has started since.
                    entity.level2Id = level2CategoryId;
                    entity.level1Id = level1CategoryId;
                }
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new CategoryThirdPageEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
            }
        };
        // The keys level1CategoryId and level2CategoryId are the names the model receives; a null
        // id is stored as a null value, which HashMap allows.
        Map<String,String> categoryIds = new HashMap<>();
        categoryIds.put("level1CategoryId",level1CategoryId);
        categoryIds.put("level2CategoryId",level2CategoryId);
        model.requestThirdCategory(categoryIds,modelDataProcess);
    }
}
