package com.taobao.message.msgboxtree.tree;

import androidx.annotation.Nullable;

import com.taobao.message.common.code.Code;

import java.util.List;

public interface Tree {
    /**
     * build corresponding tree with root nodes and extensions
     *
     * @param treeVersion
     * @param toAddNodes
     */
    void build(String treeVersion, List<Node> toAddNodes);

    /**
     * add nodes to tree, including extensions
     *
     * @param toAddNodes
     */
    void addNode(List<Node> toAddNodes);

    /**
     * get tree version
     *
     * @return
     */
    String getTreeVersion();

    /**
     * get root node
     *
     * @return
     */
    Node getRootNode();

    /**
     * get node by code
     *
     * @param nodeCode
     * @return
     */
    @Nullable
    Node getNode(Code nodeCode);

    /**
     * get direct parent node
     *
     * @param nodeCode
     * @return
     */
    @Nullable
    Node getParentNode(Code nodeCode);

    /**
     * get direct child valid nodes
     *
     * @param nodeCode
     * @return
     */
    @Nullable
    List<Node> listChildNode(Code nodeCode);

    /**
     * get direct logic child valid nodes, including mirror
     *
     * @param nodeCode
     * @return
     */
    @Nullable
    List<Node> listLogicChildNode(Code nodeCode);

    /**
     * get list root path node
     *
     * @param nodeCode
     * @return
     */
    @Nullable
    List<Node> listRootPathNode(Code nodeCode);

    /**
     * get node chain, maybe connects to root
     *
     * @param nodeCode
     * @return
     */
    List<Node> listLinkNode(Code nodeCode);

    /**
     * get node chain, maybe connects to root
     * @param direction LinkDirectionEnum.ASYNC: get async nodes, LinkDirectionEnum.SYNC: get sync nodes, LinkDirectionEnum.SYNC && LinkDirectionEnum.ASYNC
     * @param nodeCode the begin node code
     * @return
     */
    List<Node> listLinkNode(int direction, Code nodeCode);

    /**
     * get node chain, maybe connects to root
     * @param direction LinkDirectionEnum.ASYNC: get async nodes, LinkDirectionEnum.SYNC: get sync nodes, LinkDirectionEnum.SYNC && LinkDirectionEnum.ASYNC
     * @param nodeCode the begin node code
     * @return
     */
    List<Node> listDirectLinkNode(int direction, Code nodeCode);
}
