package com.belvizo.skin.pkg;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.belvizo.smarttoilet.skin.pkg.purple";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "purple";
    public static final int VERSION_CODE = 100;
    public static final String VERSION_NAME = "1.0.0";
}
