package com.lorrorex.courser;

/**
 * Compile-time build values. PACKAGE_NAME is com.lorrorex.arts, not the com.lorrorex.courser Java
 * package.
 */
public final class AppConstants {
  public static final boolean DEBUG_MODE = false;
  public static final String PACKAGE_NAME = "com.lorrorex.arts";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "meizu";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
