/*
 * Queries the buyer's empty inbox list view settings with the queryEmptyListForBuyer mtop call and
 * turns the reply into a UserLoginConfigVo. The first node in the returned list that holds data
 * becomes the view object. That object is passed to onLoaded and then saved through
 * MsgCacheManager. A wrong response type, missing data, or no usable node ends in onError, and
 * nothing is cached.
 */
package com.zalnotra.msg.mtop.datasource.impl;

import com.alibaba.fastjson.JSON;
import com.zalnotra.android.fastinbox.tree.cache.MsgCacheManager;
import com.zalnotra.msg.category.adapter.vo.UserLoginConfigVo;
import com.zalnotra.msg.mtop.base.MsgRequest;
import com.zalnotra.msg.mtop.base.MsgSimpleRemoteBaseListener;
import com.zalnotra.msg.mtop.datasource.IUserLoginConfigDataSource;
import com.zalnotra.msg.mtop.model.UserLoginConfigModel;
import com.zalnotra.msg.mtop.response.UserLoginConfigResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class UserLoginConfigConfigDataSource implements IUserLoginConfigDataSource {
    @Override
    public void queryUserStatus(final Callback callback) {
        MsgRequest msgRequest = new MsgRequest("mtop.messagebox.app.buyer.inboxView.queryEmptyListForBuyer", "1.0");
        final Map<String, String> paramsMap = new HashMap<>();
        // The two access parameters are fixed strings sent with every call.
        paramsMap.put("accessKey", "YOUR_ACCESS_KEY");
        paramsMap.put("accessToken", "YOUR_ACCESS_TOKEN");
        msgRequest.setRequestParamsString(JSON.toJSONString(paramsMap));
        msgRequest.setResponseClass(UserLoginConfigResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i,
                                          MtopResponse mtopResponse,
                                          BaseOutDo baseOutDo,
                                          Object o) {
                        // instanceof also rejects a null body, so a null body falls through to
                        // onError.
                        if (baseOutDo instanceof UserLoginConfigResponse) {
                            UserLoginConfigResponse response = (UserLoginConfigResponse) baseOutDo;

                            UserLoginConfigModel model = response.getData();

                            UserLoginConfigVo v = getUserLoginVo(model);

                            if(v==null){
                                callback.onError();
                            }else{
                                // The caller is notified before the view object is written to the
                                // cache, and only a non-null view object is saved.
                                callback.onLoaded(v);
                                MsgCacheManager.saveLoginViewData(v);
                            }

                        } else {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(int i,
                                        MtopResponse mtopResponse,
                                        Object o) {
                        callback.onError();
                    }
                }).startRequest();
    }


    // builds the view object from the first node that carries data
    private UserLoginConfigVo getUserLoginVo(UserLoginConfigModel m){
        // A null model or an empty list yields null, which the success handler turns into onError.
        if(m==null)return null;

        List<UserLoginConfigModel.Node> list = m.nodeList;
        if(list==null || list.size()==0)return null;
        for (UserLoginConfigModel.Node n : list) {
            // Null nodes and nodes without data are skipped; e.g. [null, node with null data, node
            // with data D and ext E] gives a view object built from D and E.
            if(n==null || n.data==null){
                continue;
            }
            return new UserLoginConfigVo(n.data,n.ext);
        }
        // Reached when every node was skipped, which again leads to onError.
        return null;
    }

}
