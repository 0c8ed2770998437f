/*
 * Pairs a drawable resource id (image) with a string resource id (title) for one guide step.
 */
package com.oblaren.reseller.share.data;

public class ShareGuideContent {
  public   int image;
  public int title;

}
