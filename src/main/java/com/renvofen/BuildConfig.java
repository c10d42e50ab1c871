package com.renvofen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renvofen";
  public static final String BUILD_TYPE = "release";
  // Fields from the variant
  public static final int VERSION_CODE = 205;
  public static final String VERSION_NAME = "2.5.0";
}
