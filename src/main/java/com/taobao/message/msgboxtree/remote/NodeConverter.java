/*
 * Builds NodeImpl tree nodes from RemoteNode records. Scalar fields are copied first, then sort
 * data and the ext JSON are parsed. The data string is then decoded into a Folder, Session,
 * Message or Mirror according to the node type, and that entity's id can replace the data code set
 * from dataId. Last, the computed maps and child defaults are converted through ComputeConverter.
 * Parse failures of ext are swallowed, so a bad ext never stops the conversion.
 */
package com.taobao.message.msgboxtree.remote;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.common.code.Code;
import com.taobao.message.kit.procotol.ProtocolInfo;
import com.taobao.message.kit.procotol.ProtocolParser;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.model.Mirror;
import com.taobao.message.msgboxtree.tree.ChildDefaultValue;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.msgboxtree.tree.NodeImpl;
import com.taobao.message.msgboxtree.tree.impl.ContentNodeBuilder;
import com.taobao.message.msgboxtree.tree.sort.SortData;
import com.taobao.message.msgboxtree.tree.sort.linear.LinearChildSortData;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NodeConverter {

    /**
     * Key read from the ext JSON; its value becomes the node's merge tag.
     */
    private final static String KEY_MERGE_TAG = "tag";

    @Nullable
    public static List<NodeImpl> convert(String version, List<RemoteNode> nodes) {
        if (nodes == null || nodes.isEmpty()) {
            return null;
        }

        List<NodeImpl> list = new ArrayList<>();
        for (RemoteNode node : nodes) {
            NodeImpl n = convert(version, node);
            if (n != null) {
                list.add(n);
            }

        }
        return list;
    }

    @Nullable
    public static NodeImpl convert(String version, @Nullable RemoteNode remoteNode) {
        if (remoteNode == null) {
            return null;
        }
        NodeImpl node = new NodeImpl();
        node.setVersion(version);
        node.setNodeCode(new Code(remoteNode.getNodeId()));
        node.setParentCode(new Code(remoteNode.getParentNodeId()));
        node.setConfigNode(remoteNode.getConfigNode());
        node.setVirtual(remoteNode.isVirtual());
        node.setSyncMode(remoteNode.getSyncMode());
        node.setType(remoteNode.getType());
        node.setStatus(remoteNode.getStatus());
        node.setDataCode(new Code(remoteNode.getDataId()));
        node.setNeedInit(remoteNode.isNeedInit());
        node.setChildSortType(remoteNode.getChildSortType());
        // If ext is not valid JSON the exception is ignored and the node's ext stays unset.
        if (remoteNode.getExt() != null) {
            try {
                JSONObject jsonObject = JSON.parseObject(remoteNode.getExt());
                node.setExt(jsonObject);
            } catch (Exception e) {
                //ignore
            }
        }
        // The node starts with an empty LinearChildSortData, which is replaced only when
        // childSortType is 0 and sort data is present.
        node.setChildSortData(new LinearChildSortData());
        if (remoteNode.getChildSortType() == 0 && remoteNode.getChildSortData() != null) {
            LinearChildSortData linearChildSortData = JSON.parseObject(remoteNode.getChildSortData(), LinearChildSortData.class);
            node.setChildSortData(linearChildSortData);
        }
        node.setSortType(remoteNode.getSortType());
        // Same rule for the node's own sort data: an empty SortData unless sortType is 0 and data
        // is present.
        node.setSortData(new SortData());
        if (remoteNode.getSortType() == 0 && remoteNode.getSortData() != null) {
            SortData sortData = JSON.parseObject(remoteNode.getSortData(), SortData.class);
            node.setSortData(sortData);
        }
        // The node type chooses how data is decoded. Types other than the four handled here leave
        // the entity unset and keep the dataId-based data code.
        if (remoteNode.getData() != null) {
            if (remoteNode.getType() == NodeConstant.TYPE_FOLDER) {
                Folder folder = JSON.parseObject(remoteNode.getData(), Folder.class);
                if (folder != null) {
                    node.setEntityData(folder);
                    // For folders the folder id overrides the data code taken earlier from
                    // remoteNode.getDataId().
                    node.setDataCode(new Code(folder.getFolderId()));
                }
            } else if (remoteNode.getType() == NodeConstant.TYPE_SESSION) {
                Result<ProtocolInfo> sessionResult = ProtocolParser.process(remoteNode.getData());
                // The parsed body must be a Session. Any other result, or a failed parse, leaves
                // the node without entity data.
                if (sessionResult.isSuccess() && sessionResult.getData() != null && sessionResult.getData().bodyEntity instanceof Session) {
                    Session session = (Session) sessionResult.getData().bodyEntity;
                    if (session != null) {
                        Map<String, String> sessionRawData = session.getSessionData();
                        Map<String, String> localData = session.getLocalData();
                        // A missing local data map is created and attached to the session, so the
                        // summary fields below always have somewhere to go.
                        if(localData == null){
                            localData = new HashMap<>();
                            session.setLocalData(localData);
                        }
                        if(sessionRawData != null){
                            localData.put("lastMsgSummry",sessionRawData.get("content"));
                            localData.put("lastMsgTime",sessionRawData.get("viewModifyTime"));
                            // Copies content and viewModifyTime as they are. nonReadNumber falls
                            // back to 0, so a session without that key stores "0".
                            localData.put("nonReadNumber",String.valueOf(ValueUtil.getInteger(sessionRawData,"nonReadNumber",0)));
                        }
                        node.setEntityData(session);
                        node.setDataCode(session.getSessionCode());
                    }
                }
            } else if (remoteNode.getType() == NodeConstant.TYPE_MESSAGE) {
                Result<ProtocolInfo> messageResult = ProtocolParser.process(remoteNode.getData());
                if (messageResult.isSuccess() && messageResult.getData() != null && messageResult.getData().bodyEntity instanceof Message) {
                    Message message = (Message) messageResult.getData().bodyEntity;
                    if (message != null) {
                        node.setEntityData(message);
                        node.setDataCode(message.getMessageCode());
                        // The message's code replaces both the data code and the node code from
                        // nodeId, so message nodes are keyed by their message.
                        node.setNodeCode(ContentNodeBuilder.buildNodeCodeWithMessage(message.getMessageCode()));
                    }
                }
            } else if (remoteNode.getType() == NodeConstant.TYPE_MIRROR) {
                Mirror mirror = JSON.parseObject(remoteNode.getData(), Mirror.class);
                if (mirror != null) {
                    node.setEntityData(mirror);
                    // A mirror node's data code is the related node id.
                    node.setDataCode(new Code(mirror.getRelatedNodeId()));
                }
            }
        }

        node.setComputedMap(ComputeConverter.convert(remoteNode.getComputed()));

        // Ext is parsed a second time here, only to read the merge tag; a parse failure leaves the
        // merge tag unset.
        if (remoteNode.getExt() != null) {
            try {
                JSONObject jsonObject = JSON.parseObject(remoteNode.getExt());
                if (jsonObject != null) {
                    String mergeTag = jsonObject.getString(KEY_MERGE_TAG);
                    node.setMergeTag(mergeTag);
                }
            } catch (Exception e) {
                //ignore
            }
        }
        // Child defaults are always attached, even when the remote fields hold default values.
        ChildDefaultValue childDefaultValue = new ChildDefaultValue();
        childDefaultValue.setVirtual(remoteNode.isChildDefaultVirtual());
        childDefaultValue.setSyncMode(remoteNode.getChildDefaultSyncMode());
        childDefaultValue.setComputedMap(ComputeConverter.convert(remoteNode.getChildDefaultComputed()));
        node.setChildDefault(childDefaultValue);
        return node;
    }


}
