package com.dalvafen.eseecloud30;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.transsion.itelcloud";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "itelcloud";
  public static final int VERSION_CODE = 40007081;
  public static final String VERSION_NAME = "4.0.7.8";
}
