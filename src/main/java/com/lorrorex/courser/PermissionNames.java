package com.lorrorex.courser;

/**
 * Every name is a literal prefixed with com.lorrorex.arts, the same value as
 * AppConstants.PACKAGE_NAME. The strings are not built from that constant, so changing the package
 * name means editing each one here.
 */
public final class PermissionNames {
  public static final class DownloadPermissions {
    public static final java.lang.String ACCESS_DOWNLOAD_MANAGER = "com.lorrorex.arts.permission.ACCESS_DOWNLOAD_MANAGER";
    public static final java.lang.String ACCESS_DOWNLOAD_MANAGER_ADVANCED = "com.lorrorex.arts.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
    public static final java.lang.String SEND_DOWNLOAD_COMPLETED_INTENTS = "com.lorrorex.arts.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
    public static final java.lang.String JPUSH_MESSAGE = "com.lorrorex.arts.permission.JPUSH_MESSAGE";
    public static final java.lang.String MIPUSH_RECEIVE = "com.lorrorex.arts.permission.MIPUSH_RECEIVE";
    public static final java.lang.String PROCESS_PUSH_MSG = "com.lorrorex.arts.permission.PROCESS_PUSH_MSG";
    public static final java.lang.String PUSH_PROVIDER = "com.lorrorex.arts.permission.PUSH_PROVIDER";
    public static final java.lang.String PUSH_WRITE_PROVIDER = "com.lorrorex.arts.permission.PUSH_WRITE_PROVIDER";
    public static final java.lang.String C2D_MESSAGE = "com.lorrorex.arts.permission.C2D_MESSAGE";
  }
}
