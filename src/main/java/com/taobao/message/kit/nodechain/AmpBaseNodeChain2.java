/*
 * Runs a two-parameter chain. start runs the first node, and each onNext runs the following node
 * with the two values passed on, so every node sees what the previous one emitted. When the list
 * runs out, or on onComplete, the tail node runs.
 */
package com.taobao.message.kit.nodechain;

class AmpBaseNodeChain2<Param1,Param2> extends AmpBaseNodeChain {
    void  start(Param1 param1,Param2 param2){
        // With no nodes, start returns at once and the tail never runs.
        if(mNodeChain==null || mNodeChain.isEmpty()){
            return;
        }
        AmpBaseNode2 node = (AmpBaseNode2)mNodeChain.get(0);
        node.run(param1,param2,node);
    }

    public void onNext(final Param1 param1, final Param2 param2,final AmpBaseNode2 self){
        AmpBaseNode2 next = (AmpBaseNode2) getNextNode(self);
        if(next == null){
            onComplete(param1, param2,self);
        }else{
            next.run(param1,param2,next);
        }
    }

    public void onComplete(final Param1 param1, final Param2 param2, final AmpBaseNode2 self){
        if(mTailNode!=null){
            ((AmpBaseNode2)mTailNode).run(param1,param2,(AmpBaseNode2)mTailNode);
        }
    }
}
