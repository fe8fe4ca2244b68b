package com.brivorio.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brivorio.yunyuan.personal.test2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "personal_test";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "1.1.0";
  public static final String baseUrl = "https://api.vendor-one.example/";
  public static final String h5BaseUrl = "https://open.vendor-one.example/webapp_mellera/";
}
