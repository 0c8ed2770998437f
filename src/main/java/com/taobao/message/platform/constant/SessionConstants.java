package com.taobao.message.platform.constant;

/**
 * Map keys and session type codes that must match the values stored in session data.
 */
public final class SessionConstants {
    /**
     * Key of the target's user account type.
     */
    public static final String SESSION_TARGET_USERACCOUNTTYPE_KEY = "userAccountType";
    /**
     * Key of the target id.
     */
    public static final String SESSION_TARGET_TARGETID_KEY = "targetId";

    /**
     * Buyer to buyer session type.
     */
    public static final int SESSION_TYPE_BUYER_TO_BUYER = 101;
    /**
     * Single chat.
     */
    public static final int SESSION_TYPE_SINGLE_CHAT = 103;
}
