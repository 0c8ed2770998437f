/*
 * Returns a fixed Facebook advertise id string held as a private constant.
 */
package com.zalnotra.android.utils;

/**
 * Facebook ad
 *
 */
public final class FBAdManagerConst {

  private static final String FB_ADVERTISE_ID = "YOUR_FB_ADVERTISE_ID";

  public static String getFbAdvertiseId() {
    return FB_ADVERTISE_ID;
  }
}
