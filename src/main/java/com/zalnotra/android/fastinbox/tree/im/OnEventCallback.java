package com.zalnotra.android.fastinbox.tree.im;

/**
 * Chat events the inbox reacts to, as sorted by {@link IMEventDispatcher}.
 */
public interface OnEventCallback {
    /** The message data finished its first load. */
    void onHandleInit();

    /** A new message arrived by sync. */
    void onHandleNewSession();

    /** Messages or conversations were deleted. */
    void onHandleDelete();

    /** Unread counts changed. */
    void onUpdateNonread();

    /** The conversation list changed. */
    void onUpdateList();
}
