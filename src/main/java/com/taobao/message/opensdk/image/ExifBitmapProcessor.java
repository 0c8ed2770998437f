/*
 * Acts as a Phenix bitmap processor that turns a decoded image upright using its EXIF orientation
 * tag. For local URIs it reads the tag from the file the scheme names. For any other URL it reads
 * the tag from the stream Phenix returns from its disk cache. The tag chooses a rotation and/or
 * mirror matrix, a new bitmap is drawn through it, and the input is recycled, so callers must use
 * only the returned bitmap. A normal, undefined or unknown orientation, or any exception, returns
 * the input unchanged; running out of memory while transforming returns null.
 */
package com.taobao.message.opensdk.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import androidx.annotation.NonNull;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.entity.ResponseData;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.request.SchemeInfo;

import java.io.IOException;

/**
 * 处理相机拍摄的图片,根据手机支持旋转
 *
 */
public class ExifBitmapProcessor implements BitmapProcessor {

    @Override
    public String getId() {
        return "exifUnique";
    }

    @Override
    public Bitmap process(@NonNull String url, @NonNull BitmapSupplier bitmapSupplier, @NonNull Bitmap input) {
        try {
            SchemeInfo schemeInfo = SchemeInfo.parse(url);

            // For a local URI, baseName is used directly as the file path that ExifInterface
            // opens.
            if(schemeInfo.isLocalUri()) {
                Matrix matrix = new Matrix();
                ExifInterface exifInterface = new ExifInterface(schemeInfo.baseName);
                // A missing tag defaults to ORIENTATION_NORMAL, which falls into the early return
                // below.
                switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.setRotate(90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.setRotate(180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        // A rotation of -90 degrees equals 270 degrees clockwise.
                        matrix.setRotate(-90);
                        break;

                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        matrix.setScale(-1, 1);
                        break;

                    // Rotating 180 maps (x,y) to (-x,-y), and the post-scale then maps it to
                    // (x,-y), which is a pure vertical flip.
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        matrix.setRotate(180);
                        matrix.postScale(-1, 1);
                        break;

                    // Rotating 90 maps (x,y) to (-y,x), and mirroring x then gives (y,x), which
                    // swaps the axes as a transpose.
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        matrix.setRotate(90);
                        matrix.postScale(-1, 1);
                        break;

                    // Rotating -90 maps (x,y) to (y,-x), and mirroring then gives (-y,-x), which
                    // is the flip across the other diagonal.
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        matrix.setRotate(-90);
                        matrix.postScale(-1, 1);
                        break;

                    case ExifInterface.ORIENTATION_NORMAL:
                    case ExifInterface.ORIENTATION_UNDEFINED:
                    default:
                        return input;
                }

                if (null != input) {
                    try {
                        // createBitmap moves the transformed image back to the origin, so
                        // 90-degree cases swap dimensions: a 4000x3000 input becomes 3000x4000.
                        // Passing filter true smooths the result.
                        Bitmap ret = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
                        // The source is recycled once the copy exists, so only one full-size
                        // bitmap stays in memory.
                        input.recycle();
                        input = ret;
                    } catch (OutOfMemoryError ome) {
                        ome.printStackTrace();
                        // On OutOfMemoryError the input has not been recycled yet, but the caller
                        // receives null.
                        return null;
                    }
                }

                return input;
            }else{
                // When the disk cache holds nothing for this URL, the branch is skipped and the
                // input is returned unchanged at the end.
                ResponseData responseData = Phenix.instance()
                                                  .fetchDiskCache(null, url, 0, false);
                if(responseData != null && responseData.inputStream != null){
                    Matrix matrix = new Matrix();
                    try {
                        ExifInterface exifInterface = new ExifInterface(responseData.inputStream);
                        switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                matrix.setRotate(90);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                matrix.setRotate(180);
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                matrix.setRotate(-90);
                                break;

                            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                                matrix.setScale(-1, 1);
                                break;

                            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                                matrix.setRotate(180);
                                matrix.postScale(-1, 1);
                                break;

                            case ExifInterface.ORIENTATION_TRANSPOSE:
                                matrix.setRotate(90);
                                matrix.postScale(-1, 1);
                                break;

                            case ExifInterface.ORIENTATION_TRANSVERSE:
                                matrix.setRotate(-90);
                                matrix.postScale(-1, 1);
                                break;

                            case ExifInterface.ORIENTATION_NORMAL:
                                // Any early return from the switch still runs the finally block,
                                // so the cached stream is always closed.
                                return input;
                            case ExifInterface.ORIENTATION_UNDEFINED:
                            default:
                                return input;
                        }
                    }finally{
                        // An IOException from close reaches the outer catch, which returns the
                        // input without any transform.
                        responseData.inputStream.close();
                    }
                    if (null != input) {
                        try {
                            Bitmap ret = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
                            input.recycle();
                            input = ret;
                        } catch (OutOfMemoryError ome) {
                            ome.printStackTrace();
                            return null;
                        }
                    }

                    return input;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return input;
    }

}
