/*
 * Single-value event enum that signals a database upgrade.
 */
package com.zalnotra.core.eventbus.events;

public enum DatabaseUpdateEvent {
    DATABASE_UPGRADE,
}
