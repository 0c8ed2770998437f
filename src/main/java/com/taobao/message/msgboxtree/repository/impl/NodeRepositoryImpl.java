/*
 * Fetches the message-box tree and its node pages from a remote tree interface, splits each batch
 * of nodes into messages, sessions and folders, and stores them through the injected repositories
 * and a per-identifier node DAO. Non-message nodes are also held in an in-memory cache, which
 * listNode reads before it falls back to the database. Two tree versions are kept in the key-value
 * store under keys suffixed with the identifier: the local one advances when node rows are saved,
 * and the remote one advances when a structure query succeeds. refresh compares the two to decide
 * whether to block on a reload. The paging methods repeat remote queries, pass each response
 * through handlePageResult and then handleNode, and merge the nodes that survive.
 */
package com.taobao.message.msgboxtree.repository.impl;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.NodeCodeConverter;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.cache.ForeverMemoryCache;
import com.taobao.message.kit.cache.MemoryCache;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.monitor.utim.IMUTMonitorManager;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.KVStore;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.local.db.dao.INodeDaoWrapper;
import com.taobao.message.msgboxtree.local.db.dao.TreeDaoBus;
import com.taobao.message.msgboxtree.local.db.utils.DBModelConvert;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.remote.InitNodeData;
import com.taobao.message.msgboxtree.remote.NodeConverter;
import com.taobao.message.msgboxtree.remote.QueryNodeListData;
import com.taobao.message.msgboxtree.remote.QueryTreeInfoData;
import com.taobao.message.msgboxtree.remote.TreeRemoteInterface;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionDO;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionListData;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.InitResult;
import com.taobao.message.msgboxtree.repository.InitSessionResult;
import com.taobao.message.msgboxtree.repository.MessageBoxHookManager;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.QueryPageResult;
import com.taobao.message.msgboxtree.repository.QueryStructResult;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.msgboxtree.tree.NodeImpl;
import com.taobao.message.msgboxtree.util.MessageContainUtil;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.orm_common.model.NodeModel;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;
import com.taobao.message.ripple.datasource.dataobject.DBDataResult;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NodeRepositoryImpl implements NodeRepository {
  private static final String TAG = "NodeRepositoryImpl";
  /**
   * Key prefix for the tree version written after node rows reach the database; the identifier is
   * appended, so each identifier has its own entry.
   */
  private static final String LOCAL_STORE_KEY = "message_treeVersion";
  /**
   * Key prefix for the tree version last returned by a successful remote structure query; refresh
   * compares it with the local entry.
   */
  private static final String LOCAL_STORE_REMOTE_KEY= "remote_message_treeVersion";
  private MessageRepository mMessageRepository;
  private SessionRepository mSessionRepository;
  private FolderRepository mFolderRepository;
  private String mIdentifier;
  /**
   * Holds non-message nodes by node code after handleNode has cleared their entity data; a
   * successful structure query invalidates it, and while it is non-empty listNode(treeVersion,
   * ctx) answers from it alone.
   */
  MemoryCache<Code, Node> mNodeMemoryCache;

  public NodeRepositoryImpl(String identifier, MessageRepository messageRepository,
      SessionRepository sessionRepository, FolderRepository folderRepository) {
    this.mIdentifier = identifier;
    this.mMessageRepository = messageRepository;
    this.mSessionRepository = sessionRepository;
    this.mFolderRepository = folderRepository;
    // Each instance builds its own cache, so repositories for different identifiers never share
    // cached nodes.
    this.mNodeMemoryCache = new ForeverMemoryCache<>();
  }

  /**
   * 负责将拉取的nodeobj中的消息，session，folder信息拆分出来，非消息节点在内存持有，然后将node保存到数据库，
   * 将msg，session，folder 保存到数据库。消息没有保存成功的节点会从nodeList中移除。
   */
  @Nullable @Override
  public List<NodeImpl> handleNode(String treeVersion, List<NodeImpl> nodeList, List<NodeImpl> removeNodeList,int filterProp, CallContext ctx) {
    // nodeList is changed in place and returned as the same object. Entities are sorted into three
    // save batches, and newList gathers the nodes whose structure goes to the node table.
    List<Message> messageList = new ArrayList<>();
    List<Session> sessionList = new ArrayList<>();
    List<Folder> folderList = new ArrayList<>();
    List<Node> newList = new ArrayList<>();
    for(NodeImpl nodeObj:nodeList){
      // A node is routed only when both its type and its entity class match; a message-type node
      // without a Message entity is skipped here and also by the save check further down.
      if(nodeObj.getType() == NodeConstant.TYPE_MESSAGE && nodeObj.getEntityData() instanceof Message) {
         Message message = (Message) nodeObj.getEntityData();
        // The task id is stamped before monitoring starts, because addUTMessageMonitor and the
        // success/failure commits below read it back from the message.
        message.setFromTaskId(IMUTMonitorManager.getTaskId());
        addUTMessageMonitor(message);
        messageList.add(message);
      }else if(nodeObj.getType() == NodeConstant.TYPE_SESSION && nodeObj.getEntityData() instanceof Session){
        Session session = (Session)nodeObj.getEntityData();
        sessionList.add((Session) nodeObj.getEntityData());
      }else if(nodeObj.getType() == NodeConstant.TYPE_FOLDER && nodeObj.getEntityData() instanceof Folder){
        folderList.add((Folder) nodeObj.getEntityData());
      }
      //nodeobj加内存缓存
      if (!nodeObj.isMessageNode()) {
        mNodeMemoryCache.put(nodeObj.getNodeCode(), nodeObj);
        nodeObj.setEntityData(null);
        // Only nodes with a positive config value reach the node table; the others exist only in
        // the memory cache.
        if(nodeObj.getConfigNode() > 0){
          newList.add(nodeObj);
        }
      }
    }
    //node结构存数据库
    save(treeVersion, newList,ctx);
    //message保存数据库，并且跟原始数据比较，判断有没有保存成功，如果message没有保存成功那么不要让节点变更
    if (!messageList.isEmpty()){
      // The repository returns the messages it actually stored, and matching is done on message
      // code.
      List<Message> mList = mMessageRepository.save(messageList,filterProp);
      //如果messagelist中有没保存数据库的数据
      int i = nodeList.size()-1;
      while (i>=0){
        NodeImpl nodeObj = nodeList.get(i);
        if(nodeObj.getType() == NodeConstant.TYPE_MESSAGE && nodeObj.getEntityData() instanceof Message){
          boolean isSaveSuccess = false;
          if (mList != null) {
            for (Message message : mList) {
              // Linear scan: a node counts as saved if any returned message has an equal message
              // code.
              if (message.getMessageCode().equals(((Message) nodeObj.getEntityData()).getMessageCode())) {
                isSaveSuccess = true;
                break;
              }
            }
          } else {
            isSaveSuccess = false;
          }
          // Message nodes that failed to save are dropped from the result. When a collector list
          // is supplied, they are added to it, which is how handlePageResult later subtracts them
          // from its page.
          if(!isSaveSuccess){
            nodeList.remove(i);
            if(removeNodeList != null) {
              removeNodeList.add(nodeObj);
            }
          }
        }
        i--;
      }

      //记录打点
      if (mList == null || mList.isEmpty()) {
        for (int j = 0; j < messageList.size(); j++) {
          Message message = messageList.get(j);
          IMUTMonitorManager.getInstance().commitMonitorFail(message.getFromTaskId(), "201", "insert db error", "200");
        }
      } else {
        for (int j = 0; j < messageList.size(); j++) {
          Message message = messageList.get(j);
          IMUTMonitorManager.getInstance().commitMonitorSuccess(message.getFromTaskId(), "200");
        }
      }
    }
    // Session and folder save results are not checked, so their nodes stay in the returned list
    // either way.
    if (!sessionList.isEmpty()) {
      mSessionRepository.save(sessionList);
    }
    if (!folderList.isEmpty()) {
      mFolderRepository.save(folderList);
    }
    return nodeList;
  }

  /**
   * Reads the routing account fields from the body's ext map and registers the message with the
   * monitor under its task id. When a body is present, it must be a ChatMessageBody for the cast.
   */
  private void addUTMessageMonitor(Message message) {
    if (message == null) {
      return;
    }
    ChatMessageBody messageBody = ((ChatMessageBody) message.getBody());
    if (messageBody == null || messageBody.getExt() == null) {
      return;
    }
    String fromAccountId = (String) ((ChatMessageBody) message.getBody()).getExt().get("fromAccountId");
    String routeAccountAccountId = (String) ((ChatMessageBody) message.getBody()).getExt().get("routeAccountId");
    String fromAccountType = (String) ((ChatMessageBody) message.getBody()).getExt().get("fromAccountType");
    String routAccountAccountType = (String) ((ChatMessageBody) message.getBody()).getExt().get("routeAccountType");
    // Appending "" turns an absent type entry into the string "null" instead of a null reference.
    IMUTMonitorManager.getInstance().addMessageMonitorFromQueryMessageList(message.getFromTaskId(), fromAccountId, routeAccountAccountId, (fromAccountType + ""), (routAccountAccountType + ""), message.getMessageCode().getId());
  }

  /**
   *
   * @param callContext
   * @return return the tree version after refresh;
   */
  @Override @Nullable public String refresh(CallContext callContext, boolean isFirstTime) {
    boolean needLoad = false;
    if (!isFirstTime) {
      String localStoreVersion = getCurrentVersion();
      if (!TextUtils.isEmpty(localStoreVersion)) {
        String remoteVersion = getRemoteVersion();
        boolean isRemoteData = TextUtils.isEmpty(remoteVersion) || !localStoreVersion.equals(
            remoteVersion);
        if (isRemoteData) {
          needLoad = true;
        }
      } else {
        needLoad = true;
      }
    } else {
      needLoad = true;
    }
    if (needLoad) {
      return queryTreeStruct(callContext, true);
    } else {
      // The background result is discarded. The caller gets the version stored now, and the task
      // may advance the stored versions later.
      Coordinator.doBackGroundTask(new BaseMsgRunnable(){

        @Override public void execute() {
          queryTreeStruct(callContext, false);
        }
      });
      return getCurrentVersion();
    }
  }

  /**
   * On success this returns the server's tree version; on failure it returns whatever local
   * version is stored. Nodes are processed with filter value 3.
   */
  private String queryTreeStruct(CallContext callContext, boolean isFirstTime) {
    TreeRemoteInterface treeRemoteInterface = com.taobao.message.kit.core.Module.getInstance()
        .get(TreeRemoteInterface.class, mIdentifier);
    Result<QueryTreeInfoData> dataResult = treeRemoteInterface.queryTreeStruct();
    if (dataResult.isSuccess() && dataResult.getData() != null) {
      //记录打点
      MsgMonitor.commitSuccess("im", "query_treeinfo");
      // The remote version is recorded before any nodes are saved. If the node save then fails,
      // the local key keeps its old value and the next non-first refresh sees a mismatch and loads
      // synchronously.
      saveRemoteVersion(dataResult.getData().getTreeVersion());
      QueryTreeInfoData obj = dataResult.getData();
      ConfigManager.getInstance().getLogAdapter()
          .log(1, TAG, "TreeInfo Refresh Success");
      List<NodeImpl> nodeImplList = null;
      // The cache is cleared before nodes are handled. After a successful query with an empty node
      // list it stays empty, so listNode reads from the database.
      mNodeMemoryCache.invalid();
      if(obj.getNodeList()!=null&&!obj.getNodeList().isEmpty()){
        List<NodeImpl> originList = NodeConverter.convert(obj.getTreeVersion(), obj.getNodeList());
        nodeImplList = handleNode(obj.getTreeVersion(), originList, null,
            3, callContext);
      }
      QueryStructResult queryStructResult = new QueryStructResult();
      queryStructResult.setTreeVersion(obj.getTreeVersion());
      queryStructResult.setNodeList(nodeImplList);
      return queryStructResult.getTreeVersion();
    } else {
      ConfigManager.getInstance().getLogAdapter()
          .log(4, TAG, "TreeInfo Refresh failed:" + "ErrorCode=" + dataResult.getErrorCode() + " ErrorMsg:"
              + dataResult.getErrorMsg());
      String localVersion = getCurrentVersion();
      return localVersion;
    }
  }

  private String getCurrentVersion() {
    // Scoped by identifier, like every other key-value access in this class.
    String storeString = KVStore.getStringKV(LOCAL_STORE_KEY+mIdentifier);
    return storeString;
  }

  /**
   * Replaces node rows in one batch and advances the local version only on success, so that key
   * names the last structure that reached the database.
   */
  private boolean save(String treeVersion, List<Node> itemArrays,CallContext ctx) {
    INodeDaoWrapper daoW = TreeDaoBus.getInstance().get(INodeDaoWrapper.class,mIdentifier);
    boolean result = daoW.replaceBatch(DBModelConvert.listParseNodeDoToNodeModel(itemArrays),ctx);
    if(result) {
      KVStore.addStringKV(LOCAL_STORE_KEY+mIdentifier, treeVersion);
    }
    return result;
  }

  private String getRemoteVersion(){
    String storeString = KVStore.getStringKV(LOCAL_STORE_REMOTE_KEY+mIdentifier);
    return storeString;
  }

  private void saveRemoteVersion(String version){
    KVStore.addStringKV(LOCAL_STORE_REMOTE_KEY+mIdentifier, version);
  }

  /**
   * 按nodeCode批量查询node
   * @param treeVersion
   * @param nodeCodes
   * @param loadRemote
   * @return
   */
  @Override public QueryStructResult listNode(String treeVersion, List<Code> nodeCodes, boolean loadRemote,CallContext ctx) {
    // Codes are converted to node ids once, and both the remote and the database branch query by
    // those ids.
    List<String> nodeIdList = new ArrayList<>();
    for(Code code:nodeCodes){
      nodeIdList.add(NodeCodeConverter.getNodeId(code));
    }
    // The remote branch ignores the treeVersion argument and reports the server's version. It
    // returns null on failure, and its nodes are persisted through handleNode, so message nodes
    // that fail to save are absent.
    if(loadRemote) {
      long stamp = MsgKitTimeUtil.getCurrentTimeStamp();
      TreeRemoteInterface treeRemoteInterface = com.taobao.message.kit.core.Module.getInstance().get(TreeRemoteInterface.class,mIdentifier);
      Result<QueryNodeListData> dataResult = treeRemoteInterface.queryBatchNodeList(nodeIdList);
      ImMonitorTrackUtil.trackIMSdkMessagePull("im_monitor_dimen_message_pull_mtop", MsgKitTimeUtil.getCurrentTimeStamp() - stamp);
      if (!dataResult.isSuccess() || dataResult.getData() == null) {
        ConfigManager.getInstance().getLogAdapter()
            .log(4, TAG, "listNode failed:" + "ErrorCode=" + dataResult.getErrorCode() + " ErrorMsg:"
                + dataResult.getErrorMsg());
        return null;
      }
      QueryStructResult queryStructResult = new QueryStructResult();
      queryStructResult.setTreeVersion(dataResult.getData().getTreeVersion());
      List<NodeImpl> nodeList = null;
      if(dataResult.getData().getNodeList() != null && !dataResult.getData().getNodeList().isEmpty()){
        List<NodeImpl> originList = NodeConverter.convert(dataResult.getData().getTreeVersion(), dataResult.getData().getNodeList());
        queryStructResult.setNodeList(originList);
        nodeList = handleNode(queryStructResult.getTreeVersion(), originList, null, 3,ctx);
      }
      // When the server returns no nodes, the result's node list is null rather than empty.
      queryStructResult.setNodeList(nodeList);
      return queryStructResult;
    }else {
      //database
      NodeModel model = new NodeModel();
      // The database branch filters by the supplied tree version as well as by the requested ids.
      model.setVersion(treeVersion);
      INodeDaoWrapper daoW = TreeDaoBus.getInstance().get(INodeDaoWrapper.class,mIdentifier);
      QueryStructResult dbResult = new QueryStructResult(treeVersion, DBModelConvert.listParseNodeModelToNodeDo(daoW.query(model, -1, nodeIdList,ctx)));
      return dbResult;
    }
  }

  /**
   * 获取node数据,优先从内存中返回
   * @param treeVersion
   * @return
   */
  @Override public QueryStructResult listNode(String treeVersion,CallContext ctx) {
    // Any cached node makes the cache authoritative: every cached node is returned whatever
    // treeVersion says, and these nodes have had their entity data cleared.
    if(mNodeMemoryCache.size() > 0) {
      List<Node> nodeList = new ArrayList<>();
      nodeList.addAll(mNodeMemoryCache.valueSet());
      return new QueryStructResult(treeVersion,nodeList);
    }else{
      //database
      NodeModel model = new NodeModel();
      model.setVersion(treeVersion);
      INodeDaoWrapper daoW = TreeDaoBus.getInstance().get(INodeDaoWrapper.class,mIdentifier);
      // Unlike the batch overload, no id list is passed here, so the query is bounded only by the
      // version set on the model.
      QueryStructResult dbResult = new QueryStructResult(treeVersion, DBModelConvert.listParseNodeModelToNodeDo(daoW.query(model, -1, null,ctx)));
      return dbResult;
    }
  }

  /**
   * Concatenates the two lists without removing duplicates. A null first list yields null; a null
   * second list yields a copy of the first.
   */
  private List<? extends Node> listMerge(List<? extends Node> memoryList,List<? extends Node> dbList){
    if (memoryList == null) {
      return null;
    }
    List<Node> newList = new ArrayList<>();
    if (memoryList != null) {
      newList.addAll(memoryList);
    }
    if (dbList == null) {
      return newList;
    }
    newList.addAll(dbList);
    return newList;
  }

  @Override
  public QueryPageResult listNodeContent(String treeVersion, Code nodeCode, long loadTime,
      FetchType fetchType, int pageSize, int filterProp, CallContext ctx) {
    String nodeId = NodeCodeConverter.getNodeId(nodeCode);
    if (nodeId == null) {
      return null;
    }
    QueryPageResult allResult = null;
    QueryPageResult queryResult = null;
    final int kCount = 3;// 首次加载容错最大重试次数
    int maxRetryTime = kCount;// 最大重试次数
    boolean isFirst = true;
    String extendedData = null;
    Log.e(TAG,"Get listNodeContent 开始执行");
    try {
      // `continue` jumps to the while test, so the counter runs 3→2→1→0 and at most three requests
      // are made.
      do {
        long stamp = System.currentTimeMillis();
        TreeRemoteInterface treeRemoteInterface = com.taobao.message.kit.core.Module.getInstance().get(TreeRemoteInterface.class, mIdentifier);
        Result<QueryNodeListData> dataResult = treeRemoteInterface.queryMessageList(nodeId, pageSize, loadTime);
        if (dataResult.isSuccess() && dataResult.getData() != null) {
          if (isFirst) {
            // Extended data is captured only while isFirst holds, which means until a page's
            // ContentNodes have been scanned. The hook in finally receives it.
            extendedData = dataResult.getData().getExtendedData();
          }
          //记录打点
          ImMonitorTrackUtil.commitMessageSuccess();
          ImMonitorTrackUtil.trackIMSdkMessagePull("im_monitor_dimen_message_pull_mtop", System.currentTimeMillis() - stamp);
          MessageLog.d(TAG, "拉取listNodeContent成功");
          //有数据先返回
          queryResult = handlePageResult(dataResult.getData(), filterProp,ctx);
          if (queryResult != null && queryResult.getPageNodeList() != null) {
            if (allResult == null) {
              allResult = queryResult;
            } else {
              allResult.setPageNodeList(listMerge(allResult.getPageNodeList(), queryResult.getPageNodeList()));
            }

            // The raw server count is compared, not the filtered page. A full page in which some
            // messages failed to save still goes on to the next request.
            if (queryResult.getOriginRemoteNodeList().size() < pageSize) {
              //不足一页，默认表示因为消息数量不够所以不用再加载
              return allResult;
            }

            // This counts accumulated surviving nodes. Example: pageSize 20, first page keeps 12,
            // second keeps 9, so 21 ≥ 20 and the merged result is returned.
            if (allResult.getPageNodeList().size() >= pageSize) {
              return allResult;
            }

            //校验startTime，然后继续
            if (queryResult.getOriginRemoteNodeList() == null ||
                queryResult.getOriginRemoteNodeList().isEmpty()) {
              return allResult;
            }
            // On the first scanned page the minimum is seeded from that page's first sort key; on
            // later pages it starts from loadTime, the previous minimum. Example: loadTime 1000
            // and keys 900, 800, 850 give 800, and a later page with keys 800, 700 gives 700.
            long tempTime = loadTime;
            for (Node nodeObj : queryResult.getOriginRemoteNodeList()) {
              if (nodeObj instanceof ContentNode) {
                long startTime = ((ContentNode) nodeObj).getSortKey();
                if (isFirst) {
                  tempTime = startTime;
                }
                isFirst = false;
                if (startTime < tempTime) {
                  tempTime = startTime;
                }
              } else {
                if (Env.isDebug()) {
                  throw new IllegalStateException("nodeObj = " + nodeObj);
                }
              }
            }
            // If no key is below the current cursor, the next request would repeat this one, so
            // paging stops here.
            if (tempTime == loadTime) {
              MessageLog.d(TAG, "拉取listNodeContent成功,翻页结束");
              return allResult;
            } else {
              loadTime = tempTime;
              continue;
            }
          } else {
            // When handlePageResult yields no page list, pages gathered earlier are returned if
            // there are any; otherwise the empty result is returned.
            if (allResult == null) {
              return queryResult;
            }
            return allResult;
          }
        } else {
          MessageLog.e(TAG, "Get listNodeContent failed:" + "ErrorCode="
              + dataResult.getErrorCode() + " ErrorMsg:" + dataResult.getErrorMsg());
          //记录打点
          ImMonitorTrackUtil.commitMessageFail(dataResult.getErrorCode(), dataResult.getErrorMsg());
          // A failed request returns null even after earlier pages succeeded, and the accumulated
          // result is dropped.
          return null;
        }
      } while (--maxRetryTime > 0);
      //3次查询仍然没有查完就直接返回。
      return allResult;
    } finally {
      // Runs on every exit, including early returns and a thrown exception. extendedData is null
      // if no response succeeded.
      MessageBoxHookManager.beforeQueryNodeList(nodeCode, fetchType, extendedData);
    }
  }

  @Override
  public QueryPageResult listNodeContent(String treeVersion, Code nodeCode, long loadTime,
      FetchType fetchType, int pageSize,CallContext ctx) {
    // Same paging with filter value 0.
    QueryPageResult allResult = listNodeContent(treeVersion, nodeCode, loadTime, fetchType, pageSize, 0, ctx);
    return allResult;
  }

  @Nullable @Override
  public QueryPageResult listLinkPathNode(String treeVersion, int count, Code nodeCode,
      CallContext ctx) {
    // Queries by data id, not node id, and handles the returned nodes with filter value 3; returns
    // null on any failure.
    String dataId = NodeCodeConverter.getDataId(nodeCode);
    TreeRemoteInterface treeRemoteInterface = com.taobao.message.kit.core.Module.getInstance().get(TreeRemoteInterface.class,mIdentifier);
    Result<QueryNodeListData> result = treeRemoteInterface.queryLinkPathNodeList(count,dataId);
    if (result.isSuccess() && result.getData() != null) {
      return handlePageResult(result.getData(), 3,ctx);
    } else {
      return null;
    }
  }

  @Nullable @Override
  public InitResult initNode(String treeVersion, Code nodeCode, int initCount, long cursorTime, CallContext ctx, String traceId) {
    String nodeId = NodeCodeConverter.getNodeId(nodeCode);
    MessageLog.d(TAG, "initNode version:" + treeVersion + "nodeId:" + nodeId);
    boolean getAll = false;
    InitResult allResult = null;
    while (!getAll && initCount>0){
      long stamp = MsgKitTimeUtil.getCurrentTimeStamp();
      TreeRemoteInterface treeRemoteInterface = com.taobao.message.kit.core.Module.getInstance().get(TreeRemoteInterface.class,mIdentifier);
      Result<InitNodeData> result = treeRemoteInterface.initNode(nodeId, cursorTime, 100, null);
      if(result.isSuccess() && result.getData()!=null){
        ConfigManager.getInstance().getLogAdapter().log(1, TAG, "Init " + nodeId + " Node success: " + result.getData());
        if(allResult == null){
          allResult = new InitResult();
          // Sync data is taken from the first successful response only.
          allResult.setSyncData(result.getData().getSyncData());
        }
        if(!(result.getData().isHasMore())){
          getAll = true;
        }
        QueryPageResult queryPageResult = handlePageResult(result.getData(), 0,ctx);
        cursorTime = queryPageResult.getEndCursorTime();
        // When initCount runs out before the server reports no more, hasMore stays true, so the
        // caller can resume from endCursorTime.
        allResult.setHasMore(!getAll);
        allResult.setEndCursorTime(cursorTime);
      }else{
        ConfigManager.getInstance().getLogAdapter().log(4, TAG, "Init " + nodeId + " Node failed: " + "ErrorCode" + result.getErrorCode() + " ErrorMsg" + result.getErrorMsg());
        ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_initNode", false, "NET_" + result.getErrorCode(), result.getErrorMsg(),traceId);
        // Any failed request returns null, even after earlier batches have been saved.
        return null;
      }
      initCount--;
    }
    return allResult;
  }

  @Nullable @Override
  public InitSessionResult initSessionList(long startTime, int line, int downgrade,String
              nextFromSession) {
    boolean getAll = false;
    InitSessionResult result = null;
    String tempNextFromSessionList = nextFromSession;
    while (!getAll) {
      TreeRemoteInterface treeRemoteInterface = com.taobao.message.kit.core.Module.getInstance().get(TreeRemoteInterface.class,mIdentifier);
      Result<SessionListData> dataResult = treeRemoteInterface.querySessionList(startTime, line, downgrade, tempNextFromSessionList);
      if (dataResult.isSuccess() && dataResult.getData() != null) {
        // The next-from cursor from each response is sent with the following request.
        tempNextFromSessionList = dataResult.getData().getNextFromSessionList();
        if (result == null) {
          result = new InitSessionResult();
          result.setSyncData(dataResult.getData().getSyncDatas());
        }
        // Later pages fill in the sync data when the first page returned none.
        if (result.getSyncData() == null || result.getSyncData().isEmpty()) {
          result.setSyncData(dataResult.getData().getSyncDatas());
        }
        getAll = !dataResult.getData().isHasMore();
        // 卖家端拉满一页即结束
        if (Env.isSeller()) {
          List<SessionDO> sessionViewDTOList = dataResult.getData().getSessionViewDTOList();
          if (sessionViewDTOList != null && sessionViewDTOList.size() >= line) {
            getAll = true;
          }
        }
        saveSessionList(dataResult.getData().getSessionViewDTOList());
        startTime = dataResult.getData().getNextStartTime();
        result.setHasMore(!getAll);
        result.setNextStartTime(startTime);
      } else {
        // A failure returns null even though pages already fetched have been saved.
        return null;
      }
    }
    return result;
  }

  @Nullable @Override public QueryPageResult listNodeContentLocationMessageId(String treeVersion, Code nodeCode,
      long loadTime, FetchType fetchType, int pageSize, int filterProp, String messageId,
      CallContext ctx) {
    String nodeId = NodeCodeConverter.getNodeId(nodeCode);
    if (nodeId == null) {
      return null;
    }
    QueryPageResult allResult = null;
    QueryPageResult queryResult = null;
    boolean isFirst = true;
    long tempTime;
    Log.d(TAG, "listNodeContentLocationMessageId 开始取数据，messageId："+ messageId);
    do {
      // The filter is forced to 3 whenever a real cursor is present. Example: a call with loadTime
      // -1 and filter 0 uses 0 on the first request, then 3 once the cursor has moved to, say,
      // 800.
      if(loadTime != -1){
        filterProp = 3;
      }
      MessageLog.e(TAG, "listNodeContentLocationMessageId 发起服务端请求，cursorTime："+loadTime + " pagesize：" + pageSize + " nodeId: " + nodeId);
      TreeRemoteInterface treeRemoteInterface = com.taobao.message.kit.core.Module.getInstance().get(TreeRemoteInterface.class, mIdentifier);
      Result<QueryNodeListData> dataResult = treeRemoteInterface.queryMessageList(nodeId, pageSize,
          loadTime);
      if (dataResult.isSuccess() && dataResult.getData() != null) {
        //有数据先返回
        MessageLog.d(TAG, "listNodeContentLocationMessageId 拉取成功");
        queryResult = handlePageResult(dataResult.getData(), filterProp, ctx);
        if (queryResult != null && queryResult.getPageNodeList() != null) {
          if (allResult == null) {
            allResult = queryResult;
          } else {
            allResult.setPageNodeList(
                listMerge(allResult.getPageNodeList(), queryResult.getPageNodeList()));
          }

          if (queryResult.getOriginRemoteNodeList().size() < pageSize) {
            //不足一页，表示加载没有更多消息，不在加载，返回当前结果
            MessageLog.d(TAG, "listNodeContentLocationMessageId queryPageResult 服务原始数据小于1页,被return");
            return allResult;
          }

          // The check runs after the merge, so the page holding the target message is part of the
          // returned result.
          if (MessageContainUtil.hasMessagIdInNodeList(queryResult.getOriginRemoteNodeList(), messageId)) {
            MessageLog.d(TAG,
                "listNodeContentLocationMessageId shouldRemoteLoadData messageId 已经被包含，所以直接返回");
            return allResult;
          }

          //校验startTime，然后继续
          if (queryResult.getOriginRemoteNodeList() == null ||
              queryResult.getOriginRemoteNodeList().isEmpty()) {
            return allResult;
          }
          tempTime = loadTime;
          for (Node nodeObj : queryResult.getOriginRemoteNodeList()) {
            if (nodeObj instanceof ContentNode) {
              long startTime = ((ContentNode) nodeObj).getSortKey();
              if (isFirst) {
                tempTime = startTime;
              }
              isFirst = false;
              if (startTime < tempTime) {
                tempTime = startTime;
              }
            } else {
              if (Env.isDebug()) {
                throw new IllegalStateException("nodeObj = " + nodeObj);
              }
            }
          }
          if (tempTime == loadTime) {
            MessageLog.d(TAG, "拉取listNodeContent成功,翻页结束");
            return allResult;
          } else {
            // The loop ends only through a return, so it relies on the cursor moving or another
            // stop condition being met.
            loadTime = tempTime;
          }
        } else {
          if (allResult == null) {
            Log.d(TAG, "listNodeContentLocationMessageId queryPageResult 为null,被return");
            return queryResult;
          }
          return allResult;
        }
      } else {
        MessageLog.d(TAG, "Get listNodeContentLocationMessageId 服务端返回失败，"
            + "failed:ErrorCode=" + dataResult.getErrorCode() + " ErrorMsg:" + dataResult.getErrorMsg());
        return null;
      }
    }while (true);
  }

  private boolean saveSessionList(List<SessionDO> sessionDO) {
    // Empty input counts as success. A missing datasource or a null result reports false.
    if (sessionDO == null || sessionDO.isEmpty()) {
      return true;
    }
    List<Code> sessionList = new ArrayList<>();
    List<Session> sessions =  new ArrayList<>();
    for (Session session : sessionDO) {
      sessionList.add(session.getSessionCode());
      sessions.add(session);
    }
    String identify = mIdentifier;
    boolean result = false;
    CallContext ctx = CallContext.obtain(identify);
    // The maps are edited before addSessions because sessions holds these same objects, so the
    // stored sessions carry the updated values.
    for (SessionDO finalSessionVO : sessionDO) {
      Map<String, String> sessionData = finalSessionVO.getSessionData();
      Map<String, String> localData = finalSessionVO.getLocalData();
      if (localData == null) {
        localData = new HashMap<>();
        finalSessionVO.setLocalData(localData);
      }
      if (sessionData != null) {
        localData.put("lastMsgSummry", sessionData.get("content"));
        localData.put("lastMsgTime", sessionData.get("viewModifyTime"));
        // The unread count is normalized to an integer string in both maps, with 0 as the default
        // handed to ValueUtil.
        int nonReadNumber = ValueUtil.getInteger(sessionData, "nonReadNumber", 0);
        localData.put("nonReadNumber", String.valueOf(nonReadNumber));
        sessionData.put("nonReadNumber", String.valueOf(nonReadNumber));
      }
    }

    SessionDatasource sessionDatasource = DataSourceManager.getInstance().get(SessionDatasource.class,mIdentifier);
    if(sessionDatasource != null){
      DBDataResult<List<Session>> dbDataResult = sessionDatasource.addSessions(sessions,false,ctx);
      if(dbDataResult != null) {
        result = dbDataResult.success;
        List<Session> sessionList1 = dbDataResult.data;
      }
    }
    return result;
  }


  /**
   * Sends page, current, unconfigured and virtual nodes through handleNode together, but returns
   * only the page nodes as the page list. The end cursor is the sort key of the last page node in
   * server order.
   */
  private QueryPageResult handlePageResult(QueryNodeListData listData, int filterProp, CallContext ctx) {
    QueryPageResult queryPageResult = new QueryPageResult();
    List<NodeImpl> nodeImplList = new ArrayList<>();
    //普通节点，维持分页行为
    List<NodeImpl> pageList = null;
    //未配置节点
    List<NodeImpl> unConfiguredList = null;
    //当前ContentNode节点
    Node currentNode = null;
    if (listData.getNodeList() != null && !listData.getNodeList().isEmpty()) {
      pageList = NodeConverter.convert(listData.getTreeVersion(), listData.getNodeList());
      if(pageList != null && !pageList.isEmpty()) {
        queryPageResult.setEndCursorTime(pageList.get(pageList.size() - 1).getSortKey());
        nodeImplList.addAll(pageList);
      }
    }
    if(listData.getCurrentNodeInfo() != null) {
      currentNode = NodeConverter.convert(listData.getTreeVersion(), listData.getCurrentNodeInfo());
      // The converter's single-node result is assumed to be a NodeImpl.
      nodeImplList.add((NodeImpl) currentNode);
    }
    if(listData.getUnconfiguredNodeList() != null && !listData.getUnconfiguredNodeList().isEmpty()){
      List<NodeImpl> unList = NodeConverter.convert(listData.getTreeVersion(), listData.getUnconfiguredNodeList());
      if(unList != null) {
        nodeImplList.addAll(unList);
        unConfiguredList = unList;
      }
    }
    if(listData.getVirtualNodeList()!=null && !listData.getVirtualNodeList().isEmpty()){
      List<NodeImpl> unList = NodeConverter.convert(listData.getTreeVersion(), listData.getVirtualNodeList());
      if(unList != null) {
        nodeImplList.addAll(unList);
      }
    }
    List<NodeImpl> rList = new ArrayList<>();
    // handleNode's return value is not used here; failed message nodes are read from rList
    // instead.
    handleNode(listData.getTreeVersion(), nodeImplList,rList,filterProp,ctx);
    // The raw page, including nodes whose messages failed to save, is kept for the callers'
    // page-size and cursor decisions.
    queryPageResult.setOriginRemoteNodeList(pageList);
    // Failures are removed from a copy so that the raw list stored above is left unchanged.
    List<NodeImpl> copyPageNodeList = CollectionUtil.listCopy(pageList) ;
    //剔除消息保存失败的节点。
    if(copyPageNodeList!=null) {
      // rList holds the same objects that came from pageList, so removeAll matches them directly.
      copyPageNodeList.removeAll(rList);
    }
    queryPageResult.setTreeVersion(listData.getTreeVersion());
    queryPageResult.setCurrentNode(currentNode);
    queryPageResult.setPageNodeList(copyPageNodeList);
    queryPageResult.setUnconfiguredNodeList(unConfiguredList);
    return queryPageResult;
  }
}
