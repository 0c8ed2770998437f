/*
 * Pages through the message list for one message task type and publishes each page through the
 * base live data. Callers set messageTaskType and then call refreshMessageList to start again from
 * page 0, or requestQueryMessage to fetch the page at the current index. pageIndex is the shared
 * cursor and advances only when a page comes back with items. canDoLoadMoreRequest tells the list
 * whether another request is worth making. Each returned item is stamped with the task type and a
 * user key before it is posted.
 */
package com.oblaren.reseller.messages.viewmodel;

import android.text.TextUtils;

import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.messages.data.MessageItem;
import com.oblaren.reseller.messages.data.QueryMessageEntity;
import com.oblaren.reseller.messages.model.QueryMessageModel;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.mvvm.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class QueryMessageViewModel extends BaseViewModel<QueryMessageEntity, QueryMessageModel> {
    public static final int TYPE_PROMO = 3;
    /**
     * Number of items asked for per request, sent as a string.
     */
    public int pageSize = 10;
    public int pageIndex = 0;
    /**
     * "-1" is the startTime sent by refreshMessageList. setStartTime can replace it for later
     * requests, and the next refresh puts it back.
     */
    public String startTime = "-1";
    public int messageTaskType;
    int ccc=0;

    @Override
    public void initLiveData() {
        QueryMessageEntity entity = new QueryMessageEntity();
        liveData.setValue(entity);
    }

    @Override
    public void initModel() {
        model = new QueryMessageModel();
    }

    public void setMessageTaskType(int messageTaskType) {
        this.messageTaskType = messageTaskType;
    }


    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    /**
     * Both cursor values are reset before the request, so this call fetches page 0 and the
     * callbacks treat the response as a first page.
     */
    public void refreshMessageList() {
        this.pageIndex = 0;
        startTime = "-1";
        requestQueryMessage();
    }


    public void requestQueryMessage() {
        BaseModel.IModelDataProcess modelDataProcess = new BaseModel.IModelDataProcess() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                // On the first page a failure posts an empty entity with success status, so the
                // list gets an empty result rather than an error. On later pages only
                // TYPE_DATA_ERROR is set.
                if (pageIndex == 0) {
                    QueryMessageEntity entityError = new QueryMessageEntity();
                    updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entityError, new QueryMessageEntity.FactoryImpl());
                } else {
                    updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
                }
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                QueryMessageEntity entity = model.decodeResponse(mtopResponse);
                // isFirstPage is judged from pageIndex before it is advanced below, so it marks
                // whether this response answers page 0.
                if (pageIndex == 0) {
                    entity.isFirstPage = true;
                } else {
                    entity.isFirstPage = false;
                }
                String userId = getUserKey();
                List<MessageItem> dataList = entity.messageList;
                if (dataList != null && dataList.size()>0) {
                    // The cursor moves only for a non-empty page. After pages 0 and 1 both return
                    // items it is 2, while an empty page leaves it unchanged, so a repeat request
                    // asks for the same index.
                    pageIndex++;
                    for (MessageItem item : dataList) {
                        item.messageTaskType = "" + messageTaskType;
                        // Each item gets the task type as a string and the key from getUserKey, so
                        // stored items carry both their tab and their owner.
                        item.userMark = userId;
                    }
                }
                updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entity, new QueryMessageEntity.FactoryImpl());
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                if (pageIndex == 0) {
                    QueryMessageEntity entityError = new QueryMessageEntity();
                    updateDataAndStatus(LiveDataStatus.TYPE_DATA_SUCCESS, entityError, new QueryMessageEntity.FactoryImpl());
                } else {
                    updateLiveDataStatus(LiveDataStatus.TYPE_DATA_ERROR);
                }
            }
        };


        // 创建服务请求
        HashMap<String, String> requestMap = new HashMap<String, String>();
        // 翻页
        requestMap.put("pageIndex", "" + pageIndex);
        // All values are sent as strings; for example, a pageIndex of 2 goes out as "2".
        requestMap.put("pageSize", "" + pageSize);
        // 页签
        requestMap.put("messageTaskType", "" + messageTaskType);
        // 刷新
        requestMap.put("startTime", "" + startTime);
        model.requestQueryMessage(requestMap, modelDataProcess);
    }


    /**
     * Returns false when the base class reports that no request can be made now, when no page has
     * arrived yet (pageIndex 0), or when the last posted entity has no items. An empty page
     * therefore stops further load-more requests until a refresh.
     */
    public boolean canDoLoadMoreRequest() {
        if (!canDoModelRequest()) {
            return false;
        }
        if (pageIndex == 0) {
            return false;
        }
        if (getLiveData().getValue() == null) {
            return false;
        }
        List<MessageItem> dataList = getLiveData().getValue().messageList;
        if (dataList == null || dataList.size() == 0) {
            return false;
        }
        return true;
    }

    private String getUserKey() {
        // The stored user id is used only when it is non-empty and the login service reports a
        // logged-in session. Otherwise the value from DrzConstants.getUtdid() is used, so items
        // are still tagged when no one is signed in.
        if (!TextUtils.isEmpty(DrzConstants.getUserId()) && LazLoginService.getInstance(AppContext.getContext()).isLoggedIn()) {
            return DrzConstants.getUserId();
        } else {
            return DrzConstants.getUtdid();
        }
    }
}
