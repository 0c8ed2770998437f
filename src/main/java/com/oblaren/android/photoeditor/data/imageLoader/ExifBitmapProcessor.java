/*
 * A Phenix bitmap processor that turns a decoded bitmap upright using its EXIF orientation tag. It
 * reads the tag from the file path for local URIs, and from Phenix's disk cache for everything
 * else. It maps each of the eight orientations to a Matrix and draws a transformed copy. The input
 * bitmap is recycled only when that copy succeeds. A cache miss, a normal or unknown orientation,
 * a null bitmap or any exception hands back the input unchanged; running out of memory returns
 * null.
 */
package com.oblaren.android.photoeditor.data.imageLoader;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.entity.ResponseData;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.request.SchemeInfo;

import java.io.IOException;

public class ExifBitmapProcessor implements BitmapProcessor {

    @Override
    public Bitmap process(@NonNull String key,
                          @NonNull BitmapSupplier bitmapSupplier,
                          @NonNull Bitmap bitmap) {
        try {
            SchemeInfo schemeInfo = SchemeInfo.parse(key);

            ExifInterface exifInterface = null;
            boolean localUri = schemeInfo.isLocalUri();
            // Local URIs have their EXIF data read straight from the file named by baseName.
            if (localUri) {
                String filePath = schemeInfo.baseName;
                exifInterface = new ExifInterface(filePath);
            } else {
                ResponseData data = Phenix.instance().fetchDiskCache(null, key, 0, false);
                // If the disk cache has no entry, the EXIF tag can't be read, so the bitmap is
                // left as decoded.
                if (data == null || data.inputStream == null) {
                    return bitmap;
                }

                try {
                    exifInterface = new ExifInterface(data.inputStream);
                } finally {
                    // ExifInterface reads its data in the constructor, so the stream can be closed
                    // right away, whether that read succeeded or not.
                    data.inputStream.close();
                }
            }

            Matrix m = new Matrix();
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    // Normal orientation; nothing needs to be done.
                    return bitmap;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    m.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    m.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    // A 180° rotation followed by a horizontal mirror gives a vertical flip. The
                    // transpose and transverse cases below combine a ±90° rotation with the same
                    // mirror.
                    m.setRotate(180);
                    m.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    m.setRotate(90);
                    m.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    m.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    m.setRotate(-90);
                    m.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    m.setRotate(-90);
                    break;
                default:
                    return bitmap;
            }

            if (bitmap != null) {
                try {
                    // A rotation by 90 or 270 swaps the dimensions, so a 400×300 source comes out
                    // 300×400.
                    Bitmap result = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), m, true);
                    // The source is recycled only after the copy exists. Callers must use the
                    // returned bitmap.
                    bitmap.recycle();
                    return result;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    // On OutOfMemoryError the source has not been recycled, but null is returned
                    // in its place.
                    return null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public String getId() {
        // The identifier this processor reports to Phenix through getId.
        return "exifUnique";
    }
}
