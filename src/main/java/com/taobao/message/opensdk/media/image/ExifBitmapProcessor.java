/*
 * Rotates or mirrors a bitmap, as a Phenix bitmap processor, to match the Exif orientation tag of
 * its source image. For local URIs the Exif data is read from the file named by
 * SchemeInfo.baseName; for other URLs it comes from Phenix's disk cache stream. When a transform
 * is needed, the input is copied through a Matrix and then recycled, so callers must use only the
 * returned bitmap. The input comes back unchanged for a normal or unknown orientation, a cache
 * miss or any exception. Null comes back when a transform is needed but the bitmap is null or the
 * copy runs out of memory.
 */
package com.taobao.message.opensdk.media.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import androidx.annotation.NonNull;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.entity.ResponseData;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.request.SchemeInfo;

import java.io.IOException;

public class ExifBitmapProcessor implements BitmapProcessor {
    @Override
    public String getId() {
        return "exifUnique";
    }

    @Override
    public Bitmap process(@NonNull String url,@NonNull BitmapSupplier bitmapSupplier, @NonNull Bitmap bitmap) {
        try {
            // Parsing and Exif reads may throw; both IOException and other exceptions are caught
            // at the end, and the input bitmap is returned.
            SchemeInfo info = SchemeInfo.parse(url);
            if(info.isLocalUri()) {
                Matrix matrix = new Matrix();
                ExifInterface exif = new ExifInterface(info.baseName);
                // A missing tag reads as ORIENTATION_NORMAL, which returns the bitmap untouched.
                int orientationValue = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientationValue) {
                    case ExifInterface.ORIENTATION_NORMAL:
                        return bitmap;
                    // Transpose and transverse each combine a quarter turn with a horizontal
                    // mirror applied after the rotation through postScale.
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        matrix.setRotate(90);
                        matrix.postScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.setRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        matrix.setRotate(-90);
                        matrix.postScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.setRotate(-90);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        matrix.setScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.setRotate(180);
                        break;
                    // Flip vertical is done as a half turn followed by a horizontal mirror.
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        matrix.setRotate(180);
                        matrix.postScale(-1, 1);
                        break;
                    default:
                        return bitmap;
                }
                // Makes a filtered copy of the full bitmap. A 90 or 270 degree turn swaps the
                // sides, so 1800x2400 becomes 2400x1800.
                if(bitmap != null){
                    try{
                        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        // The input is recycled only after the copy succeeds. On OutOfMemoryError
                        // it stays valid, but null is returned.
                        bitmap.recycle();
                        return rotatedBitmap;
                    }catch (OutOfMemoryError error){
                        error.printStackTrace();
                    }
                }
                return null;
            } else{
                // For a URL that is not local, Exif is read from the cached encoded bytes. With no
                // cache entry or stream, control falls through to the final return of the
                // unchanged bitmap.
                ResponseData data = Phenix.instance().fetchDiskCache(null,url,0,false);
                if(data != null && data.inputStream != null) {
                    Matrix matrix = new Matrix();
                    try {
                        ExifInterface exif = new ExifInterface(data.inputStream);
                        int orientationValue = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch (orientationValue) {
                            case ExifInterface.ORIENTATION_NORMAL:
                                return bitmap;
                            case ExifInterface.ORIENTATION_TRANSPOSE:
                                matrix.setRotate(90);
                                matrix.postScale(-1, 1);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                matrix.setRotate(90);
                                break;
                            case ExifInterface.ORIENTATION_TRANSVERSE:
                                matrix.setRotate(-90);
                                matrix.postScale(-1, 1);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                matrix.setRotate(-90);
                                break;
                            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                                matrix.setScale(-1, 1);
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                matrix.setRotate(180);
                                break;
                            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                                matrix.setRotate(180);
                                matrix.postScale(-1, 1);
                                break;
                            default:
                                return bitmap;
                        }
                    } finally {
                        // Closed in finally, so the stream is also released on the early returns
                        // for normal or unknown orientation.
                        data.inputStream.close();
                    }
                    if(bitmap != null){
                        try{
                            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            bitmap.recycle();
                            return rotatedBitmap;
                        }catch (OutOfMemoryError error){
                            error.printStackTrace();
                        }
                    }
                    return null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a cache miss or a caught exception.
        return bitmap;
    }


}
