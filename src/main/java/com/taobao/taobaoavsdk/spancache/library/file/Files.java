package com.taobao.taobaoavsdk.spancache.library.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * File helpers of the span cache.
 */
class Files {

    static void makeDir(File directory) throws IOException {
        if (directory.exists() && !directory.isDirectory()) {
            throw new IOException("File " + directory + " is not directory!");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Directory " + directory + " can't be created");
        }
    }

    /**
     * The files of directory, most recently modified first (the order of the database's list).
     */
    static List<File> getLruListFiles(File directory) {
        List<File> result = new ArrayList<File>();
        File[] files = directory.listFiles();
        if (files != null) {
            result.addAll(Arrays.asList(files));
            Collections.sort(result, new Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    return Long.compare(second.lastModified(), first.lastModified());
                }
            });
        }
        return result;
    }

    static void setLastModifiedNow(File file) throws IOException {
        if (file.exists() && !file.setLastModified(System.currentTimeMillis())) {
            throw new IOException("Error set last modified date to " + file);
        }
    }

    /**
     * Deletes the directory root/key of each key with all it holds.
     */
    static void delete(File root, List<String> keys) {
        for (String key : keys) {
            deleteFile(new File(root, key));
        }
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
