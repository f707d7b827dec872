package com.briritia.uglevodovnet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.briritia.uglevodovnet";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "2.1.0";
  public static final String URL = "https://api.nutrition.example";
  public static final String URL_API = "https://api.nutrition.example/api/";
  public static final String URL_IMAGES = "https://api.nutrition.example/uploads/images/";
}
