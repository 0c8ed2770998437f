package com.taobao.message.kit.provider;

/**
 * Turns text into its short pinyin form, supplied by the host.
 */
public interface PinYinProvider {
    String getSimplePinyin(String text);
}
