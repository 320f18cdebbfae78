package com.evvofen.deadspreadingsurvivalCH;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvofen.deadspreadingsurvivalCH.g.baidu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.0.7";
}
