/*
 * Builds the message box tree from a JSON tree description rather than a remote query.
 * refreshTreeData takes the JSON from the remote config namespace when that value is non-empty,
 * and otherwise from one of two built-in trees chosen by login state. The JSON is parsed into
 * QueryTreeInfoData, converted to nodes by NodeConverter and passed to the node repository
 * inherited from TreeEngineImpl. The nodes the repository returns then have their need-init flag
 * reset from login state. Any failure yields null rather than an exception.
 */
package com.taobao.message.msgboxtree;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.util.Login;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.TreeEngineImpl;
import com.taobao.message.msgboxtree.remote.NodeConverter;
import com.taobao.message.msgboxtree.remote.QueryTreeInfoData;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.QueryStructResult;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.msgboxtree.tree.NodeImpl;

import java.util.List;

/**
 * Description : 收件夹chain构造
 */
public class ChainEngineImpl extends TreeEngineImpl {

    private static final String TAG = "ChainEngineImpl";
    /**
     * Namespace and keys read through ConfigurableInfoProvider; ModuleEntry also reads
     * ORANGE_TREE_SWITCH from this namespace to choose between this engine and plain
     * TreeEngineImpl.
     */
    public static final String ORANGE_TREE_INFO_NAMESPACE = "message_tree_info";
    public static final String ORANGE_TREE_INFO_KEY = "data";
    public static final String ORANGE_TREE_SWITCH = "tree_switch";

    //离线数据
    public static final String TREE_INFO_UNLOGIN = "{\"nodeList\":[{\"childDefaultComputed\":{\"nonReadNumber\":{\"strategy\":\"data\"}},\"childDefaultSyncMode\":\"1\",\"childDefaultVirtual\":\"false\",\"computed\":{\"nonReadNumber\":{\"strategy\":\"sum\"}},\"configNode\":\"1\",\"data\":{\"folderId\":\"12\",\"viewData\":{\"seqNo\":\"1\",\"title\":\"Chats\",\"tabIconUrl\":\"https://cdn.example/tfs/TB1V8A8BmzqK1RjSZPcXXbTepXa-240-240.png\",\"remindType\":\"0\"},\"viewType\":\"0\"},\"dataId\":\"12\",\"ext\":{\"emptyTip\":\"Please login to view your chats with sellers on Marketplace.\",\"tag\":\"1\"},\"isNeedInit\":\"false\",\"isVirtual\":\"false\",\"namespace\":\"1\",\"nodeId\":\"12\",\"parentNodeId\":\"-1\",\"sortData\":{\"sortParam\":\"seqNo\"},\"sortType\":\"0\",\"status\":\"0\",\"syncMode\":\"2\",\"type\":\"0\"},{\"childDefaultVirtual\":\"false\",\"computed\":{\"nonReadNumber\":{\"strategy\":\"sum\"}},\"configNode\":\"1\",\"data\":{\"folderId\":\"-1\",\"viewData\":{\"nonReadNumber\":\"0\",\"seqNo\":\"0\",\"viewModifyTime\":null,\"lastMessageTime\":null,\"lastMessageId\":null,\"title\":\"root\",\"content\":null,\"tabIconUrl\":\"https://cdn.example/tfs/TB1tt4EBCzqK1RjSZFHXXb3CpXa-240-240.png\",\"remindType\":\"0\"},\"viewType\":\"0\"},\"dataId\":\"-1\",\"ext\":{},\"isVirtual\":\"false\",\"namespace\":\"1\",\"nodeId\":\"-1\",\"parentNodeId\":\"0\",\"sortData\":{\"sortParam\":\"seqNo\"},\"sortType\":\"0\",\"status\":\"0\",\"syncMode\":\"0\",\"type\":\"0\"},{\"childDefaultVirtual\":\"false\",\"computed\":{\"nonReadNumber\":{\"strategy\":\"sum\"}},\"configNode\":\"1\",\"data\":{\"folderId\":\"1\",\"viewData\":{\"nonReadNumber\":\"0\",\"seqNo\":\"0\",\"viewModifyTime\":null,\"lastMessageTime\":null,\"lastMessageId\":null,\"title\":\"All\",\"content\":null,\"tabIconUrl\":\"https://cdn.example/tfs/TB1tt4EBCzqK1RjSZFHXXb3CpXa-240-240.png\",\"remindType\":\"0\"},\"viewType\":\"0\"},\"dataId\":\"1\",\"ext\":{\"emptyTip\":\"Please login to see your personalized messages.\"},\"isVirtual\":\"false\",\"namespace\":\"1\",\"nodeId\":\"1\",\"parentNodeId\":\"-1\",\"sortData\":{\"sortParam\":\"seqNo\"},\"sortType\":\"0\",\"status\":\"0\",\"syncMode\":\"0\",\"type\":\"0\"}],\"treeVersion\":\"1522376943624\",\"userAccountType\":\"1\"}";
    /**
     * Fallback tree used for a logged-in identifier, or when the login check throws. The
     * logged-out tree above differs chiefly in the Chats node's isNeedInit, the empty-state tips
     * and the last-message fields. Both carry the same treeVersion, so switching between them does
     * not change the version passed to the repository.
     */
    public static final String TREE_INFO = "{\"nodeList\":[{\"childDefaultComputed\":{\"nonReadNumber\":{\"strategy\":\"data\"}},\"childDefaultSyncMode\":\"1\",\"childDefaultVirtual\":\"false\",\"computed\":{\"nonReadNumber\":{\"strategy\":\"sum\"}},\"configNode\":\"1\",\"data\":{\"folderId\":\"12\",\"viewData\":{\"seqNo\":\"1\",\"title\":\"Chats\",\"tabIconUrl\":\"https://cdn.example/tfs/TB1V8A8BmzqK1RjSZPcXXbTepXa-240-240.png\",\"remindType\":\"0\"},\"viewType\":\"0\"},\"dataId\":\"12\",\"ext\":{\"emptyTip\":\"Once you start a new conversation with a seller about a product, you'll see it listed here.\",\"tag\":\"1\"},\"isNeedInit\":\"true\",\"isVirtual\":\"false\",\"namespace\":\"1\",\"nodeId\":\"12\",\"parentNodeId\":\"-1\",\"sortData\":{\"sortParam\":\"seqNo\"},\"sortType\":\"0\",\"status\":\"0\",\"syncMode\":\"2\",\"type\":\"0\"},{\"childDefaultVirtual\":\"false\",\"computed\":{\"nonReadNumber\":{\"strategy\":\"sum\"}},\"configNode\":\"1\",\"data\":{\"folderId\":\"-1\",\"viewData\":{\"nonReadNumber\":\"0\",\"seqNo\":\"0\",\"viewModifyTime\":\"1582178404922\",\"lastMessageTime\":\"1582178404914\",\"lastMessageId\":\"1ki9OmZ0d5qBC31962\",\"title\":\"root\",\"content\":\"53 of these sold yesterday!\",\"tabIconUrl\":\"https://cdn.example/tfs/TB1tt4EBCzqK1RjSZFHXXb3CpXa-240-240.png\",\"remindType\":\"0\"},\"viewType\":\"0\"},\"dataId\":\"-1\",\"ext\":{},\"isVirtual\":\"false\",\"namespace\":\"1\",\"nodeId\":\"-1\",\"parentNodeId\":\"0\",\"sortData\":{\"sortParam\":\"seqNo\"},\"sortType\":\"0\",\"status\":\"0\",\"syncMode\":\"0\",\"type\":\"0\"},{\"childDefaultVirtual\":\"false\",\"computed\":{\"nonReadNumber\":{\"strategy\":\"sum\"}},\"configNode\":\"1\",\"data\":{\"folderId\":\"1\",\"viewData\":{\"nonReadNumber\":\"0\",\"seqNo\":\"0\",\"viewModifyTime\":\"1582178404922\",\"lastMessageTime\":\"1582178404914\",\"lastMessageId\":\"1ki9OmZ0d5qBC31962\",\"title\":\"All\",\"content\":\"53 of these sold yesterday!\",\"tabIconUrl\":\"https://cdn.example/tfs/TB1tt4EBCzqK1RjSZFHXXb3CpXa-240-240.png\",\"remindType\":\"0\"},\"viewType\":\"0\"},\"dataId\":\"1\",\"ext\":{\"emptyTip\":\"Receive personalized messages customized for you and your needs.\"},\"isVirtual\":\"false\",\"namespace\":\"1\",\"nodeId\":\"1\",\"parentNodeId\":\"-1\",\"sortData\":{\"sortParam\":\"seqNo\"},\"sortType\":\"0\",\"status\":\"0\",\"syncMode\":\"0\",\"type\":\"0\"}],\"treeVersion\":\"1522376943624\",\"userAccountId\":\"1002738018\",\"userAccountType\":\"1\"}";

    public ChainEngineImpl(String identifier, NodeRepository nodeRepository) {
        super(identifier, nodeRepository);
    }

    /**
     * hasExternal is passed straight to TreeEngineImpl; ModuleEntry uses only the two-argument
     * form.
     */
    public ChainEngineImpl(String identifier, boolean hasExternal, NodeRepository nodeRepository) {
        super(identifier, hasExternal, nodeRepository);
    }

    /**
     * Returns the tree version plus the repository-processed nodes. It returns null when the parse
     * gives null or any step throws. With an empty or missing nodeList the result still carries
     * the version, but its node list is null.
     */
    @Override
    protected QueryStructResult refreshTreeData(CallContext context) {

        try {
            MessageLog.d(TAG, "refreshTreeData. start...");
            //离线数据
            ConfigurableInfoProvider configurableInfoProvider = ConfigManager.getInstance().getConfigurableInfoProvider();
            // Starts at the logged-in fallback, so when no config provider exists TREE_INFO is
            // used without any login check.
            String treeInfo = TREE_INFO;
            if (null != configurableInfoProvider) {
                // The empty-string default sends an unset key to the fallback branch; a non-empty
                // value replaces both built-in trees regardless of login state.
                String offline = configurableInfoProvider.getOrangeConfig(ORANGE_TREE_INFO_NAMESPACE, ORANGE_TREE_INFO_KEY, "");
                if (TextUtils.isEmpty(offline)) {
                    //配置中心没有走兜底配置
                    treeInfo = TREE_INFO;
                    // If the login check throws, the logged-in tree stays in effect rather than
                    // the logged-out one.
                    try {
                        if (!Login.isLogin(mIdentifier)) {
                            treeInfo = TREE_INFO_UNLOGIN;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        treeInfo = TREE_INFO;
                    }

                } else {
                    treeInfo = offline;
                }
            }
            // treeInfo is never empty here: it is either a non-empty config value or one of the
            // two constants.
            QueryTreeInfoData infoData = JSON.parseObject(treeInfo, QueryTreeInfoData.class);
            if (null == infoData) {
                return null;
            } else {
                QueryStructResult result = new QueryStructResult();
                List<NodeImpl> list = null;
                if (null != infoData.getNodeList() && !infoData.getNodeList().isEmpty()) {
                    // Conversion and repository handling use the same treeVersion that is later
                    // set on the result.
                    List<NodeImpl> nodes = NodeConverter.convert(infoData.getTreeVersion(), infoData.getNodeList());
                    // The repository returns the nodes it produced, and the loop below acts on
                    // that returned list, not on the converted input.
                    list = mNodeRepository.handleNode(infoData.getTreeVersion(), nodes, null, 3, context);

                    //更新用户登陆状态
                    if (null != list) {
                        // Defaults to true, so a login check that throws leaves IM nodes marked as
                        // needing init.
                        boolean login = true;
                        try {
                            login = Login.isLogin(mIdentifier);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both IM node codes get needInit from login state, overriding the JSON's
                        // isNeedInit value. For example, with login false an IM node ends with
                        // needInit false even if the config JSON set isNeedInit to true. Nodes
                        // with other codes are left untouched by this loop.
                        for (NodeImpl node : list) {
                            if (NodeConstant.IM_NODE_CODE.equals(node.getNodeCode())) {
                                node.setNeedInit(login);
                            } else if (NodeConstant.IM_BUYER_NODE_CODE.equals(node.getNodeCode())) {
                                node.setNeedInit(login);
                            }
                        }
                    }
                }
                result.setTreeVersion(infoData.getTreeVersion());
                result.setNodeList(list);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
