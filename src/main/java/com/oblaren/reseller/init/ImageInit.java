/*
 * Image setup entry point; it only starts the Phenix image library through PhenixInit.
 */
package com.oblaren.reseller.init;

import android.app.Application;

import com.oblaren.reseller.init.img.PhenixInit;

public class ImageInit {

  public static void init(Application application) {
    initPhenix(application);
  }

  private static void initPhenix(Application application) {
    PhenixInit.init(application);
  }
}
