/*
 * Holds constant data for the image and analytics setup: the host that UTTask passes to the
 * time-adjust service, a comma-separated list of image CDN host names, and a country-to-domain map
 * read by PhenixInit.getAkamiCdnDomain.
 */
package com.oblaren.reseller.init.img;

import java.util.HashMap;
import java.util.Map;

public final class PhenixDataProvider {

    public static final String HOST_4_TIME_ADJUST_SERVICE = "acs-m.shop-pk.example";

    static final String AKAMAI_DOMINS = "bd-live-21.slatic.net,"
            + "sg-live.slatic.net,sg-live-01.slatic.net,sg-live-02.slatic.net,sg-live-03.slatic.net,"
            + "my-live.slatic.net,my-live-01.slatic.net,my-live-02.slatic.net,my-live-03.slatic.net,"
            + "vn-live.slatic.net,vn-live-01.slatic.net,vn-live-02.slatic.net,vn-live-03.slatic.net,"
            + "ph-live.slatic.net,ph-live-01.slatic.net,ph-live-02.slatic.net,ph-live-03.slatic.net,"
            + "th-live.slatic.net,th-live-01.slatic.net,th-live-02.slatic.net,th-live-03.slatic.net";

    /**
     * Empty when the class loads; getAkamiCdnDomain returns null for any key it has no entry for.
     */
    static final Map<String, String> IMG_COUNTRIES = new HashMap<>();
}
