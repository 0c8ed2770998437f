// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.intf;

/** Handle of one load: cancel() stops its result from reaching listeners and the view. */
public class PhenixTicket {
    volatile boolean cancelled;
    volatile boolean done;
    final String url;

    PhenixTicket(String url) {
        this.url = url;
    }

    public boolean cancel() {
        boolean was = !done && !cancelled;
        cancelled = true;
        return was;
    }

    public boolean isDone() {
        return done;
    }
}
