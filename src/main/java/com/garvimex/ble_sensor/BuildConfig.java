package com.garvimex.ble_sensor;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "com.garvimex.ble_sensor";

  public static final String BUILD_TYPE = "debug";

  public static final int VERSION_CODE = 17;

  public static final String VERSION_NAME = "1.5.1";

  public static final boolean DEMO_MODE = false;
}
