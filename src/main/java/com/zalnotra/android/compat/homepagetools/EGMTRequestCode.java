package com.zalnotra.android.compat.homepagetools;

/**
 * Codes must stay distinct so onActivityResult can tell them apart.
 */
public class EGMTRequestCode {
    /**
     * start activity when startActivityForResult REQUEST_CODE
     */
    public static final int REQUEST_CODE_FROM_HOME = 1715;

    /**
     * when activity onActivityResult return REQUEST_CODE
     */
    public static final int RESULT_CODE_FROM_MINI_APP = 1716;
}
