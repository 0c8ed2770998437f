package com.zalnotra.android.compat;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.zalnotra.android.compat";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "LazNormal";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.zalnotra.android.compat";
  public static final String APP_BUILD_TYPE = "oblaren";
  public static final Boolean APP_PREINSTALL_HW = Boolean.valueOf(false);
}
