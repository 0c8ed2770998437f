// Stand-in for an AVFS module cache: hands out its SQLite-backed store.
package com.taobao.alivfssdk.cache;

public class AVFSCache {

    private final AVFSDatabase database;
    private final String moduleName;

    AVFSCache(AVFSDatabase database, String moduleName) {
        this.database = database;
        this.moduleName = moduleName;
    }

    /** Encryption is not stood in: an encrypted store keeps its values apart but as they are. */
    public IAVFSCache getSQLiteCache(boolean encrypted) {
        return new SQLiteCache(database, moduleName, encrypted);
    }
}
