package com.norlemex.iswm.officialapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norlemex.iswm.officialapp.bhopal";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bhopal";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.11";
}
