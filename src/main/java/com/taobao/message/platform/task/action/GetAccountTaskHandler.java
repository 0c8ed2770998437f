/*
 * Attaches sender or chat-partner account data to message and session nodes as they stream through
 * the task chain, first from local storage and then from a remote query. The handler passes a
 * wrapping observer to the next step. For each batch it receives, that observer builds account
 * query DTOs, resolves what it can locally, writes the accounts into the node entities, and
 * forwards the batch. Keys that were not found locally are collected across batches. On completion
 * they are queried remotely once, and the nodes that this fills are emitted again as a final batch
 * before completion.
 */
package com.taobao.message.platform.task.action;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.listener.OnDataGetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.platform.constant.SessionConstants;
import com.taobao.message.profile.DataSourceManager;
import com.taobao.message.profile.datasource.AccountDatasource;
import com.taobao.message.profile.datasource.QueryStrategy;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.profile.datasource.dataobject.AccountQueryDTO;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetAccountTaskHandler implements TaskHandler<ListData,List<ContentNode>>{
    private static final String TAG = "GetAccountTaskHandler";
    /**
     * Selects both the inner call context and the account datasource, for the local and the remote
     * lookups.
     */
    private String identifier;
    public GetAccountTaskHandler(String identifier) {
        this.identifier = identifier;
    }
    @Override
    public void execute(final Task<ListData> task, final TaskObserver<List<ContentNode>> observer, ExecuteContext context, CallContext callContext) {
        // Built once per execute call and shared by the local lookups of every batch and by the
        // single remote query in onCompleted.
        final CallContext innerCallContext = CallContext.obtain(identifier);
        // Results from the downstream steps arrive in this wrapper's onData and onCompleted, and
        // the wrapper relays them to the caller's observer. The two fields below therefore hold
        // state across every batch of one execution.
        context.next(new SafeTaskObserver<List<ContentNode>>(observer) {
            // Query DTOs that no local lookup could resolve, accumulated over all batches and sent
            // remotely in onCompleted.
            private List<AccountQueryDTO> queryDTOs = new ArrayList<>();
            // Unique key to the nodes that need that account, over all batches, including keys
            // already resolved locally. The remote callback reads this map to find the nodes to
            // fill.
            private Map<String, List<ContentNode>> contentNodeMap = new HashMap<>();
            // Groups the node under its account key and appends one DTO per call, even when the
            // key already exists. Example: two messages from sender A and one from B give the DTO
            // list [A, A, B] and the map A→[n1, n2], B→[n3].
            private void filterLocalContent(ContentNode contentNode,Integer accountType,String accountId,List<AccountQueryDTO> accountQueryDTOList,Map<String, List<ContentNode>> contentNodeMap){
                AccountQueryDTO accountQueryDTO = new AccountQueryDTO(accountType,accountId);
                String uniqueKey = AccountQueryDTO.getUniqueKey(accountId,accountType);
                List<ContentNode> nodeList = contentNodeMap.get(uniqueKey);
                if (nodeList == null){
                    nodeList = new ArrayList<>();
                    nodeList.add(contentNode);
                    contentNodeMap.put(uniqueKey,nodeList);
                }else{
                    nodeList.add(contentNode);
                }
                accountQueryDTOList.add(accountQueryDTO);
            }
            @Override
            public void onData(List<ContentNode> contentNodes, DataInfo nextDataInfo) {
                // A null or empty batch skips all lookups but is still forwarded to the observer
                // below.
                if (contentNodes != null && !contentNodes.isEmpty()){
                    List<AccountQueryDTO> accountQueryDTOList = new ArrayList<>();
                    // This local map shadows the field of the same name. It only covers this batch
                    // and is merged into the field after the local lookup.
                    Map<String, List<ContentNode>> contentNodeMap = new HashMap<>();
                    for (ContentNode contentNode : contentNodes){
                        // Message nodes are keyed by the sender's id and account type.
                        if (contentNode.isMessageNode() && contentNode.getEntityData() != null && contentNode.getEntityData() instanceof Message) {
                            Message message = (Message)contentNode.getEntityData();
                            Integer accountType = message.getSenderAccountType();
                            String accountId = message.getSenderId();
                            //本地查询
                            filterLocalContent(contentNode,accountType,accountId,accountQueryDTOList,contentNodeMap);
                        }
                        if (contentNode.isSessionNode() && contentNode.getEntityData() != null) {
                            Session session = (Session) contentNode.getEntityData();
                            // only session types 103 and 101 carry a target account
                            if (session.getType() == SessionConstants.SESSION_TYPE_SINGLE_CHAT || session.getType() == SessionConstants.SESSION_TYPE_BUYER_TO_BUYER) {
                                if (session.getTarget() != null && !session.getTarget().isEmpty()) {
                                    try {
                                        // Integer.valueOf throws NumberFormatException when
                                        // userAccountType is absent or not numeric. The catch
                                        // below then skips this node.
                                        Integer accountType = Integer.valueOf(session.getTarget().get("userAccountType"));
                                        String accountId = session.getTarget().get("targetId");
                                        if (accountType == null){
                                            MessageLog.e(TAG,"accountType is null " + session.getEntityId());
                                            continue;
                                        }
                                        if (TextUtils.isEmpty(accountId)){
                                            MessageLog.e(TAG,"accountID is null " + session.getEntityId());
                                            continue;
                                        }
                                        filterLocalContent(contentNode,accountType,accountId,accountQueryDTOList,contentNodeMap);
                                    } catch (Exception e) {
                                        if (Env.isDebug()) {
                                            throw e;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    AccountDatasource accountDatasource = DataSourceManager.getInstance().get(
                            AccountDatasource.class, identifier);
                    // One local query per batch covers all DTOs gathered for it, duplicates
                    // included.
                    List<Account> accountList = accountDatasource.getAccountsWithQueryDTOLocal(accountQueryDTOList,innerCallContext);
                    if (accountList != null){
                        for (Account account : accountList){
                            if (!TextUtils.isEmpty(account.getAccountId())) {
                                // The key is rebuilt from the account with the same
                                // getUniqueKey(id, type) argument order used when the map was
                                // filled. Otherwise no nodes would match.
                                List<ContentNode> nodes = contentNodeMap.get(AccountQueryDTO.getUniqueKey(account.getAccountId(), account.getAccountType()));
                                if (nodes != null) {
                                    for (ContentNode contentNode : nodes) {
                                        // The ext map is created on demand. The account is stored
                                        // under "account" as a fastjson string, replacing any
                                        // earlier value, and the entity is mutated in place.
                                        if (contentNode.isSessionNode() && contentNode.getEntityData() != null && contentNode.getEntityData() instanceof Session) {
                                            if (((Session) contentNode.getEntityData()).getExt() == null) {
                                                ((Session) contentNode.getEntityData()).setExt(new HashMap<String, String>());
                                            }
                                            ((Session) contentNode.getEntityData()).getExt().put("account", JSON.toJSONString(account));
                                        } else if (contentNode.isMessageNode() && contentNode.getEntityData() != null && contentNode.getEntityData() instanceof Message) {
                                            if (((Message) contentNode.getEntityData()).getExt() == null) {
                                                ((Message) contentNode.getEntityData()).setExt(new HashMap<String, Object>());
                                            }
                                            ((Message) contentNode.getEntityData()).getExt().put("account", JSON.toJSONString(account));
                                        }
                                    }
                                }
                                // accounts found locally need no remote query
                                for (int i = accountQueryDTOList.size() - 1; i >= 0; i--) {
                                    // Walking backwards lets remove(i) shift only entries already
                                    // checked, so every duplicate DTO for this account is dropped.
                                    // Example: [A, A, B] becomes [B] once A is found locally.
                                    AccountQueryDTO queryDTO = accountQueryDTOList.get(i);
                                    if (TextUtils.equals(AccountQueryDTO.getUniqueKey(queryDTO.getUserId(), queryDTO.getUserType()), AccountQueryDTO.getUniqueKey(account.getAccountId(), account.getAccountType()))) {
                                        accountQueryDTOList.remove(i);
                                    }
                                }
                            }
                        }
                    }
                    // Only unresolved DTOs reach the remote query, for example [B] from the trace
                    // above. The whole batch map is merged, resolved keys included.
                    queryDTOs.addAll(accountQueryDTOList);
                    this.contentNodeMap.putAll(contentNodeMap);
                }
                // The batch is forwarded after local annotation, so downstream steps already see
                // locally known accounts. Nodes resolved later are re-sent from onCompleted.
                if (observer != null){
                    observer.onData(contentNodes,nextDataInfo);
                }
            }

            @Override
            public void onCompleted() {
                // When nothing is left unresolved, the observer completes at once with no remote
                // call.
                if (!queryDTOs.isEmpty()){
                    MessageLog.d(TAG, "begin query from remote, queryDTOs = " + queryDTOs);
                    AccountDatasource accountDatasource = DataSourceManager.getInstance().get(
                            AccountDatasource.class, identifier);
                    // A single remote request covers every unresolved DTO from all batches. Its
                    // callbacks drive the final emission and the completion.
                    accountDatasource.getAccountsWithQueryDTO(queryDTOs,
                            QueryStrategy.NORMAL,
                            new OnDataGetResultListener<List<Account>, Object>() {
                                @Override
                                public void onData(List<Account> accounts, DataInfo dataInfo, Object nextCursor) {
                                    // Results are applied only when they are non-empty and the
                                    // DataInfo source equals 1. Other deliveries leave the nodes
                                    // untouched.
                                    if (accounts != null && !accounts.isEmpty() && dataInfo.getSource() == 1){
                                        List<ContentNode> contentNodeList = new ArrayList<ContentNode>();
                                        for (Account account : accounts){
                                            if (!TextUtils.isEmpty(account.getAccountId())) {
                                                // The lookup uses the field map, which spans all
                                                // batches, so one remote account can fill nodes from
                                                // several earlier batches.
                                                List<ContentNode> contentNodes = contentNodeMap.get(AccountQueryDTO.getUniqueKey(account.getAccountId(), account.getAccountType()));
                                                if (contentNodes != null && !contentNodes.isEmpty()){
                                                    for (ContentNode contentNode : contentNodes){
                                                        if (contentNode != null) {
                                                            if (contentNode.isSessionNode() && contentNode.getEntityData() != null && contentNode.getEntityData() instanceof Session) {
                                                                if (((Session) contentNode.getEntityData()).getExt() == null) {
                                                                    ((Session) contentNode.getEntityData()).setExt(new HashMap<String, String>());
                                                                }
                                                                ((Session) contentNode.getEntityData()).getExt().put("account", JSON.toJSONString(account));
                                                                // Only nodes actually written to are collected for
                                                                // re-emission.
                                                                contentNodeList.add(contentNode);
                                                            } else if (contentNode.isMessageNode() && contentNode.getEntityData() != null && contentNode.getEntityData() instanceof Message) {
                                                                if (((Message) contentNode.getEntityData()).getExt() == null) {
                                                                    ((Message) contentNode.getEntityData()).setExt(new HashMap<String, Object>());
                                                                }
                                                                ((Message) contentNode.getEntityData()).getExt().put("account", JSON.toJSONString(account));
                                                                contentNodeList.add(contentNode);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (!contentNodeList.isEmpty() && observer != null){
                                            // The filled nodes go out as one extra batch tagged
                                            // DataInfo(2), after all original batches. Nothing is
                                            // sent if no node matched.
                                            observer.onData(contentNodeList,new DataInfo(2));
                                        }
                                    }

                                }

                                @Override
                                public void onComplete(Object nextCursor) {
                                    if (observer != null){
                                        // Completion is signalled only here or in onError, after
                                        // any re-emitted batch.
                                        observer.onCompleted();
                                    }
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg, Object nextCursor) {
                                    // A remote error is turned into a normal completion.
                                    // Downstream sees no error, and the unresolved nodes keep no
                                    // account data.
                                    if (observer != null){
                                        observer.onCompleted();
                                    }
                                }
                            },innerCallContext);
                }else{
                    if (observer != null){
                        observer.onCompleted();
                    }
                }
            }

            @Override
            public void onError(String error, String message, Object extraInfo) {
                // Errors from the downstream steps are handled by the wrapping SafeTaskObserver's
                // own logic.
                super.onError(error, message, extraInfo);
            }
        });
    }
}
