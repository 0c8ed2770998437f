/*
 * Wraps one cache file so disk-usage code can touch it, read its size, delete it and list its
 * siblings as groups. The protected no-argument constructor leaves the file null, and every method
 * here dereferences it, so a subclass built that way must override the methods it uses.
 */
package com.taobao.taobaoavsdk.spancache.library.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class FileGroup {
    private File mFile;

    public FileGroup(File file) {
        this.mFile = file;
    }

    protected FileGroup() {
        // do nothing
    }

    /**
     * A failure to update the timestamp is swallowed, so the caller gets no sign that touching
     * failed.
     */
    public void setLastModifiedNow() {
        try {
            Files.setLastModifiedNow(mFile);
        } catch (IOException ignored) {
        }
    }

    /**
     * Wraps each file that Files returns for the parent directory, in the order Files gives, as a
     * plain FileGroup.
     */
    public List<FileGroup> getLruListFiles() {
        List<File> files = Files.getLruListFiles(mFile.getParentFile());
        List<FileGroup> fileGroups = new LinkedList<FileGroup>();
        for (File file : files) {
            fileGroups.add(new FileGroup(file));
        }
        return fileGroups;
    }

    public long length() {
        return mFile.length();
    }

    public boolean delete() {
        return mFile.delete();
    }
}
