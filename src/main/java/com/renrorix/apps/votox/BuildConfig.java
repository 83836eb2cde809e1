package com.renrorix.apps.votox;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renrorix.apps.votox";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 110000;
  public static final String VERSION_NAME = "1.1.0";
  public static final String GIT_SHA = "5b20c38";
  public static final String BUILD_TIME = "2016-01-31T13:20Z";
}
