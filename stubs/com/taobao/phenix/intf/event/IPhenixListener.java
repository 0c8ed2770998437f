// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.intf.event;

/** One method, so Kotlin callers can pass a lambda. Answers true when the event was handled. */
public interface IPhenixListener<T extends PhenixEvent> {
    boolean onHappen(T event);
}
