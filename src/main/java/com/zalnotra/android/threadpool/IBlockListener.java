package com.zalnotra.android.threadpool;

/**
 * Told when a thread pool stays blocked: the pool's name and a description of its threads.
 */
public interface IBlockListener {

    void onThreadPoolBlock(String name, String msg);
}
