package com.ys7.ezm;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ys7.ezm";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = -1;
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "1.0.12";
  public static final String VERSION_LABEL = "当前版本V1.0.0_1.5.8_1.2.5-31-ecpa11";
}
