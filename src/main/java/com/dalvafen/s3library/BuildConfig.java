package com.dalvafen.s3library;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalvafen.s3library";
  public static final String BUILD_TYPE = "debug";
}
