/*
 * Holds one avatar URL string, set once through the constructor.
 */
package com.oblaren.reseller.account.payloads;

public class UpdateAvatarPayloads {
    public String avatarUrl;

    public UpdateAvatarPayloads(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
