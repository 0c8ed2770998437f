/*
 * Chain step that takes three parameters. A subclass works in run, then calls onNext to hand all
 * three values to the next node or onComplete to skip to the tail node. Both calls reach the chain
 * only through a Node3Listener; otherwise they are silently dropped.
 */
package com.taobao.message.kit.nodechain;

public abstract  class AmpBaseNode3<Param1,Param2,Param3> extends AmpBaseNode{
    public abstract void run(Param1 param1, Param2 param2, Param3 param3, AmpBaseNode3 self);

    public void onComplete(Param1 param1, Param2 param2, Param3 param3) {
        if(nodeListener!=null && nodeListener instanceof Node3Listener){
            ((Node3Listener) nodeListener).onComplete(param1,param2,param3,this);
        }
    }

    public void onNext(Param1 param1, Param2 param2, Param3 param3) {
        if(nodeListener!=null && nodeListener instanceof Node3Listener){
            ((Node3Listener) nodeListener).onNext(param1,param2,param3,this);
        }
    }


    /**
     * The dispatcher implements this and finds the chain by the node's key. The values passed here
     * replace the originals for the nodes that follow.
     */
    interface Node3Listener extends AmpBaseNode.NodeListener {
        void onComplete(Object param1, Object param2, Object param3, AmpBaseNode3 node);
        void onNext(Object param1, Object param2, Object param3, AmpBaseNode3 node);
    }

}
