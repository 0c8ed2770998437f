/*
 * Builds a fluent selection chain over a tree: create wraps a tree and call context in a Source,
 * from or find seeds a starting node list, and each select or selectBatch call passes the current
 * list through a Selector and replaces it with that selector's output. Selectors run in the order
 * given, so each sees the previous result, and result returns whatever list remains.
 */
package com.taobao.message.msgboxtree.helper;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NodeSelector {

    public static class Source {
        private Tree tree;
        private CallContext callContext;

        Source(Tree tree, CallContext callContext) {
            this.tree = tree;
            this.callContext = callContext;
        }

        public SelectLine from(Code nodeCode) {
            List<Node> list = new ArrayList<>();
            // The seed list always has exactly one element, whatever getNode returns for the code.
            list.add(tree.getNode(nodeCode));
            return new SelectLine(tree, list, callContext);
        }

        public SelectLine find(int dataType, Code code) {
            // The seed is the list listLinkNode returns for the data type and code, held by
            // reference as is.
            return new SelectLine(tree, tree.listLinkNode(dataType, code), callContext);
        }

    }

    public static Source create(Tree tree, CallContext callContext) {
        return new Source(tree, callContext);
    }

    public static class SelectLine {
        private Tree tree;
        private CallContext callContext;
        private List<Node> list;
        // selector instances reused across calls, keyed by selector class
        private Map <Class,Selector> instanceCache=new ConcurrentHashMap<>();

        SelectLine(Tree tree, List<Node> list, CallContext callContext) {
            this.tree = tree;
            this.list = list;
            this.callContext = callContext;
        }

        public SelectLine select(Class<? extends Selector> clazz) {
            selectBatch(clazz);
            return this;
        }

        /**
         * Each class is instantiated at most once per SelectLine through its no-argument
         * constructor; if that throws, the trace is printed and the step is skipped, leaving the
         * list unchanged. A null varargs array does nothing.
         */
        public SelectLine selectBatch(Class<? extends Selector>... clazzs) {
            if (clazzs != null) {
                for (Class<? extends Selector> clazz : clazzs) {
                    Selector selector=null;
                    if(instanceCache.containsKey(clazz)){
                        selector=instanceCache.get(clazz);
                    }else {
                        try {
                            selector = clazz.newInstance();
                            instanceCache.put(clazz,selector);
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                    if(selector!=null){
                        // Reassigning list is what chains steps:
                        // selectBatch(RootPathSelector.class, NodeIdDedupeSelector.class) first
                        // expands each node via listRootPathNode, then drops repeated node codes
                        // from that combined list.
                        list = selector.select(tree, list, callContext);
                    }
                }
            }
            return this;
        }

        public List<Node> result() {
            return list;
        }
    }
}
