/*
 * Keeps a list of listeners, each bound to a node code and a delivery mode, and dispatches node
 * events to them. Adding, removing and posting all lock this manager, so the list changes only
 * under that lock. When an event is posted for a node, only listeners registered in
 * MODE_ONLY_CURRENT_NODE whose code equals that node receive it.
 */
package com.taobao.message.platform.eventlistener;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.msgboxtree.tree.Tree;

import java.util.ArrayList;
import java.util.List;

public final class NodeEventListenerManager implements NodeEventChannelSupport {

    public static final int MODE_VISIBLE_CHILD_TREE = 1;
    public static final int MODE_ONLY_CURRENT_NODE = 2;

    private static class EventListenerInfo {
        public Code nodeCode;
        public int mode;
        public EventListener eventListener;

        public EventListenerInfo(Code nodeCode, int mode, EventListener eventListener) {
            this.nodeCode = nodeCode;
            this.mode = mode;
            this.eventListener = eventListener;
        }
    }

    private Tree mTree;
    /**
     * The same listener may be registered more than once, even for the same code, and each entry
     * receives its own callback.
     */
    private List<EventListenerInfo> mEventListenerInfoList = new ArrayList<>();

    public NodeEventListenerManager(Tree tree) {
        mTree = tree;
    }


    @Override
    public void addEventListener(Code nodeCode, int mode, EventListener eventListener) {
        synchronized (this) {
            EventListenerInfo info = new EventListenerInfo(nodeCode, mode, eventListener);
            mEventListenerInfoList.add(info);
        }
    }

    @Override
    public void removeEventListener(Code nodeCode, EventListener eventListener) {
        synchronized (this) {
            for (int i = 0; i < mEventListenerInfoList.size(); i++) {
                EventListenerInfo info = mEventListenerInfoList.get(i);
                // Listeners are matched by identity and codes by equals. Only the first matching
                // entry is removed, so a listener added twice for one code needs two removals.
                if (info.eventListener == eventListener && info.nodeCode.equals(nodeCode)) {
                    mEventListenerInfoList.remove(i);
                    break;
                }
            }
        }

    }

    @Override
    public void postEvent(Code node, Event event) {
        synchronized (this) {
            // The loop runs over a copy, so a listener that adds or removes listeners during its
            // callback (the lock is reentrant) cannot disturb the iteration. Callbacks run while
            // the lock is held.
            for (EventListenerInfo info: new ArrayList<>(mEventListenerInfoList)) {
                if (info.mode == MODE_ONLY_CURRENT_NODE && info.nodeCode.equals(node)) {
                    info.eventListener.onEvent(event);
                }
            }
        }

    }
}
