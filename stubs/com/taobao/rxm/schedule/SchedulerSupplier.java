// Stand-in for the Phenix scheduler library (rxm), not served by any registry.
package com.taobao.rxm.schedule;

/** Gives the schedulers that image work runs on. */
public interface SchedulerSupplier {
    Scheduler forCpuBound();

    Scheduler forIoBound();
}
