package com.ys7.enterprise;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.mt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "online";
  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "1.0.0";
  public static final String BUILD_TIME = "2023041110";
  public static final String FULL_VERSION_NAME = "1.0.0.04111016";
}
