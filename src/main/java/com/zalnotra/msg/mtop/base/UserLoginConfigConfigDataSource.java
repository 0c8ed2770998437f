/*
 * Loads the user's home card. It sends the user status query with a fixed key and token map,
 * expects a UserLoginConfigResponse, and turns the first usable node into a UserLoginConfigVo.
 * That object goes to the callback and is then written to MsgCacheManager. A response of any other
 * type, missing data and request errors all end in callback.onError() without detail.
 */
package com.zalnotra.msg.mtop.base;

import com.alibaba.fastjson.JSON;
import com.zalnotra.android.fastinbox.tree.cache.MsgCacheManager;
import com.zalnotra.msg.category.adapter.vo.UserLoginConfigVo;
import com.zalnotra.msg.mtop.datasource.IUserLoginConfigDataSource;
import com.zalnotra.msg.mtop.model.UserLoginConfigModel;
import com.zalnotra.msg.mtop.response.UserLoginConfigResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Desc: 用户首页卡片数据源
 */
public class UserLoginConfigConfigDataSource implements IUserLoginConfigDataSource {

    @Override
    public void queryUserStatus(final Callback callback) {
        MsgRequest request = new MsgRequest(ApiConstants.LAZ_MSG_USER_STATUS_QUERY_API, ApiConstants.LAZ_MSG_USER_STATUS_VERSION);
        Map<String, String> map = new HashMap<>();
        map.put("accessKey", "YOUR_ACCESS_KEY");
        map.put("accessToken", "YOUR_ACCESS_TOKEN");
        // The map is sent as a prebuilt JSON string, which MsgRequest prefers over a JSONObject.
        request.setRequestParamsString(JSON.toJSONString(map));

        request.setResponseClass(UserLoginConfigResponse.class)
            .setListener(new MsgSimpleRemoteBaseListener(){
                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo response, Object o) {
                    // A null or differently typed response fails this check and is reported as an
                    // error.
                    if (response instanceof UserLoginConfigResponse) {
                        UserLoginConfigModel userLoginConfigModel = ((UserLoginConfigResponse) response).getData();
                        UserLoginConfigVo vo = getUserLoginVo(userLoginConfigModel);
                        if (vo == null) {
                            callback.onError();
                        } else {
                            // The caller gets the data before it is saved to the cache.
                            callback.onLoaded(vo);
                            MsgCacheManager.saveLoginViewData(vo);
                        }
                    } else {
                        callback.onError();
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    callback.onError();
                }
            }).startRequest();
    }

    /**
     * Returns a view object built from the first node that is non-null and has non-null data, with
     * that node's ext. For example, nodes [null, node with null data, node with data D] give a
     * view object from the third node. Returns null when the model is null, the list is null or
     * empty, or no node qualifies.
     */
    private UserLoginConfigVo getUserLoginVo(UserLoginConfigModel userLoginConfigModel) {
        if (userLoginConfigModel == null) {
            return null;
        }
        List<UserLoginConfigModel.Node> nodes = userLoginConfigModel.nodeList;
        if (nodes == null || nodes.size() == 0) {
            return null;
        }
        for (UserLoginConfigModel.Node node : nodes) {
            if (node == null) {
                continue;
            }
            UserLoginConfigModel.Data data = node.data;
            if (data == null) {
                continue;
            }
            return new UserLoginConfigVo(data, node.ext);
        }
        return null;
    }

}
