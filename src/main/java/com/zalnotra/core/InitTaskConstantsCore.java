/*
 * Event name keys for the main tab screen's create, start and resume steps.
 */
package com.zalnotra.core;

public class InitTaskConstantsCore {

    public final static String EVENT_MAINTAB_ONCREATE = "event_maintab_oncreate";
    public final static String EVENT_MAINTAB_ONSTART = "event_maintab_onstart";
    public final static String EVENT_MAINTAB_ONRESUME = "event_maintab_onresume";
}
