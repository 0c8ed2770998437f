/*
 * Ordered list of nodes plus an optional tail node that runs after the list is exhausted or when a
 * node completes early. Each node takes its list position as its index when added, and getNextNode
 * steps forward by that index.
 */
package com.taobao.message.kit.nodechain;

import java.util.ArrayList;
import java.util.List;

class AmpBaseNodeChain {

    protected List<AmpBaseNode> mNodeChain;

    protected AmpBaseNode mTailNode;

    /**
     * Returns null past the last node. For example, with three nodes, index 2 gives 2 + 1 >= 3, so
     * the chain moves on to the tail.
     */
    protected AmpBaseNode getNextNode(AmpBaseNode curNode){
        if(curNode == null || mNodeChain == null){
            return null;
        }else if(curNode.getIndex() + 1>=mNodeChain.size()){
            return null;
        }else{

            return mNodeChain.get(curNode.getIndex() + 1);
        }
    }

    public void addNode(AmpBaseNode node){
        if(node == null){
            return;
        }
        if(mNodeChain == null){
            mNodeChain = new ArrayList<>();
        }
        node.setIndex(mNodeChain.size());
        mNodeChain.add(node);
    }


    /**
     * A null tail is ignored and keeps any earlier tail; a non-null tail replaces it.
     */
    public void addTailNode(AmpBaseNode node){
        if(node == null){
            return;
        }
        mTailNode = node;
    }


}
