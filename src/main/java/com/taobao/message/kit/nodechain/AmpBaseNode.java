/*
 * Shared state of a step in a node chain: its position in the chain, the key of its chain, and the
 * listener it reports to. The builder sets the key and listener, and the chain sets the index when
 * it adds the node.
 */
package com.taobao.message.kit.nodechain;

public abstract class AmpBaseNode {

    private String mNodeChainKey = null;
    /**
     * The chain reads index + 1 from this value to find the next node.
     */
    private int mIndex =0;
    protected NodeListener nodeListener;
    public void setIndex(int index){
        this.mIndex = index;
    }

    public int getIndex(){
        return  this.mIndex;
    }

    public void setNodeChainKey(String chainKey){
        this.mNodeChainKey =  chainKey;
    }

    public String getNodeChainKey(){
        return  this.mNodeChainKey;
    }

    void setNodeListener(NodeListener nodeListener){
        this.nodeListener = nodeListener;
    }

    NodeListener getNodeListener(){
        return  this.nodeListener;
    }

    interface NodeListener{

    }
}
