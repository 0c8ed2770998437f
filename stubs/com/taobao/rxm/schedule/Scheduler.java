// Stand-in for the Phenix scheduler library (rxm), not served by any registry.
package com.taobao.rxm.schedule;

/** Runs work off the calling thread. */
public interface Scheduler {
    void schedule(Runnable action);

    /** A short text of the scheduler's state, for statistics. */
    String getStatus();
}
