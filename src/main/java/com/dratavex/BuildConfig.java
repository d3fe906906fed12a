package com.dratavex;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
