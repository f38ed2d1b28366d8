package com.zg.zjlt;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
