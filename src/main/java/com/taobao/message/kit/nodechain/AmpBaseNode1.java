/*
 * Chain step that takes one parameter. A subclass does its work in run, then calls onNext to pass
 * a value to the next node or onComplete to go straight to the tail node. Both only forward to the
 * listener, so a node without a Node1Listener reports nothing.
 */
package com.taobao.message.kit.nodechain;

public abstract class AmpBaseNode1<Param1> extends AmpBaseNode {
    public abstract void run(Param1 param1, AmpBaseNode1 self);

    public void onComplete(Param1 param1) {
        if(nodeListener!=null && nodeListener instanceof Node1Listener){
            ((Node1Listener) nodeListener).onComplete(param1,this);
        }
    }

    public void onNext(Param1 param1) {
        if(nodeListener!=null && nodeListener instanceof Node1Listener){
            ((Node1Listener) nodeListener).onNext(param1,this);
        }
    }


    /**
     * Implemented by the dispatcher, which finds the node's chain through the node's chain key.
     */
    interface Node1Listener extends AmpBaseNode.NodeListener {
        void onComplete(Object param1, AmpBaseNode1 node);
        void onNext(Object param1, AmpBaseNode1 node);
    }
}
