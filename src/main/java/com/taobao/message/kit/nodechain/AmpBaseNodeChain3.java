/*
 * Runs a three-parameter chain. start runs the first node, and each onNext runs the following node
 * with the three values passed on. After the last node, or on onComplete, the tail node runs. A
 * node that calls onNext inside its own run nests the next node's run within that call.
 */
package com.taobao.message.kit.nodechain;

class AmpBaseNodeChain3<Param1,Param2,Param3> extends AmpBaseNodeChain {
    void  start(Param1 param1,Param2 param2,Param3 param3){
        // An empty chain does nothing at all, including its tail.
        if(mNodeChain==null || mNodeChain.isEmpty()){
            return;
        }
        AmpBaseNode3 node = (AmpBaseNode3)mNodeChain.get(0);
        node.run(param1,param2,param3,node);
    }

    public void onNext(final Param1 param1, final Param2 param2,final Param3 param3,final AmpBaseNode3 self){
        AmpBaseNode3 next = (AmpBaseNode3) getNextNode(self);
        if(next == null){
            onComplete(param1, param2,param3,self);
        }else{
            next.run(param1,param2,param3,next);
        }
    }

    public void onComplete(final Param1 param1, final Param2 param2,final Param3 param3, final AmpBaseNode3 self){
        if(mTailNode!=null){
            ((AmpBaseNode3)mTailNode).run(param1,param2,param3,(AmpBaseNode3)mTailNode);
        }
    }
}
