package com.selbenor.ksccalculator;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selbenor.ksccalculator";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.7";
// Field from default config.
  public static final int VERSION_CODE = 7;
}
