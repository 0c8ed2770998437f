/*
 * Holds shared image-host constants plus a mutable host-to-host map. The map starts empty, is
 * filled with lowercased entries by the image-strategy config listener in PhenixInit, and is read
 * through PhenixInit.getAkamiCdnDomain.
 */
package com.zalnotra.android.phenix;

import java.util.HashMap;
import java.util.Map;

public final class PhenixDataProvider {
  public final static String HOST_4_TIME_ADJUST_SERVICE = "acs-m.shop-pk.example";
  /**
   * A comma-separated host list that is appended to the local aliCdnDomain fallback value in
   * PhenixInit.
   */
  final static String AKAMAI_DOMINS = "sg-live.img-cdn.example,sg-live-01.img-cdn.example,sg-live-02.img-cdn.example,sg-live-03.img-cdn.example,my-live.img-cdn.example,my-live-01.img-cdn.example,my-live-02.img-cdn.example,my-live-03.img-cdn.example,vn-live.img-cdn.example,vn-live-01.img-cdn.example,vn-live-02.img-cdn.example,vn-live-03.img-cdn.example,ph-live.img-cdn.example,ph-live-01.img-cdn.example,ph-live-02.img-cdn.example,ph-live-03.img-cdn.example,th-live.img-cdn.example,th-live-01.img-cdn.example,th-live-02.img-cdn.example,th-live-03.img-cdn.example";
  /**
   * A plain HashMap with no locking. It is written from config-update callbacks and read by
   * lookups, and existing keys are only ever overwritten, never removed.
   */
  static final Map<String ,String > IMG_COUNTRIES = new HashMap<>();
}
