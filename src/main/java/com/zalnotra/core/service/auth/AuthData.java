/*
 * Subclass of MtopAuthResponse with no added members, usable wherever that type is expected.
 */
package com.zalnotra.core.service.auth;

public class AuthData extends MtopAuthResponse {
}
