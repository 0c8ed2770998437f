package com.zalnotra.core.tracker;

/**
 * What the tracker keeps about a checkout that was left before the order was placed.
 */
public class AbandonedCheckoutTrackingInfo {
}
