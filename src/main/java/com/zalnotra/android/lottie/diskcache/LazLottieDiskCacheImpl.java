package com.zalnotra.android.lottie.diskcache;

import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.lottie.ILazLottieDiskCache;
import com.zalnotra.android.lottie.util.LazLottieConstants;
import com.zalnotra.android.utils.LLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Disk cache of animation files, one file per url (named by the url's hash). An empty directory
 * means the app cache dir, a size of 0 means 10 MB; past the size the oldest files go first.
 */
public class LazLottieDiskCacheImpl implements ILazLottieDiskCache {

    private static final String TAG = "LazLottieDiskCache";
    private File dir;
    private long maxSize;

    @Override
    public ILazLottieDiskCache build(String cacheDir, long maxSize) {
        dir = TextUtils.isEmpty(cacheDir) ? new File(LazGlobal.sApplication.getCacheDir(), "laz_lottie") : new File(cacheDir);
        this.maxSize = maxSize > 0 ? maxSize : 10L * LazLottieConstants.MB;
        dir.mkdirs();
        return this;
    }

    private File fileOf(String lottieUrl) {
        return new File(dir, Integer.toHexString(lottieUrl.hashCode()));
    }

    @Override
    public byte[] get(String lottieUrl) {
        File file = fileOf(lottieUrl);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            file.setLastModified(System.currentTimeMillis());
            return data;
        } catch (IOException e) {
            LLog.e(TAG, "read cache failed:", e);
            return null;
        }
    }

    @Override
    public void put(String lottieUrl, byte[] lottieInfo) {
        try (OutputStream out = new FileOutputStream(fileOf(lottieUrl))) {
            out.write(lottieInfo);
        } catch (IOException e) {
            LLog.e(TAG, "write cache failed:", e);
            fileOf(lottieUrl).delete();
        }
        trim();
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length && total > maxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    @Override
    public void removeCache(String lottieUrl) {
        fileOf(lottieUrl).delete();
    }

    @Override
    public void closeCache() {
    }

    @Override
    public void deleteCache() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
