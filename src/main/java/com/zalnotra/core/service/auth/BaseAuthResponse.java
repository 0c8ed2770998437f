/*
 * Marker interface with no members, implemented by auth response beans such as MtopAuthResponse.
 */
package com.zalnotra.core.service.auth;

public interface BaseAuthResponse {
}
