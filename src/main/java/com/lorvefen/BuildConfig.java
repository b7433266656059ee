package com.lorvefen;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
