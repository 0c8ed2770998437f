/*
 * Remote API names paired with their versions: each name constant X has X_VERSION beside it. All
 * are 1.0 except SHARE_PDP_HISTROY_DELETE, which is 2.0.
 */
package com.oblaren.reseller.share.api;

public class APIConfig {
    public static final String SHARE_MEMBER_SHARE_LINK ="mtop.reseller.app.member.create.share.link";
    public static final String SHARE_MEMBER_SHARE_LINK_VERSION = "1.0";

    public static final String SHARE_PDP_UPLOAD ="mtop.com.reseller.share.add.shareHistoryItem";
    public static final String SHARE_PDP_UPLOAD_VERSION = "1.0";

    public static final String SHARE_PDP_HISTROY = "mtop.com.reseller.share.select.shareHistoryItem";
    public static final String SHARE_PDP_HISTROY_VERSION = "1.0";

    public static final String SHARE_PDP_HISTROY_BANNER = "mtop.reseller.app.share.history.banner.service";
    public static final String SHARE_PDP_HISTROY_BANNER_VERSION = "1.0";

    public static final String SHARE_PDP_HISTROY_DELETE = "mtop.com.lazada.wishlist.deletewishlistitem";
    public static final String SHARE_PDP_HISTROY_DELETE_VERSION = "2.0";
}
