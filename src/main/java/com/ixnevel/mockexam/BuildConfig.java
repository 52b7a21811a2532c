package com.ixnevel.mockexam;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixnevel.mockexam";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "caidou";
  public static final int VERSION_CODE = 1211;
  public static final String VERSION_NAME = "1.2.11";
  public static final String PRODUCT_FLAVORS = "caidou";
}
