// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.cache;

/** A page kept in memory, with the time it was kept. */
public class WVMemoryCacheInfo {
    public long cachedTime;
    public byte[] mCachedDatas;
}
