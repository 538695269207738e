package com.IxviLix.GlassHit.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
