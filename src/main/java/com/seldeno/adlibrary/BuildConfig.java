package com.seldeno.adlibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.seldeno.adlibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 700020;
  public static final String VERSION_NAME = "7.0.020";
  public static final String LIBRARY_PACKAGE_NAME = "com.seldeno.adlibrary";
}
