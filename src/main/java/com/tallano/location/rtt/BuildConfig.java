package com.tallano.location.rtt;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final boolean IS_LOG_ON = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.tallano.location.rtt";
    public static final int RTT_WINDOW_LENGTH = 8;
}
