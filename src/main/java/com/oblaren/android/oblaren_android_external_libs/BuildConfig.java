package com.oblaren.android.oblaren_android_external_libs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  @Deprecated
  public static final String APPLICATION_ID = "com.oblaren.android.oblaren_android_external_libs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "LazNormal";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.oblaren.android.oblaren_android_external_libs";
}
