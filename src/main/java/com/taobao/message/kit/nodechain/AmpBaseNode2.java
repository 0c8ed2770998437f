/*
 * Chain step that takes two parameters. A subclass works in run, then calls onNext to hand both
 * values to the next node or onComplete to skip to the tail node. Both calls reach the chain only
 * through a Node2Listener; otherwise they do nothing.
 */
package com.taobao.message.kit.nodechain;

public abstract  class AmpBaseNode2<Param1,Param2> extends AmpBaseNode {
    public abstract void run(Param1 param1, Param2 param2, AmpBaseNode2 self);

    public void onComplete(Param1 param1, Param2 param2) {
        if(nodeListener!=null && nodeListener instanceof Node2Listener){
            ((Node2Listener) nodeListener).onComplete(param1,param2,this);
        }
    }

    public void onNext(Param1 param1, Param2 param2) {
        if(nodeListener!=null && nodeListener instanceof Node2Listener){
            ((Node2Listener) nodeListener).onNext(param1,param2,this);
        }
    }

    /**
     * The dispatcher implements this and looks up the chain registered under the node's key.
     */
    interface Node2Listener extends AmpBaseNode.NodeListener {
        void onComplete(Object param1, Object param2,AmpBaseNode2 node);
        void onNext(Object param1, Object param2,AmpBaseNode2 node);
    }
}
