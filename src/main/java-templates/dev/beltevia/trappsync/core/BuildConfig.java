package dev.beltevia.trappsync.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "dev.beltevia.trappsync.core";
  public static final String BUILD_TYPE = "release";
  /**
   * Base URL for the TrappSync backend.
   */
  public static final String BASE_URL = "${backend.url}";
}
