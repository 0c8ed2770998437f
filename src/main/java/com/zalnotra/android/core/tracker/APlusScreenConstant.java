/*
 * Pairs each tracked screen's page name with its SPM_B segment, so callers pick one TrackerScreen
 * value and read both strings from it.
 */
package com.zalnotra.android.core.tracker;

public interface APlusScreenConstant {
    public static final String HOME_VIEW = "page_home";
    public static final String OTHER = "page_other";
    /**
     * Each constant bundles a page-name string and an SPM_B value; UTFragment sends the SPM_B
     * constant's name() as the segment text.
     */
    public static enum TrackerScreen {
        SCREEN_HOME_PAGE(APlusScreenConstant.HOME_VIEW, SPM_B.home),
        SCREEN_OTHER(APlusScreenConstant.OTHER, SPM_B.other);

        private final String screenName;
        private final SPM_B screenType;

        TrackerScreen(String screenName, SPM_B screenType){
            this.screenName = screenName;
            this.screenType = screenType;
        }
        public String getScreenName() {
            return screenName;
        }

        public SPM_B getScreenType() {
            return screenType;
        }

    }

    public static enum SPM_B {
        home,
        other,
    }
}
