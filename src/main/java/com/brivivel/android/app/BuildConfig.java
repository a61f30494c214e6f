package com.brivivel.android.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brivivel.conf4t1583";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "builderAppProduction";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "v2.6.6.2";
  public static final String FLAVOR_appType = "builderApp";
  public static final String FLAVOR_endpoint = "production";
  public static final boolean IS_STUDIO = false;
  public static final String PERSONAL_CALENDAR_URL = "https://calendars.service.example";
  public static final String SERVER_URL = "https://api.service.example/v4/";
}
