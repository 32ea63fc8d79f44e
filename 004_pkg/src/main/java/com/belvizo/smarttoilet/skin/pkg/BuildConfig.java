package com.belvizo.smarttoilet.skin.pkg;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.belvizo.smarttoilet.skin.pkg.default";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "default";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0";
}
