package com.taobao.taobaoavsdk.spancache.library.file;

import java.io.IOException;
import java.util.List;

/**
 * Keeps the cache under a size: a touched group becomes the most recently used, and the least
 * recently used groups beyond mMaxSize are deleted.
 */
public class DiskUsage {
    private final long mMaxSize;

    public DiskUsage(long maxSize) {
        mMaxSize = maxSize;
    }

    public synchronized void touch(FileGroup fileGroup) throws IOException {
        fileGroup.setLastModifiedNow();
        List<FileGroup> fileGroups = fileGroup.getLruListFiles();
        long totalSize = 0;
        for (FileGroup group : fileGroups) {
            totalSize += group.length();
            if (totalSize > mMaxSize) {
                group.delete();
            }
        }
    }
}
