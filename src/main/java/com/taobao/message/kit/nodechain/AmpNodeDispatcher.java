/*
 * Singleton that builds, stores and drives node chains by string key. A builder from createChainN
 * collects the nodes and stamps each with the key and this dispatcher as listener. build wraps the
 * nodes in the chain of matching arity and stores it under the key. startChainN looks up the chain
 * and runs its first node. Each node's onNext or onComplete then returns here; the dispatcher
 * finds the chain by the node's key and lets it run the next node or the tail.
 */
package com.taobao.message.kit.nodechain;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AmpNodeDispatcher implements AmpBaseNode1.Node1Listener,AmpBaseNode2.Node2Listener,AmpBaseNode3.Node3Listener{

    /**
     * Holds one chain per key; a later build under the same key replaces the earlier chain.
     */
    private Map<String,AmpBaseNodeChain> mChainMap;

    public static final String TAG = "AmpNodeDispatcher";

    private AmpNodeDispatcher(){
        mChainMap = new HashMap<>();
    }

    private static volatile AmpNodeDispatcher mInstance;

    /**
     * Double-checked locking: the volatile field makes the constructed instance visible to threads
     * that skip the synchronized block.
     */
    public static AmpNodeDispatcher instance(){
        if(mInstance == null){
            synchronized (AmpNodeDispatcher.class){
                if(mInstance == null){
                    mInstance = new AmpNodeDispatcher();
                }
            }
        }
        return mInstance;
    }

    /**
     * Null or empty keys are rejected with a RuntimeException, because nodes find their chain
     * through this key later.
     */
    public NodeChainBuilder1 createChain1(String chainKey){
        if(TextUtils.isEmpty(chainKey)){
            throw  new RuntimeException("AmpNodeDispather createChain key must be not null");
        }
        return new NodeChainBuilder1(chainKey);
    }
    public NodeChainBuilder2 createChain2(String chainKey){
        if(TextUtils.isEmpty(chainKey)){
            throw  new RuntimeException("AmpNodeDispather createChain key must be not null");
        }
        return new NodeChainBuilder2(chainKey);
    }
    public NodeChainBuilder3 createChain3(String chainKey){
        if(TextUtils.isEmpty(chainKey)){
            throw  new RuntimeException("AmpNodeDispather createChain key must be not null");
        }
        return new NodeChainBuilder3(chainKey);
    }

    /**
     * Start node chain of specific key
     * @param key
     * @param param1
     */
    public <Param1> void startChain1(String key, Param1 param1){
        // An empty key, an unknown key, or a chain of another arity is ignored without error. For
        // example, startChain1 on a key built with createChain2 does nothing.
        if(TextUtils.isEmpty(key)){
            return;
        }
        AmpBaseNodeChain chain = mChainMap.get(key);
        if(chain != null  && chain instanceof AmpBaseNodeChain1){
            ((AmpBaseNodeChain1)chain).start(param1);
        }
    }

    public <Param1,Param2> void startChain2(String key, Param1 param1,Param2 param2){
        if(TextUtils.isEmpty(key)){
            return;
        }
        AmpBaseNodeChain chain = mChainMap.get(key);
        if(chain != null && chain instanceof AmpBaseNodeChain2){
            ((AmpBaseNodeChain2)chain).start(param1,param2);
        }
    }
    public <Param1,Param2,Param3> void startChain3(String key, Param1 param1,Param2 param2,Param3 param3){
        if(TextUtils.isEmpty(key)){
            return;
        }
        AmpBaseNodeChain chain = mChainMap.get(key);
        if(chain != null && chain instanceof AmpBaseNodeChain3){
            ((AmpBaseNodeChain3)chain).start(param1,param2,param3);
        }
    }



    private AmpBaseNodeChain getNodeChain(AmpBaseNode node){
        // A node that never went through nextNode has a null key. That key finds no chain, because
        // build never stores a chain under an empty key.
        AmpBaseNodeChain chain = mChainMap.get(node.getNodeChainKey());
        return chain == null? null:chain;
    }

    @Override
    public void onComplete(Object param1, AmpBaseNode1 node) {
        // The cast assumes the stored chain has the same arity as the node. A one-parameter node
        // sharing a key with a two-parameter chain would throw ClassCastException here.
        AmpBaseNodeChain chain = getNodeChain(node);
        if(chain!=null){
            ((AmpBaseNodeChain1) chain).onComplete(param1,node);
        }

    }

    @Override
    public void onNext(Object param1, AmpBaseNode1 node) {
        // Moves to the node after this one in the chain under its key, or to the tail when none is
        // left.
        AmpBaseNodeChain chain = getNodeChain(node);
        if(chain!=null){
            ((AmpBaseNodeChain1) chain).onNext(param1,node);
        }
    }

    @Override
    public void onComplete(Object param1, Object param2, AmpBaseNode2 node) {

        AmpBaseNodeChain chain = getNodeChain(node);
        if(chain!=null){
            ((AmpBaseNodeChain2) chain).onComplete(param1,param2,node);
        }
    }

    @Override
    public void onNext(Object param1, Object param2, AmpBaseNode2 node) {

        AmpBaseNodeChain chain = getNodeChain(node);
        if(chain!=null){
            ((AmpBaseNodeChain2) chain).onNext(param1,param2,node);
        }
    }

    @Override
    public void onComplete(Object param1, Object param2, Object param3, AmpBaseNode3 node) {

        AmpBaseNodeChain chain = getNodeChain(node);
        if(chain!=null){
            ((AmpBaseNodeChain3) chain).onComplete(param1,param2,param3,node);
        }
    }

    @Override
    public void onNext(Object param1, Object param2, Object param3, AmpBaseNode3 node) {

        AmpBaseNodeChain chain = getNodeChain(node);
        if(chain!=null){
            ((AmpBaseNodeChain3) chain).onNext(param1,param2,param3,node);
        }
    }

    /**
     * Node chain builder
     */

    public abstract class BaseNodeChainBuilder<T extends AmpBaseNode>{
        /**
         * Nodes are kept in the order of nextNode calls. build copies them into a new chain, so
         * nodes added afterwards change only later builds.
         */
        List<T> mNodeChain;
        T mTailNode;

        String mKey;

        private BaseNodeChainBuilder(String key){
            mNodeChain = new ArrayList<>();
            this.mKey = key;
        }
        /**
         * Each node gets the builder's key and this dispatcher as listener when added, and null
         * nodes are skipped. A node added to two builders keeps the last key, and each build
         * overwrites its index.
         */
        public BaseNodeChainBuilder<T> nextNode(T node){
            if(node!=null){
                mNodeChain.add(node);
                node.setNodeChainKey(mKey);
                node.setNodeListener(AmpNodeDispatcher.this);
            }
            return this;
        }

        /**
         * The tail gets no key or listener here, so its own onNext or onComplete calls reach
         * nothing unless it was also added with nextNode.
         */
        public BaseNodeChainBuilder<T> tailNode(T node){
            mTailNode = node;
            return this;
        }

        /**
         * Indexes are assigned here in list order; for example, nodes A, B and C get 0, 1 and 2. A
         * null tail leaves the chain without one, so completion then does nothing. Calling build
         * again creates a fresh chain that replaces the stored one.
         */
        public void build(){
            AmpBaseNodeChain chain = createNodeChain();
            if(mNodeChain.size() > 0){
                for(AmpBaseNode node: mNodeChain){
                    chain.addNode(node);
                }
            }
            chain.addTailNode(mTailNode);
            if(!TextUtils.isEmpty(mKey)){
                mChainMap.put(mKey,chain);
            }
        }
        protected abstract AmpBaseNodeChain createNodeChain();

    }

    /**
     * The builders differ only in the chain type they create, which decides which startChainN and
     * which listener callbacks apply to their nodes.
     */
    public  class  NodeChainBuilder1 extends BaseNodeChainBuilder<AmpBaseNode1>{

        NodeChainBuilder1(String key) {
            super(key);
        }

        @Override
        protected AmpBaseNodeChain createNodeChain() {
            return new AmpBaseNodeChain1<>();
        }
    }

    public  class  NodeChainBuilder2 extends BaseNodeChainBuilder<AmpBaseNode2>{

        NodeChainBuilder2(String key) {
            super(key);
        }

        @Override
        protected AmpBaseNodeChain createNodeChain() {
            return  new AmpBaseNodeChain2<>();
        }
    }

    public  class  NodeChainBuilder3 extends BaseNodeChainBuilder<AmpBaseNode3>{

        NodeChainBuilder3(String key) {
            super(key);
        }

        @Override
        protected AmpBaseNodeChain createNodeChain() {
            return new AmpBaseNodeChain3<>();
        }
    }

}
