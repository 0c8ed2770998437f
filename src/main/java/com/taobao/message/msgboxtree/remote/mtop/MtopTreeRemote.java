/*
 * Sends each tree query to the server as a request object and hands back the outcome as a Result.
 * Every method builds its request, fills in parameters and, usually, an API name looked up per
 * call from the config's remote-API map, then passes it to syncProcessMtopResponse. Most methods
 * return an error Result when that name is missing or empty. queryMessageList also reshapes the
 * returned messages into RemoteNode objects. The only per-instance state is the identifier given
 * at construction.
 */
package com.taobao.message.msgboxtree.remote.mtop;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.JsonObjectConvert;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.Login;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.remote.InitNodeData;
import com.taobao.message.msgboxtree.remote.QueryNodeListData;
import com.taobao.message.msgboxtree.remote.QueryTreeInfoData;
import com.taobao.message.msgboxtree.remote.RemoteNode;
import com.taobao.message.msgboxtree.remote.TreeRemoteInterface;
import com.taobao.message.msgboxtree.remote.mtop.batchgetnode.MtopMessageboxAppBuyerInboxViewBatchGetNodeRequest;
import com.taobao.message.msgboxtree.remote.mtop.batchgetnode.MtopMessageboxAppBuyerInboxViewBatchGetNodeResponse;
import com.taobao.message.msgboxtree.remote.mtop.initnode.MtopMessageboxInboxViewInitNodeRequest;
import com.taobao.message.msgboxtree.remote.mtop.initnode.MtopMessageboxInboxViewInitNodeResponse;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.MtopMessageboxInboxViewQuerySessionListRequest;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.MtopMessageboxInboxViewQuerySessionListResponse;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionListData;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionObjectConvert;
import com.taobao.message.msgboxtree.remote.mtop.queryaffectednodelist.MtopMessageboxInboxViewServiceQueryAffectedNodeListRequest;
import com.taobao.message.msgboxtree.remote.mtop.queryaffectednodelist.MtopMessageboxInboxViewServiceQueryAffectedNodeListResponse;
import com.taobao.message.msgboxtree.remote.mtop.querymessagelist.MessageData;
import com.taobao.message.msgboxtree.remote.mtop.querymessagelist.MtopQueryMessageListRequest;
import com.taobao.message.msgboxtree.remote.mtop.querymessagelist.MtopQueryMessageListResponse;
import com.taobao.message.msgboxtree.remote.mtop.querymessagelist.QueryMessageListData;
import com.taobao.message.msgboxtree.remote.mtop.querynodelist.MtopMessageboxInboxViewServiceQueryNodeListRequest;
import com.taobao.message.msgboxtree.remote.mtop.querynodelist.MtopMessageboxInboxViewServiceQueryNodeListResponse;
import com.taobao.message.msgboxtree.remote.mtop.querytreeinfo.MtopMessageboxInboxViewServiceQueryTreeInfoRequest;
import com.taobao.message.msgboxtree.remote.mtop.querytreeinfo.MtopMessageboxInboxViewServiceQueryTreeInfoResponse;
import com.taobao.message.msgboxtree.tree.NodeConstant;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.util.MtopConvert;

import org.json.JSONObject;

public class MtopTreeRemote implements TreeRemoteInterface {
    private static final String TAG = "IM_MtopTreeRemote";
    /**
     * Account identifier passed to Login.isLogin and the login adapter, so requests are built for
     * that account.
     */
    private String mIdentifier;

    public MtopTreeRemote(String identifier){
        mIdentifier = identifier;
    }

    @Override
    public Result<QueryTreeInfoData> queryTreeStruct(){
        // The name is read from config on every call, so a changed remote-API map affects the next
        // request.
        String mApiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("query_tree_info_api_key");
        // TextUtils.isEmpty is true for null as well, so a missing key and an empty value both
        // stop the call here.
        if(TextUtils.isEmpty(mApiName)){
            // Every missing-API-name case in this class returns this same error code, with null
            // data.
            return Result.obtain("10000","unknow",null);
        }
        MtopMessageboxInboxViewServiceQueryTreeInfoRequest mRequest = new MtopMessageboxInboxViewServiceQueryTreeInfoRequest();
        mRequest.setAPI_NAME(mApiName);
        return syncProcessMtopResponse(mRequest, MtopMessageboxInboxViewServiceQueryTreeInfoResponse.class, QueryTreeInfoData.class,null,false);
    }


    @Override
    public Result<QueryNodeListData> queryNodeList(String nodeId, int baseCount, long tillTime){
        String mApiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("query_node_list_api_key");
        if(TextUtils.isEmpty(mApiName)){
            return Result.obtain("10000","apiName Empty",null);
        }
        MtopMessageboxInboxViewServiceQueryNodeListRequest mRequest = new MtopMessageboxInboxViewServiceQueryNodeListRequest();
        mRequest.setAPI_NAME(mApiName);
        // The encoding flag follows whether this account is logged in at call time.
        mRequest.setNEED_ECODE(Login.isLogin(mIdentifier));
        mRequest.setNodeId(nodeId);
        // tillTime is sent as the request's start time and baseCount as its fetch count.
        mRequest.setStartTime(tillTime);
        mRequest.setFetchCount(baseCount);
        return syncProcessMtopResponse(mRequest, MtopMessageboxInboxViewServiceQueryNodeListResponse.class, QueryNodeListData.class,null,false);
    }


    @Override
    public Result<QueryNodeListData> queryBatchNodeList(List<String> nodeIds) {
        // The request keeps its preset batch API name; the node-list API key names the single-node
        // query.
        MtopMessageboxAppBuyerInboxViewBatchGetNodeRequest mRequest = new MtopMessageboxAppBuyerInboxViewBatchGetNodeRequest();
        mRequest.setNEED_ECODE(Login.isLogin(mIdentifier));
        mRequest.setNodeIds(nodeIds);
        return syncProcessMtopResponse(mRequest, MtopMessageboxAppBuyerInboxViewBatchGetNodeResponse.class, QueryNodeListData.class,null,false);
    }


    @Override
    public Result<QueryNodeListData> queryLinkPathNodeList(int type, String sessionId){
        switch (type){
            // only the affected-node query is supported
            case 1:
                MtopMessageboxInboxViewServiceQueryAffectedNodeListRequest mRequest = new MtopMessageboxInboxViewServiceQueryAffectedNodeListRequest();
                mRequest.setSessionId(sessionId);
                String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("queryAffectedNodeList");
                // Unlike the other lookups, a missing name is not an error here; the request then
                // keeps whatever API name it was built with.
                if(!TextUtils.isEmpty(apiName)){
                    mRequest.setAPI_NAME(apiName);
                }
                return syncProcessMtopResponse(mRequest, MtopMessageboxInboxViewServiceQueryAffectedNodeListResponse.class, QueryNodeListData.class,null,false);
        }
        throw new RuntimeException("Stub!");
    }

    @Override
    public Result<InitNodeData> initNode(String nodeId, long tillTime, int count, String params){
        String mApiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("init_node_info_api_key");
        // The name is logged before the emptiness check, so a missing value also shows up in the
        // log.
        MessageLog.d(TAG,"initNode apiName:"+mApiName);
        if(TextUtils.isEmpty(mApiName)){
            return Result.obtain("10000","apiName Empty",null);
        }
        MtopMessageboxInboxViewInitNodeRequest mRequest = new MtopMessageboxInboxViewInitNodeRequest();
        mRequest.setAPI_NAME(mApiName);
        mRequest.setNodeId(nodeId);
        mRequest.setStartTime(tillTime);
        mRequest.setFetchCount(count);
        // params goes to the request's ext field unchanged.
        mRequest.setExt(params);
        return syncProcessMtopResponse(mRequest, MtopMessageboxInboxViewInitNodeResponse.class, InitNodeData.class,null,false);
    }

    @Override
    public Result<SessionListData> querySessionList(long lastCursor, int count, int accountType) {
        String mApiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("query_session_list_api_key");
        MessageLog.d(TAG,"querySessionList apiName:"+mApiName);
        if(TextUtils.isEmpty(mApiName)){
            return Result.obtain("10000","unknow",null);
        }
        MtopMessageboxInboxViewQuerySessionListRequest mRequest = new MtopMessageboxInboxViewQuerySessionListRequest();
        mRequest.setAPI_NAME(mApiName);
        // In this overload the cursor is sent as the session version; the fromSessionList overload
        // sends it as the start time instead.
        mRequest.setSessionVersion(lastCursor);
        mRequest.setFetchCount(count);
        mRequest.setAccountType(accountType);
        // SessionObjectConvert is passed as the JSON converter, unlike the other queries, which
        // pass null.
        return syncProcessMtopResponse(mRequest, MtopMessageboxInboxViewQuerySessionListResponse.class, SessionListData.class,new SessionObjectConvert(),false);
    }

    @Override
    public Result<SessionListData> querySessionList(long lastCursor, int count, int accountType,String fromSessionList) {
        String mApiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("query_session_list_api_key");
        MessageLog.d(TAG,"querySessionList apiName:"+mApiName);
        if(TextUtils.isEmpty(mApiName)){
            return Result.obtain("10000","unknow",null);
        }
        MtopMessageboxInboxViewQuerySessionListRequest mRequest = new MtopMessageboxInboxViewQuerySessionListRequest();
        mRequest.setAPI_NAME(mApiName);
        // Unlike the first overload, no session version is set; fromSessionList is set and sort
        // order is cleared.
        mRequest.setFromSessionList(fromSessionList);
        mRequest.setFetchCount(count);
        mRequest.setAccountType(accountType);
        mRequest.setStartTime(lastCursor);
        // The sort order is explicitly set to null, leaving it unset on the request.
        mRequest.setSortBy(null);
        return syncProcessMtopResponse(mRequest, MtopMessageboxInboxViewQuerySessionListResponse.class, SessionListData.class,new SessionObjectConvert(),false);
    }


    @Override
    public Result<QueryNodeListData> queryMessageList(String sessionViewId,int count,long tillTime){
        String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("query_message_list_api_key");
        if(TextUtils.isEmpty(apiName)){
            return Result.obtain("10000","apiName Empty",null);
        }
        MtopQueryMessageListRequest request = new MtopQueryMessageListRequest();
        request.setAPI_NAME(apiName);
        request.setNEED_ECODE(Login.isLogin(mIdentifier));
        // Account type comes from the login adapter for this identifier rather than from a
        // parameter.
        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(mIdentifier);
        // A "session-" prefix is stripped: "session-abc" becomes "abc". Eight is the prefix
        // length, and ids without the prefix pass through unchanged.
        if(!TextUtils.isEmpty(sessionViewId) && sessionViewId.startsWith("session-")){
            sessionViewId = sessionViewId.substring(8);
        }
        request.setAccountType(accountType);
        request.setSessionViewId(sessionViewId);
        request.setStartTime(tillTime);
        request.setFetchCount(count);
        // A failed request is passed back with its error; an empty query yields data with no node
        // list set.
        Result<QueryMessageListData> queryMessageListResult = syncProcessMtopResponse(request, MtopQueryMessageListResponse.class, QueryMessageListData.class,null,false);
        // A null result is not treated as failure; it skips both branches and returns an empty
        // QueryNodeListData.
        if(queryMessageListResult != null && !queryMessageListResult.isSuccess()){
            return Result.obtain(queryMessageListResult.getErrorCode(),queryMessageListResult.getErrorMsg(),null);
        }
        // Built even when nothing is returned, so callers get a non-null data object on success.
        QueryNodeListData data = new QueryNodeListData();
        List<RemoteNode> nodes = new ArrayList<>();
        // The success check repeats the one above because a null result can also reach this point.
        if(queryMessageListResult != null && queryMessageListResult.isSuccess() && queryMessageListResult.getData() != null){
            QueryMessageListData queryMessageListData = queryMessageListResult.getData();
            List<MessageData> messages = queryMessageListData.getResult();
            if(messages != null && !messages.isEmpty()){
                for(int i = 0;i < messages.size();i++){
                    MessageData messageData = messages.get(i);
                    String body = messageData.getBody();
                    String header = messageData.getHeader();
                    try{
                        // A message with an empty body or header is skipped silently; it is
                        // neither logged nor added.
                        if(!TextUtils.isEmpty(body) && !TextUtils.isEmpty(header)){
                            // Both strings must be valid JSON objects; otherwise the JSONException
                            // is caught below.
                            JSONObject bodyJson = new JSONObject(body);
                            JSONObject headerJson = new JSONObject(header);
                            JSONObject data2 = new JSONObject();
                            // Body and header are nested as objects under "body" and "header", so
                            // the node data becomes, for example, {"body":{...},"header":{...}}.
                            data2.put("body",bodyJson);
                            data2.put("header",headerJson);
                            RemoteNode node = new RemoteNode();
                            node.setData(data2.toString());
                            // Every node built here is typed as a message node, whatever its
                            // content.
                            node.setType(NodeConstant.TYPE_MESSAGE);
                            nodes.add(node);
                        }
                    }catch (Exception e){
                        MessageLog.e(TAG,e.getMessage());
                    }
                }
                // If every message was skipped, this sets an empty list rather than leaving the
                // node list unset.
                data.setNodeList(nodes);
            }
        }
        return Result.obtain(data);
    }

    /**
     * Shared by every query in this class and static, so it can be called without an instance. The
     * generic M is taken from the caller's assignment, which ties the Result type to the expected
     * data class.
     */
    public static <N extends BaseOutDo,M> Result<M> syncProcessMtopResponse(IMTOPDataObject request, Class<N> clazz, Class<M> mClazz, JsonObjectConvert convert, boolean isRetry){
        // The request object is converted into an MTOP request and sent through the connection
        // fetched by type from the adapter manager. The response class, optional JSON converter
        // and retry flag are forwarded with it, and the call returns the Result that syncRequest
        // produces.
        return ConnectionAdapterManager.instance().getConnection(1).syncRequest(MtopConvert.inputDoToMtopRequest(request),clazz,convert,isRetry);
    }

}
