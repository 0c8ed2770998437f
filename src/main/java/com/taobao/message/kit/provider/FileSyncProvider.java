package com.taobao.message.kit.provider;

/**
 * File upload service supplied by the host; ConfigManager.check() only requires that one is set.
 */
public interface FileSyncProvider {
}
