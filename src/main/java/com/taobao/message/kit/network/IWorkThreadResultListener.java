package com.taobao.message.kit.network;

/**
 * An IResultListener that MtopConnectionAdapter calls back on a background thread.
 */
public interface IWorkThreadResultListener extends IResultListener {
}
