package com.tallano.demo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.tallano.demo";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_LOG_ON = false;
  public static final boolean is_debug_mode = false;
  public static final boolean is_vw_version = true;
  public static final int VERSION_CODE = 340;
  public static final String VERSION_NAME = "3.4.0";
  public static final boolean ALWAYS_LOCATION = true;
  public static final String CHECK_IN_API = "positioning/survey/v1/checkins";
  public static final String CHECK_IN_HOST = "https://aux.locsvc.example/";
  public static final String DEVICE_LIST = "location/thing/v1/asset_statuses";
  public static final String DEVICE_REGISTER_API = "location/thing/v1/assets";
  public static final String HOTMAP_API = "openapi/v1/heatmap/locations";
  public static final String HOTMAP_HOST = "https://lbi-api.locsvc.example/";
  public static final String IP_LOCATION_API = "positioning/ip/v1/ips";
  public static final String IP_LOCATION_HOST = "https://api.locsvc.example/";
  public static final String LDAP_LOGIN_API = "armory/barrack/v1/users/login";
  public static final String LDAP_LOGIN_HOST = "https://web.locsvc.example/";
  public static final String LOGIN_API = "barrack/identity/v1/login";
  public static final String LOGIN_HOST = "https://openapi.locsvc.example/";
  public static final String REGISTER_API = "barrack/identity/v1/signup";
  public static final String RESET_PWD_API = "barrack/identity/v1/resetpwd";
  public static final String S3_BUCKET_NAME = "qa-loc-knowu-01";
  public static final String S3_BUCKET_REGION = "cn-northwest-1";
  public static final String S3_POOL_ID = "cn-north-1:YOUR_POOL_ID";
  public static final String S3_POOL_REGION = "cn-north-1";
  public static final String SEND_SMS_API = "barrack/identity/v1/send_auth_code";
  public static final String USER_ID_TENANT = "";
  public static final boolean wzlocation_sdk_release_version = true;
  public static final String knowU_version_tag = "c4cf55f24a62917714cc17cec5e55aa719881238";
}
