package com.app.usf.maps;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
