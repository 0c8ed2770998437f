package com.zalnotra.msg.notification.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

  /**
   * Scales the source picture down to the target size when it is larger in both dimensions
   * @param source src picture
   * @param targetW target picture width
   * @param targetH target picture height
   * @return Bitmap
   */
  public static Bitmap createScaleBitmap(Bitmap source, int targetW, int targetH) {
    if (source == null) {
      return null;
    }

    // The bitmap is scaled only when it is larger in both dimensions, and the aspect ratio is not
    // kept. For example, a 400x100 source with target 200x200 is returned unchanged.
    if (source.getWidth() > targetW && source.getHeight() > targetH) {
      return Bitmap.createScaledBitmap(source, targetW, targetH, true);
    } else {
      return source;
    }
  }

}
