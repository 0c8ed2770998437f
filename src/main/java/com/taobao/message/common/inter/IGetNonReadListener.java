package com.taobao.message.common.inter;

/**
 * A listener outside the SDK that wants the unread count (registered in the host's listener manager).
 */
public interface IGetNonReadListener {
}
