package com.sellevio.mysmartdog1.free;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sellevio.mysmartdog1.free";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 395096;
  public static final String VERSION_NAME = "3.9.5096";
}
