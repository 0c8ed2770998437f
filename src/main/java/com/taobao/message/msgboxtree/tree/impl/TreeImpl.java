/*
 * Holds a tree of Node objects indexed two ways: by node code for direct lookup, and by parent
 * code for child lists, with one root chosen during build. build resets all state and passes the
 * list to addNode, which also pulls extra child nodes from an optional external provider. Queries
 * resolve mirror nodes to the entity nodes they point at, walk parent links up to the root, or
 * scan every node for links to the same entity. A reentrant read-write lock guards the maps, so
 * locked queries can call other locked queries and build can call addNode while it holds the write
 * lock.
 */
package com.taobao.message.msgboxtree.tree.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.debug.GraphvizTreePrinter;
import com.taobao.message.msgboxtree.repository.TreeExternalProvider;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.msgboxtree.tree.Tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TreeImpl implements Tree {
  private static final String TAG = "TreeImpl";
  private String mTreeVersion;

  private Node mRootNode;

  /**
   * Every added node, keyed by its own code; addNodeImpl refuses a code already present, so each
   * code maps to exactly one node.
   */
  private Map<Code, Node> mNodeMap;

  //Code ParentCode List<Node> childList
  private Map<Code, List<Node>> mChildNodeMap;

  private List<Code> mExternalNodeCodeList;

  @Nullable
  private TreeExternalProvider mTreeExternalProvider;

  /**
   * Reads take the shared lock and changes take the exclusive one; because it is reentrant,
   * getParentNode can call getNode and build can call addNode while the lock is already held.
   */
  private ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();

  /**
   * @param treeExternalProvider Deprecated 直接使用{@link #setExternalProvider(TreeExternalProvider)}
   */
  @Deprecated
  public TreeImpl(TreeExternalProvider treeExternalProvider) {
    mTreeExternalProvider = treeExternalProvider;
    // The maps are created here so lookups work before the first build.
    initData();
  }

  public TreeImpl() {
    initData();
  }

  /**
   * The provider is consulted only inside addNode, so a provider set after build affects only
   * nodes added later.
   */
  public void setExternalProvider(TreeExternalProvider treeExternalProvider) {
    mTreeExternalProvider = treeExternalProvider;
  }

  /**
   * @param treeVersion
   * @param nodeList 一个树最基本的必须包含头节点{@link Node#getNodeCode()}
   */
  @Override
  public void build(String treeVersion, @NonNull List<Node> nodeList) {
    lockWrite();
    try {
      mTreeVersion = treeVersion;
      // Clears the maps and the root, so build replaces the tree rather than adding to it; the
      // version is assigned before this reset and survives it.
      initData();
      addNode(nodeList);

      // A node is a root candidate when it has no parent code or carries the reserved root code.
      // The first candidate wins unless a later one has the reserved code. For example, parentless
      // A followed by R with the root code ends with R as root, while two parentless nodes A and B
      // throw in debug builds.
      for (Node node : nodeList) {
        if (node.getParentCode() == null
            || node.getParentCode().isNull()
            || NodeConstant.ROOT_NODE_CODE.equals(node.getNodeCode())) {
          if (mRootNode == null) {
            mRootNode = node;
          } else {
            if (NodeConstant.ROOT_NODE_CODE.equals(node.getNodeCode())) {
              mRootNode = node;
            } else {
              // In release builds the extra parentless node stays in the maps, but the first root
              // is kept.
              if (Env.isDebug()) {
                throw new IllegalArgumentException("Contains multiple root nodes. Build Tree Error."
                    + " currentNodeId: " + node.getNodeCode().toDisplayName() + " rootNodeId: " + mRootNode.getNodeCode().toDisplayName());
              }
            }
          }
        }
      }

      if (mRootNode == null ) {
        if (Env.isDebug()) {
          throw new IllegalArgumentException("The root node has not been found");
        }
      }

      if (Env.isDebug()) {
        String content = GraphvizTreePrinter.getContent(listNode());
        MessageLog.d(TAG, content);
      }

    } catch (Exception e) {
      // Exceptions thrown in debug builds here and in addNode are caught and only printed, so
      // build never passes them to its caller, and nodes added before the failure stay in place.
      e.printStackTrace();
    } finally {
      unlockWrite();
    }
  }

  /**
   * True when the code is not yet in the node map, meaning the node may be added.
   */
  private boolean checkNode(@NonNull Node node) {
    return !mNodeMap.containsKey(node.getNodeCode());
  }

  /**
   * Registers the node in both indexes, with the child list keyed by the parent code, which may be
   * null for a root (HashMap accepts a null key). A duplicate code is rejected: debug builds
   * throw, and release builds skip the node silently, so the first node with that code stays
   * registered.
   */
  private void addNodeImpl(@NonNull Node node) {
    if (checkNode(node)) {
      mNodeMap.put(node.getNodeCode(), node);
      List<Node> childList = mChildNodeMap.get(node.getParentCode());
      if (childList == null) {
        childList = new ArrayList<>();
        mChildNodeMap.put(node.getParentCode(), childList);
      }
      childList.add(node);
    } else {
      if (Env.isDebug()) {
        throw new IllegalArgumentException("node exist.");
      }
    }
  }

  @Override
  public void addNode(List<Node> nodeList) {
    lockWrite();
    try {
      if (nodeList == null) {
        if (Env.isDebug()) {
          throw new IllegalArgumentException("Contains an empty node. Build Tree Error.");
        }
      }

      // For each node, the provider's nodes are re-parented under it and registered before the
      // node itself. For example, node F with provider nodes [X, Y] makes listChildNode(F) start
      // with X and Y. They stay indexed even if F is then rejected as a duplicate.
      for (Node node : nodeList) {
        // Copied to a local so the null check and the call use the same provider object.
        TreeExternalProvider treeExternalProvider = mTreeExternalProvider;
        if (treeExternalProvider != null) {
          List<Node> externalNodeList = treeExternalProvider.getNodeList(node);
          if (externalNodeList != null) {
            for (Node externalNode : externalNodeList) {
              externalNode.setParentCode(node.getNodeCode());
              addNodeImpl(externalNode);
            }
          }
        }
        addNodeImpl(node);
      }
    } finally {
      unlockWrite();
    }
  }

  /**
   * Reuses existing collections when present, so build can reset in place; the root is cleared
   * too, and build then picks a new one.
   */
  private void initData() {
    if (mNodeMap == null) {
      mNodeMap = new HashMap<>(8);
    } else {
      mNodeMap.clear();
    }

    if (mChildNodeMap == null) {
      mChildNodeMap = new HashMap<>(8);
    } else {
      mChildNodeMap.clear();
    }

    if (mExternalNodeCodeList == null) {
      mExternalNodeCodeList = new ArrayList<>();
    } else {
      mExternalNodeCodeList.clear();
    }
    mRootNode = null;
  }


  @Override
  public String getTreeVersion() {
    lockRead();
    try {
      return mTreeVersion;
    } finally {
      unlockRead();
    }
  }

  @Override
  public Node getRootNode() {
    lockRead();
    try {
      return mRootNode;
    } finally {
      unlockRead();
    }
  }

  @Override
  public Node getNode(Code nodeCode) {
    lockRead();
    try {
      return mNodeMap.get(nodeCode);
    } finally {
      unlockRead();
    }
  }

  @Nullable
  @Override
  public Node getParentNode(Code nodeCode) {
    lockRead();
    try {
      // Looks up the node, then its parent by the parent code; a root whose parent code has no
      // entry yields null.
      Node node = getNode(nodeCode);
      if (node == null) {
        return null;
      }
      return getNode(node.getParentCode());
    } finally {
      unlockRead();
    }
  }

  @Override
  public List<Node> listChildNode(Code parentCode) {
    lockRead();
    try {
      // Returns a copy, so callers can change it without touching the index; a parent with no
      // children gives null, never an empty list.
      List<Node> childList = new ArrayList<>();
      List<Node> list = mChildNodeMap.get(parentCode);
      if (list != null) {
        childList.addAll(list);
      }
      if (childList.isEmpty()) {
        return null;
      }
      return childList;
    } finally {
      unlockRead();
    }
  }

  /**
   * 返回逻辑子节点，在没有镜像节点的情况下，和{@link #listChildNode(Code)}是一样的
   * @param parentCode 父节点
   * @return 逻辑子节点
   */
  @Nullable
  @Override
  public List<Node> listLogicChildNode(Code parentCode) {
    lockRead();
    try {
      // Each child is replaced by the node it mirrors, keeping order; for example, children [A, M]
      // where M mirrors B yield [A, B]. Non-mirror children pass through unchanged.
      List<Node> childList = new ArrayList<>();
      List<Node> originChildList = mChildNodeMap.get(parentCode);
      if (originChildList != null) {
        for (Node node : originChildList) {
          Node entityNode = getEntityNode(node);
          childList.add(entityNode);
        }
      }

      if (childList.isEmpty()) {
        return null;
      }

      return childList;
    } finally {
      unlockRead();
    }
  }

  /**
   * 返回一直到根节点的路径，并只是只有一个路径节点。由于如果配置错误，出现了环路或多分支路，这个方法结果可能并不是预期的结果
   *
   * @param nodeCode
   * @return
   */
  @Nullable
  @Override
  public List<Node> listRootPathNode(Code nodeCode) {
    lockRead();
    try {
      List<Node> pathNodeList = new ArrayList<>();
      Node node = getNode(nodeCode);
      Code lastCode = null;
      if (node == null) {
        return null;
      }

      // The path runs from the given node up through each parent to the top ancestor found; for
      // example, C under B under root R gives [C, B, R].
      while (node != null) {
        pathNodeList.add(node);
        lastCode = node.getNodeCode();
        node = getParentNode(node.getNodeCode());
      }

      // The path is accepted only if the walk ended at the root; otherwise debug builds throw, and
      // release builds return the partial path anyway.
      if (lastCode != null && getRootNode() != null && lastCode.equals(getRootNode().getNodeCode())) {
        return pathNodeList;
      } else {
        String msg = "The node's parent does not exist. "; 
        String lastNodeId = "/N";
        String parentId = "/N";
        if (lastCode != null) {
          lastNodeId = lastCode.toDisplayName();
        }
        if(lastCode != null) {
          Node lastNode = getNode(lastCode);
          if(lastNode != null && lastNode.getParentCode() != null){
            parentId = lastNode.getParentCode().toDisplayName();
          }
        }
        if (Env.isDebug()) {
          msg += "lastNodeId: " + lastNodeId + "parentId: " + parentId;
          throw new IllegalStateException(msg);
        }
        return pathNodeList;
      }

    } finally {
      unlockRead();
    }
  }

  @Override
  public List<Node> listLinkNode(Code nodeCode) {
    lockRead();
    try {
      List<Node> linkNodes = new ArrayList<>();
      // Scans every node and keeps those that resolve to the same entity as this one, excluding
      // the node itself; an unknown code gives null, while no matches gives an empty list.
      Node currentNode = getNode(nodeCode);
      if(currentNode == null) {
        return null;
      }
      Collection<Node> allNodes = listNode();
      for (Node node : allNodes) {
        if (isEqualEntity(currentNode, node)) {
          if (!nodeCode.equals(node.getNodeCode())) {
            linkNodes.add(node);
          }
        }
      }
      return linkNodes;
    } finally {
      unlockRead();
    }
  }

  @Override
  public List<Node> listDirectLinkNode(int entityType, Code entityCode) {
    lockRead();
    // The read lock is already held here, so this early exit releases it by hand; the try below
    // covers the normal path.
    if(entityCode == null) {
      unlockRead();
      return null;
    }
    try {
      return listLinkNodeImpl(entityType, entityCode, true);
    } finally {
      unlockRead();
    }
  }

  @Override
  public List<Node> listLinkNode(int entityType, Code entityCode) {
    lockRead();
    if(entityCode == null) {
      unlockRead();
      return null;
    }
    try {
      return listLinkNodeImpl(entityType, entityCode, false);
    } finally {
      unlockRead();
    }
  }


  /**
   * 列出一个实体可能有的链接节点，同entityType类型，code等于entityCode
   *
   * @param entityType
   * @param entityCode
   * @param direct 直接匹配节点本身，不解析镜像节点
   * @return
   */
  private List<Node> listLinkNodeImpl(int entityType, Code entityCode, boolean direct) {
    // Callers already hold the read lock. In direct mode, or for entity type 3, each node is
    // compared by its own type and data code. Otherwise mirror nodes are first resolved, so a
    // mirror is listed when the node it points at matches. The result holds the original nodes,
    // not the resolved ones.
    List<Node> linkNodes = new ArrayList<>();
    Node entityNode;
    Collection<Node> allNodes = listNode();
    for (Node node : allNodes) {
      if(direct || entityType == 3) {
        entityNode = node;
      } else {
        entityNode = getEntityNode(node);
      }
      if(entityType == entityNode.getType() && entityCode.equals(entityNode.getDataCode())) {
        linkNodes.add(node);
      }
    }
    return linkNodes;
  }

  /**
   * @param mirrorNode
   * @return 如果是镜像节点，返回该镜像节点关联的实体节点；如果不是镜像节点，返回当前节点
   */
  private Node getEntityNode(Node mirrorNode) {
    // A mirror's data code is the node code of its target. Only one hop is followed. In release
    // builds a missing target returns the mirror itself, and a target that is itself a mirror is
    // returned as is.
    Node entityNode = mirrorNode;
    if (mirrorNode.isMirrorNode()) {
      entityNode = getNode(mirrorNode.getDataCode());

      if (entityNode == null) {
        if (Env.isDebug()) {
          throw new IllegalStateException("The mirror node is associated with a nonexistent node");
        }
        return mirrorNode;
      }

      if (entityNode.isMirrorNode()) {
        if (Env.isDebug()) {
          String msg = "The mirror node can not be associated with the mirror node. "
              + "srcNodeId: " + mirrorNode.getNodeCode().toDisplayName() + " entityNodeId: " + entityNode.getNodeCode().toDisplayName();
          throw new IllegalStateException(msg);
        }
      }
    }
    return entityNode;

  }

  /**
   * 两个树中的实体是否相同，包括镜像节点，非镜像节点
   * @param treeNode
   * @param treeNode1
   * @return
   */
  private boolean isEqualEntity(Node treeNode, Node treeNode1) {
    treeNode = getEntityNode(treeNode);
    treeNode1 = getEntityNode(treeNode1);
    // After mirrors are resolved, both nodes must share a data code and be the same kind (message,
    // session or folder); the same data code with different kinds counts as different.
    if (treeNode1.getDataCode().equals(treeNode.getDataCode())) {
      if (treeNode.isMessageNode() && treeNode1.isMessageNode()) {
        return true;
      } else if (treeNode.isSessionNode() && treeNode1.isSessionNode()) {
        return true;
      } else if (treeNode.isFolderNode() && treeNode1.isFolderNode()) {
        return true;
      }
    }
    return false;
  }

  /**
   * 获取整个树的所有Node节点
   * 
   * @return
   */
  protected Collection<Node> listNode() {
    // This is a read-only view backed by the live map, not a copy, so callers iterate it while
    // holding the lock.
    return Collections.unmodifiableCollection(mNodeMap.values()); //NOSONAR
  }

  private void lockRead() {
    mReadWriteLock.readLock().lock();
  }

  private void unlockRead() {
    mReadWriteLock.readLock().unlock();
  }

  private void lockWrite() {
    mReadWriteLock.writeLock().lock();
  }

  private void unlockWrite() {
    mReadWriteLock.writeLock().unlock();
  }
}
