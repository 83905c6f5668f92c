package com.vallezo.android.sdk.readercore;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String ENGINE_VERSION = "1.5.23";
    public static final String FLAVOR = "domestic";
    public static final String JSOUP_VERSION = "1.13.13";
    public static final String LIBRARY_PACKAGE_NAME = "com.vallezo.android.sdk.readercore";
}
