package com.zalnotra.android.compat.usertrack;

/**
 * A page that user tracking reports: its page name and its spm-b.
 */
public interface ILazPageUserTrack {

    String getPageName();

    String getPageSpmB();
}
