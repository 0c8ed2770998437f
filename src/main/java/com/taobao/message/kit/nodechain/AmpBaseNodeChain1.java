/*
 * Runs a one-parameter chain. start runs the first node, and each onNext runs the node after the
 * caller with the value it passed on. When no node is left, or a node calls onComplete, the tail
 * node runs instead.
 */
package com.taobao.message.kit.nodechain;

class AmpBaseNodeChain1<Param1> extends AmpBaseNodeChain {

    void  start(Param1 param1){
        // A chain with no nodes does nothing, and its tail is not run either.
        if(mNodeChain==null || mNodeChain.isEmpty()){
            return;
        }
        AmpBaseNode1 node = (AmpBaseNode1)mNodeChain.get(0);
        node.run(param1,node);
    }

    public void onNext(final Param1 param1, final AmpBaseNode1<Param1> self){

        AmpBaseNode1 next = (AmpBaseNode1) getNextNode(self);
        if(next == null){
            onComplete(param1, self);
        }else{
            next.run(param1,next);
        }
    }

    public void onComplete(final Param1 param1, final AmpBaseNode1<Param1> self){
        if(mTailNode!=null){
            ((AmpBaseNode1<Param1>)mTailNode).run(param1,(AmpBaseNode1<Param1>) mTailNode);
        }
    }
}
