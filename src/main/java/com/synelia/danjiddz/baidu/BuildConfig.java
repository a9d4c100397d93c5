package com.synelia.danjiddz.baidu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
