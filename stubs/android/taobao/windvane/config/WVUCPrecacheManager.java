// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.config;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Documents fetched ahead of their page; none are fetched ahead in this container. */
public class WVUCPrecacheManager {
    private static final WVUCPrecacheManager sInstance = new WVUCPrecacheManager();
    private final Set<String> mDocs = new CopyOnWriteArraySet<>();

    public static WVUCPrecacheManager getInstance() {
        return sInstance;
    }

    public boolean hasPrecacheDoc(String url) {
        return url != null && mDocs.contains(url);
    }

    public void clearPrecacheDoc(String url) {
        if (url != null) {
            mDocs.remove(url);
        }
    }
}
