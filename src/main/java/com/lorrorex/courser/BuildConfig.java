package com.lorrorex.courser;

import com.lorrorex.base.api.AppConfig;

/**
 * The build's facts that an Android build would generate (this build has no such step): the
 * application id, and the build type, which follows the configured environment (AppConfig.env:
 * debug, internal or release).
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = AppConstants.PACKAGE_NAME;
    public static final String BUILD_TYPE = AppConfig.env;
    public static final boolean DEBUG = !AppConfig.ENV_RELEASE.equals(AppConfig.env);

    private BuildConfig() {
    }
}
