package com.soltelix;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
