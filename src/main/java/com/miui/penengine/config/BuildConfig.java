package com.miui.penengine.config;

public final class BuildConfig {

  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.miui.penengine";
  public static final String BUILD_TYPE = "release";
}
