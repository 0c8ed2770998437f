/*
 * Base type for events sent through EventCenter.post.
 */
package com.zalnotra.android.pdp.common.eventcenter;

public class Event {

}
