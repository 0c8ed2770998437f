// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.cache;

import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.util.DigestUtils;
import android.taobao.windvane.util.WVUrlUtil;

import java.io.File;

/** Resource files kept on disk under the app's cache dir, named by the md5 of the scheme-less URL. */
public class WVCacheManager {
    private static final WVCacheManager sInstance = new WVCacheManager();

    public static WVCacheManager getInstance() {
        return sInstance;
    }

    public String getCacheDir(boolean isImage) {
        if (GlobalConfig.context == null) {
            return null;
        }
        File dir = new File(GlobalConfig.context.getCacheDir(), isImage ? "wvimage" : "wvcache");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** True when a file for the URL is in the cache. */
    public boolean isCacheEnabled(String url) {
        String dir = getCacheDir(true);
        return url != null && dir != null
                && new File(dir, DigestUtils.md5ToHex(WVUrlUtil.removeScheme(url))).isFile();
    }
}
