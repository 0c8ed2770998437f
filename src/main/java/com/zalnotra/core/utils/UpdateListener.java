/*
 * A single no-argument callback that UpdatingState calls whenever waiting starts or stops.
 */
package com.zalnotra.core.utils;

public interface UpdateListener {

    void update();
}
