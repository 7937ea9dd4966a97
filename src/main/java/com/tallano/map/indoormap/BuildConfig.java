package com.tallano.map.indoormap;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.tallano.map.indoormap";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_CODE = "2";
    public static final String VERSION_NAME = "1.0";
    public static final String MALL_URL = "https://indoormap.example/map/indoormaps/v1/malls?";
    public static final String ALL_MALL_URL = "https://indoormap.example/map/indoormaps/v1/all";
    public static final String DOWNLOAD_URL = "https://indoormap.example/map/indoormaps/v1/";
}
