package com.dorralin.copypastephoto;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
