package com.lanvivo.wise.bee.e2pfamily;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.primaryessence.e2pfamily";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 8;
    public static final String VERSION_NAME = "1.0.8";
}
