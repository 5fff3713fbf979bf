package com.bellelin.makgo;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
