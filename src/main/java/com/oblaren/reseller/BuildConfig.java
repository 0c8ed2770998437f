package com.oblaren.reseller;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.oblaren.reseller";
  public static final String mtlBuildId = "101259746";
  public static final String releaseAppKey = "YOUR_APP_KEY";
  public static final String versionName = "1.11.4";
  public static final String versionCode = "48";
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME = "1.11.4";
  public static final boolean upgradeFromMtl = false;
  public static final String spm_a = "a2ole";
  public static final String BUILD_TYPE = "release";
  public static final boolean BUNDLE_BUILD = false;
  public static final String SCHEME = "lazadaseller";
  public static final String CHANNEL_MIDDLE_NAME = "@mybiz_android_";
  public static final String testId = "";
  public static final String testPwd = "";
  public static final String buildIdentity = "normal";
  public static final String WEEX_UA = "DZ";
}
