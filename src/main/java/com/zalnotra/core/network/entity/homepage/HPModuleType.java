/*
 * Maps backend module type strings to constants, alongside client-only types whose name is empty.
 * fromString returns the first constant whose name matches, or UNKNOWN when none does, and the
 * Gson adapter relies on it for parsing.
 */
package com.zalnotra.core.network.entity.homepage;

public enum HPModuleType {
    SPIN_WHEEL("spin-wheel-lottery"),
    BANNER_STRIPE("banner-stripe"),
    BANNER_CAROUSEL("banner-carousel"),
    TOP_BRANDS("top-brands-slider"),
    PRIMARY_BANNER("primary-banners"),
    SKU_SLIDER("sku-slider"),
    FLASH_SALES("flash-sales"),
    PRODUCT_GRID("product-grid"),
    PROMO_BOX("promo-box"),
    FEATURED_PRODUCT("featured-product"),
    BRANDS_SHOWCASE("brands-showcase"),
    SO_MUCH_MORE_TO_EXPLORE("SoMuchMoreToExplore"),
    ADVANTAGES_FOOTER("AdvantagesFooter"),
    CATEGORIES_CAROUSEL("categories-slider"),
    TEASER_CAROUSEL("teaser-slider"),
    CATALOG_WIDGET("catalog"),
    BRANDS_BY_CATEGORIES("brands-by-categories"),
    PROGRESS_VIEW("progress_view"),
    RETRY_VIEW("retry_view"),
    RECOMMENDATION("search-recommendation"),
    RICH_RELEVANCE("rr-recommendation"),
    VERSATILE_BANNER("versatile-banner"),
    CHANNEL_ENTRY_POINTS("channel-entry-points"),
    TRENDING_SLIDER("trending-slider"),
    SCREEN_DIVIDER("caption-screen-divider"),
    BRAND_SHOWCASE_SMALL("brand-showcase-small"),

    // Types below have no backend name
    CHANGE_LOCATION(""),
    TOP_STICKER(""),
    NO_RESULTS(""),
    SEARCH_COUNT(""),
    SEARCH_RESULTS_INFO(""),
    SEARCH_DID_YOU_MEAN(""),
    UNKNOWN("");

    private final String name;

    HPModuleType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Several constants share the empty name, so fromString("") returns CHANGE_LOCATION, the first
     * of them declared, not UNKNOWN; a null argument matches nothing and yields UNKNOWN.
     */
    public static HPModuleType fromString(String name) {
        for (HPModuleType moduleType : HPModuleType.values()) {
            if (moduleType.getName().equals(name)) {
                return moduleType;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns the backend string rather than the Java constant name, so Enum.valueOf on this
     * result fails, and client-only types print as an empty string.
     */
    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
