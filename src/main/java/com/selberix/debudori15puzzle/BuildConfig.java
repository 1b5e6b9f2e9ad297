package com.selberix.debudori15puzzle;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.selberix.debudori15puzzle";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "product";
    public static final boolean IS_UNLOCKED = false;
    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "1.4";
}
