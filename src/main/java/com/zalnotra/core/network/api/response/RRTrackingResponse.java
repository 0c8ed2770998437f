/*
 * An empty response type with no fields or methods.
 */
package com.zalnotra.core.network.api.response;

public class RRTrackingResponse {
}
