/*
 * Holds fixed host prefixes that Country.getDomain joins with a country's domain suffix, plus one
 * fixed CDN host that I18NMgt returns unchanged.
 */
package com.zalnotra.android.i18n;

public final class MtopConst {
    
    /**
     * Mtop请求SLD
     */
    public static final String MTOP_SLD = "acs-m.oblaren";

    /**
     * Mtop 非生产环境请求SLD
     */
    public static final String PRE_MTOP_SLD = "acs-wapa.oblaren";
    
    /**
     * Pages 静态页面请求SLD
     */
    public static final String STATIC_PAGE_SLD = "pages.oblaren";
    
    /**
     * CDN DOMAIN
     */
    public static final String CDN_DOMAIN = "laz-img.alicdn.com";
    
    private MtopConst() {
    }
    
}
