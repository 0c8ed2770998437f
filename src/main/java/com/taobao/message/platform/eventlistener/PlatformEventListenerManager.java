/*
 * Broadcasts events to global listeners and remembers sticky events. A posted event marked sticky
 * is stored, and every listener added later receives all stored sticky events at once, in posting
 * order. Each operation locks this manager, so registration, replay and dispatch do not interleave
 * across threads.
 */
package com.taobao.message.platform.eventlistener;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.event.StickyEventChannelSupport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PlatformEventListenerManager implements StickyEventChannelSupport {

    private List<EventListener> globalEventListenerList = new ArrayList<>();
    /**
     * Sticky events stay here until removeStickyEvent is called for them. Posting the same sticky
     * event twice stores it twice.
     */
    private List<Event> mStickyEvent = new ArrayList<>();



    @Override
    public void addEventListener(EventListener eventListener) {
        synchronized (this){
            getEventListener().add(eventListener);
            // The listener is added before the replay, so a sticky event that one of its callbacks
            // posts reaches it as well. The replay runs over a copy, so the list can grow during
            // it.
            List<Event> stickyChatListCopy = new ArrayList<>(mStickyEvent);
            for (Iterator it = stickyChatListCopy.iterator(); it.hasNext(); ) {
                eventListener.onEvent((Event) it.next());
            }
        }
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        synchronized (this){
            // List.remove drops only the first equal entry, so a listener added twice still
            // receives events once after one removal.
            getEventListener().remove(eventListener);
        }
    }

    @Override
    public void removeStickyEvent(Event event) {
        synchronized (this){
            // Only the first stored entry equal to the event is removed.
            mStickyEvent.remove(event);
        }

    }

    @Override
    public void postEvent(Event event) {
        synchronized (this){
            if (event.isSticky){
                mStickyEvent.add(event);
            }
            // Each listener is called in its own try over a copy of the list, so an exception from
            // one listener is printed and the listeners after it still receive the event.
            for (EventListener eventListener : new ArrayList<>(getEventListener())){
                try {
                    eventListener.onEvent(event);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    private List<EventListener> getEventListener() {
            return globalEventListenerList;
    }

}
