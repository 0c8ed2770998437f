/*
 * Turns tree nodes and data records into ContentNode objects that carry their entity data.
 * assembleMessage and assembleMessageList build new message leaf nodes from Message records,
 * deriving node codes with "message-" and "session-" prefixes. assembleContent clones an existing
 * node and attaches an entity. assembleNodeList loads the messages, sessions and folders behind a
 * node list with one repository query per kind, then attaches them to the nodes by data code. The
 * constructor stores repositories on the instance, but each assembly method is static and takes
 * what it needs as parameters.
 */
package com.taobao.message.msgboxtree.tree.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.code.SessionCodeConverter;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.repository.FolderRepository;
import com.taobao.message.msgboxtree.repository.MessageRepository;
import com.taobao.message.msgboxtree.repository.SessionRepository;
import com.taobao.message.msgboxtree.repository.TreeExternalProvider;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.msgboxtree.tree.NodeImpl;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责构件ContentNode
 * <p>
 * 1、直接通过Message构建一个ContentNode对象
 * 2、传入一个Node对象，构建ContentNode对象
 */
public class ContentNodeBuilder {
    private static final String TAG = "ContentNodeBuilder";

    private MessageRepository mMessageRepository;
    private SessionRepository mSessionRepository;
    private FolderRepository mFolderRepository;
    private TreeExternalProvider mTreeExternalProvider;


    /**
     * The external provider may be null; the three repositories are marked non-null.
     */
    public ContentNodeBuilder(@NonNull MessageRepository messageRepository,
                              @NonNull SessionRepository sessionRepository,
                              @NonNull FolderRepository folderRepository,
                              @Nullable TreeExternalProvider treeExternalProvider) {
        this.mMessageRepository = messageRepository;
        this.mSessionRepository = sessionRepository;
        this.mFolderRepository = folderRepository;
        this.mTreeExternalProvider = treeExternalProvider;
    }


    /**
     * 用Node + entityObject组装ContentNode
     *
     * @param entityObject
     * @return
     */
    public static ContentNode assembleContent(Node node, Object entityObject) {
        // A null entity yields null rather than a node without data, so callers must check the
        // result.
        if (entityObject == null) {
            return null;
        }
        // Cloning leaves the given node unchanged. The cast requires the clone to be a NodeImpl,
        // otherwise a ClassCastException is thrown.
        NodeImpl contentNode = (NodeImpl) node.clone();
        contentNode.setEntityData(entityObject);
        return contentNode;
    }

    /**
     * 根据消息列表，组织ContentNode结构的消息列表
     *
     * @param messageLst
     * @return
     */
    public static List<ContentNode> assembleMessageList(@Nullable List<Message> messageLst) {
        // A null list gives null, while an empty list gives an empty list.
        if (messageLst == null) {
            return null;
        }
        List<ContentNode> contentNodeLst = new ArrayList<>();
        for (Message message : messageLst) {
            //每条消息都转化为一个 ContentNode
            ContentNode<Message> contentNode = assembleMessage(message);
            if (contentNode != null) {
                //组装为一个 列表数据
                contentNodeLst.add(contentNode);
            }
        }
        return contentNodeLst;
    }

    /**
     * 根据消息，转化为一个Node
     *
     * @param message
     * @return
     */
    @Nullable
    public static ContentNode<Message> assembleMessage(@Nullable Message message) {
        if (message == null) {
            return null;
        }
        NodeImpl contentNode = new NodeImpl();
        //父节点为消息所在的会话节点
        String sessionId = SessionCodeConverter.getSessionId(message.getSessionCode());
        contentNode.setNodeCode(ContentNodeBuilder.buildNodeCodeWithMessage(message.getMessageCode()));
        // Built the same way as buildNodeCodeWithSession; for example, a session id "42" gives the
        // parent code "session-42".
        contentNode.setParentCode(new Code("session-" + sessionId));
        //类型为 叶节点
        contentNode.setType(NodeConstant.TYPE_MESSAGE);
        // The data code keeps the raw message code while the node code is the prefixed form;
        // assembleNodeList looks entities up by this data code.
        contentNode.setDataCode(message.getMessageCode());
        contentNode.setEntityData(message);
        return contentNode;
    }

    /**
     * 根据node列表数据ContentNode数据（含Session，Message，Folder）
     *
     * @param list
     * @return
     */
    @Nullable
    public static List<ContentNode> assembleNodeList(List<? extends Node> list, MessageRepository messageRepository,
                                                     SessionRepository sessionRepository, FolderRepository folderRepository) {
        MessageLog.d(TAG, "assembleNodeList param size = " + (list == null ? 0 : list.size()));
        List<Code> messageNodeLst = new ArrayList<>();
        List<Code> sessionNodeLst = new ArrayList<>();
        List<Code> folderNodeLst = new ArrayList<>();
        // First pass: it collects the data codes of nodes that still lack entity data, split by
        // kind. Nodes that are not message, session or folder nodes are not queried.
        for (Node node : list) {
            if (node instanceof ContentNode) {
                ContentNode contentNode = (ContentNode) node;
                if (contentNode.getEntityData() != null) {
                    //node已自带内容，无需再查询
                    continue;
                }
            }
            if (node.isMessageNode()) {
                messageNodeLst.add(node.getDataCode());
            } else if (node.isSessionNode()) {
                sessionNodeLst.add(node.getDataCode());
            } else if (node.isFolderNode()) {
                folderNodeLst.add(node.getDataCode());
            }
        }
        // One batched lookup per kind, made even when that kind's code list is empty.
        List<Message> messageLst = messageRepository.getMessageList(messageNodeLst);
        List<Session> sessionLst = sessionRepository.getList(sessionNodeLst);
        List<Folder> folderLst = folderRepository.getFolderList(folderNodeLst);

        //进行合并，转化为ContentNode，放到消息列表中去
        Map<Code, Message> messageMap = new HashMap(16);
        Map<Code, Session> sessionMap = new HashMap(16);
        Map<Code, Folder> folderMap = new HashMap(16);

        if (messageLst != null) {
            for (Message message : messageLst) {
                messageMap.put(message.getMessageCode(), message);
            }
        }
        if (sessionLst != null) {
            for (Session session : sessionLst) {
                sessionMap.put(session.getSessionCode(), session);
            }
        }

        if (folderLst != null) {
            for (Folder folder : folderLst) {
                // Folders are keyed by a Code built from the folder id, so a folder node is only
                // matched when its data code equals that key.
                folderMap.put(new Code(folder.getFolderId()), folder);
            }
        }

        List<ContentNode> lst = new ArrayList<>();
        // Second pass, in input order: found entities are set on the caller's own node objects,
        // not on copies. Nodes that already carried data keep it.
        for (Node node : list) {
            if (node instanceof ContentNode) {
                ContentNode contentNode = (ContentNode) node;
                if (contentNode.isMessageNode()) {
                    Message message = messageMap.get(node.getDataCode());
                    if (message != null) {
                        contentNode.setEntityData(message);
                    }
                } else if (contentNode.isSessionNode()) {
                    Session session = sessionMap.get(node.getDataCode());
                    if (session != null) {
                        contentNode.setEntityData(session);
                    }
                } else if (contentNode.isFolderNode()) {
                    Folder folder = folderMap.get(node.getDataCode());
                    if (folder != null) {
                        contentNode.setEntityData(folder);
                    }
                }
                // Nodes whose entity was neither preset nor found are dropped, so the result can
                // be shorter than the input.
                if (contentNode.getEntityData() != null) {
                    lst.add(contentNode);
                }
            } else {
                throw new RuntimeException("Stub!");
            }
        }
        MessageLog.d(TAG, "assembleNodeList return size = " + lst.size());
        return lst;
    }


    /**
     * 根据会话id构建一个NodeCode对象
     *
     * @param sessionCode
     * @return
     */
    public static Code buildNodeCodeWithSession(Code sessionCode) {
        // For example, a session code whose session id is "42" gives "session-42".
        String sessionIdStr = "session-" + SessionCodeConverter.getSessionId(sessionCode);
        return new Code(sessionIdStr);
    }

    /**
     * 根据消息id构建一个NodeCode对象
     *
     * @param messageCode
     * @return
     */
    public static Code buildNodeCodeWithMessage(Code messageCode) {
            // The message id and the client id each become a "message-"-prefixed part, and a null
            // or empty part becomes null. For example, message id "7" with an empty client id
            // gives the parts "message-7" and null.
            String msgIdAsDomain = MessageCodeConverter.getMessageId(messageCode);
            String clientIdAsDomain = MessageCodeConverter.getClientId(messageCode);
            return new Code((msgIdAsDomain == null || msgIdAsDomain.isEmpty()) ? null : "message-" + msgIdAsDomain,
                    (clientIdAsDomain == null || clientIdAsDomain.isEmpty()) ? null : "message-" + clientIdAsDomain);
    }

}
