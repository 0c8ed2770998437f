/*
 * Static helpers that read a whole stream into a byte array and test collections or maps for null
 * or emptiness.
 */
package com.zalnotra.android.lottie.util;

import androidx.annotation.Nullable;

import com.zalnotra.android.utils.LLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

public class LazLottieUtil {

    /**
     * convert stream to byte array
     */
    public static byte[] convertInputStream2Bytes(InputStream inputStream) {
        // A null stream gives null, the same result as a failed read, so callers cannot tell the
        // two apart.
        if(inputStream == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] byteArray = new byte[1024];
        int length;
        try {
            // Reads 1024-byte chunks until read returns 0 or -1; the stream is left open for the
            // caller to close.
            while((length = inputStream.read(byteArray, 0, byteArray.length)) > 0) {
                baos.write(byteArray, 0, length);
            }
        } catch (Exception e) {
            LLog.w(LazLottieConstants.LAZ_LOTTIE_TAG, "convert stream to byte array error");
            return null;
        }
        return baos.toByteArray();
    }


    public static boolean isEmpty(@Nullable final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Generic over the map type so any Map subtype binds here rather than to the Collection
     * overload; null counts as empty.
     */
    public static <K, V, M extends Map<K, V>> boolean isEmpty(@Nullable final M map) {
        return map == null || map.isEmpty();
    }
}
