/*
 * Stores per-delivery JSON selections as files in a named subfolder of the app cache, reads them
 * back as strings, and empties a whole subfolder. Write, read and clear all find the base cache
 * folder the same way, then join the caller's subfolder name and a file name built from the
 * delivery id. Each built path is checked against the base folder using canonical paths before any
 * file is touched. A subfolder or id that climbs out through ".." or a link gives a null path, and
 * the call gives up. A read returns what the last write with the same subfolder and id stored.
 */
package com.zalnotra.android.provider.slot;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 配送日/配送时段选择配置数据写入读出管理
 */
public class LazSlotParamsCallbackService {

    /**
     * Format for the cache file name: id "123" gives "laz_123", and a null id gives "laz_null".
     */
    public static final String SCHEDULE_SLOT_PARAMS_CACHE_FILE_NAME = "laz_%s";
    public static final String LAZ_ACTION_PARAM_DELIVERY_ID = "laz_action_param_delivery_id";
    public static final String LAZ_ACTION_PARAM_SELECTED_SLOT = "laz_action_param_selected_slot";
    public static final String LAZ_ACTION_PARAM_USER_CANCEL = "laz_action_param_user_cancel";
    public static final String LAZ_ACTION_SHIPPING_DELIVERY_SLOT_CHANGED = "laz_action_shipping_delivery_slot_changed";
    public static final String LAZ_ACTION_LOGISTICS_DELIVERY_INSTRUCTION_CHANGED = "laz_action_logistics_delivery_instruction_changed";

    public static final String DELIVERY_INSTRUCTION_CACHE_DIR = "delivery";
    public static final String SHIPPING_SLOT_CACHE_DIR = "shipping";

    /**
     * get cache dir
     *
     * @param context
     * @return
     */
    private static String getCacheDir(Context context) {
        String cachePath;
        // Uses the external cache when storage is mounted or cannot be removed, and the internal
        // cache otherwise, so the base folder can change with the storage state.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * 获取缓存内容文件路径
     * @param context
     * @param deliveryId
     * @return
     */
    private static String getCacheFilePath(Context context, String cacheDir, String deliveryId) {
        String fileName = String.format(SCHEDULE_SLOT_PARAMS_CACHE_FILE_NAME, deliveryId);
        String cacheDirPath = getCacheDir(context);
        final String pathSeparator = File.separator;
        String cacheDirName = pathSeparator + cacheDir;
        String filePath = cacheDirPath + cacheDirName;
        File cacheFileDir = new File(filePath);
        // The subfolder may be the base folder itself (an empty cacheDir gives exactly the base
        // path), but it must not lie outside it.
        if (!isWithinDir(new File(cacheDirPath), cacheFileDir, true)) {
            return null;
        }
        if (!cacheFileDir.exists()) {
            // Created on demand so that a first write has a folder to go into.
            cacheFileDir.mkdirs();
        }
        filePath = cacheDirPath + cacheDirName + pathSeparator + fileName;
        // The file must sit strictly below the subfolder: id "x/../../y" resolves to the base
        // folder's "y" and is rejected.
        if (!isWithinDir(cacheFileDir, new File(filePath), false)) {
            return null;
        }
        Log.d("SlotParamsCallback", "Slot Params Content Cached File Path:::" + filePath);
        return filePath;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The target must start with
     * the base plus a separator, so "/c/ab" is not taken as inside "/c/a". Any I/O error while
     * resolving counts as outside.
     */
    private static boolean isWithinDir(File baseDir, File target, boolean allowSame) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            if (allowSame && targetPath.equals(basePath)) {
                return true;
            }
            // Example: base "/c" gives prefix "/c/". "/c/a" passes, "/c" passes only with
            // allowSame, and "/cx" fails.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix) && targetPath.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 缓存JsBridge传递的内容
     */
    public static boolean cacheScheduleSlotParams(Context context, String cacheDir, String deliveryId, JSONObject deliveryContent) {
        // No file is written when the path check fails.
        String slotCacheFilePath = getCacheFilePath(context, cacheDir, deliveryId);
        if (slotCacheFilePath == null) {
            return false;
        }

        BufferedOutputStream contentWriter = null;
        try {
            File cacheFile = new File(slotCacheFilePath);
            // The file is created fresh either way, because opening with append false truncates
            // any content left over.
            if (cacheFile.exists()) {
                cacheFile.delete();
            } else {
                cacheFile.createNewFile();
            }
            contentWriter = new BufferedOutputStream(new FileOutputStream(slotCacheFilePath, false));
            // A null deliveryContent throws here, and the catch below reports it as false.
            String content = deliveryContent.toJSONString();
            // The bytes use the platform default charset, which is UTF-8 on Android and so matches
            // the UTF-8 reader.
            contentWriter.write(content.getBytes());
            contentWriter.flush();
            Log.d("SlotParamsCallback", "Cached Slot Params Content to Local File Success");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (contentWriter != null) {
                try {
                    contentWriter.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 读取缓存内容 JsBridge组件
     *
     * @param context
     * @param deliveryId
     * @return 缓存内容字符串
     */
    public static String readScheduleSlotParams(Context context, String cacheDir, String deliveryId) {
        // Only a null id gives null. Every other failure gives an empty or partial string.
        if (deliveryId == null) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder("");
            BufferedInputStream fileReader = null;
            try {
                String slotCacheFilePath = getCacheFilePath(context, cacheDir, deliveryId);
                if (slotCacheFilePath == null) {
                    // A rejected path returns "" rather than null.
                    return builder.toString();
                }
                File cachedFile = new File(slotCacheFilePath);
                // A missing file is not an error: the builder stays empty and the success line is
                // still logged.
                if (cachedFile.exists()) {
                    fileReader = new BufferedInputStream(new FileInputStream(cachedFile));
                    InputStreamReader charReader = new InputStreamReader(fileReader, "UTF-8");
                    char[] buffer = new char[2048];
                    int readLen;
                    // Reads in 2048-char chunks decoded as UTF-8. If reading fails midway, the
                    // text read so far is still returned.
                    while ((readLen = charReader.read(buffer)) != -1) {
                        builder.append(buffer, 0, readLen);
                    }
                }
                Log.d("SlotParamsCallback", "Js Bridge Read Slot from Local File Success");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("SlotParamsCallback", "Js Bridge Read Slot from Local File Exception:" + e.getMessage());
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            return builder.toString();
        }
    }

    /**
     * 清除选择的Slot缓存内容
     * @param context
     * @param cacheDir
     * @return
     */
    public static boolean clearScheduleSlotCache(Context context, String cacheDir) {
        // Builds the path and checks it the same way as getCacheFilePath, but never creates the
        // folder.
        String cacheDirPath = getCacheDir(context);
        final String pathSeparator = File.separator;
        String cacheDirName = pathSeparator + cacheDir;
        String filePath = cacheDirPath + cacheDirName;
        File cacheFileDir = new File(filePath);

        if (!isWithinDir(new File(cacheDirPath), cacheFileDir, true)) {
            return false;
        }
        // Returns false when the folder is missing or is a plain file.
        if (!cacheFileDir.exists()) {
            return false;
        }
        if (!cacheFileDir.isDirectory()) {
            return false;
        }
        try {
            File[] cachedDateDirFiles = cacheFileDir.listFiles();
            // Deletes direct children only. A non-empty nested folder survives, and the results of
            // individual deletes are ignored, so true is still returned.
            for (File cachedDateDirFile : cachedDateDirFiles) {
                cachedDateDirFile.delete();
            }
            Log.d("SlotParamsCallback", "Clear Schedule Slot Cache Success");
            return true;
        } catch (Throwable error) {
            Log.d("SlotParamsCallback", "Clear Schedule Slot Cache Exception");
            error.printStackTrace();
            return false;
        }
    }
}
